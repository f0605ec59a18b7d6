/*
 * Builds and shows simple modal dialogs with the platform AlertDialog.
 */
package com.brarefen.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /** A confirm dialog: OK calls onConfirm, cancel calls cancel. */
    public static void showConfirmDialog(Context context, String title, String message, DialogListener.ConfirmListener listener) {
        // The dialog can't be cancelled, so back and outside taps do nothing and the user must
        // press OK or cancel; the listener must not be null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.cancel())
                .show();
    }
}
