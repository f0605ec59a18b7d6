/*
 * A progress dialog that can't be cancelled, with its text fixed at construction.
 */
package com.brarefen.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brarefen.common.R;

/** A small progress dialog with a text. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.common_dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(text);
        setCancelable(false);
    }

    public void showLoading() {
        // The guards make repeated show or dismiss calls harmless.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
