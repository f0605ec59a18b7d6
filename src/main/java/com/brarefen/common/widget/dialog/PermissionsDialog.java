/*
 * First-start consent dialog that sends every button to a DialogCallback. The two links report
 * taps without closing the dialog; agree and disagree dismiss it before reporting the choice.
 */
package com.brarefen.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brarefen.common.R;

/**
 * The privacy and terms dialog shown on first start. Back and taps outside don't close it; agree
 * and disagree do.
 */
public class PermissionsDialog extends Dialog {

    public interface DialogCallback {
        void onDisagree();

        void onAgree();

        void onAgreementClick();

        void onPrivacyClick();
    }

    private final DialogCallback callback;

    public PermissionsDialog(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_permissions);
        // The links leave the dialog open, so it is still there after the user reads the terms.
        findViewById(R.id.tv_agreement).setOnClickListener(v -> callback.onAgreementClick());
        findViewById(R.id.tv_privacy).setOnClickListener(v -> callback.onPrivacyClick());
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // Dismissed first, so the dialog is gone even if the callback finishes the activity.
            dismiss();
            callback.onAgree();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            callback.onDisagree();
        });
    }
}
