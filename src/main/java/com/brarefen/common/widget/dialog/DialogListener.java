/*
 * Callback types for the shared dialogs' confirm and cancel buttons.
 */
package com.brarefen.common.widget.dialog;

public interface DialogListener {

    interface ConfirmListener {
        void onConfirm();

        void cancel();
    }
}
