/*
 * Shows one password field and a confirm button. Confirming with text writes it to the preferences
 * and closes the screen, while an empty field shows a toast and leaves the screen open.
 */
package com.brarefen.filetransmissio.ui.encrypt;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brarefen.common.permission.PreferenceStore;
import com.brarefen.common.permission.ToastHelper;
import com.jylx.sjbjhjzs.R;

/**
 * Sets the file password (type 1): the user types it and confirms; it is stored under
 * "file_password".
 */
public class InputPwdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pwd);
        EditText input = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String pwd = input.getText().toString();
            // isEmpty rejects only a zero-length entry, so a password made of spaces is accepted
            // and stored as typed.
            if (TextUtils.isEmpty(pwd)) {
                ToastHelper.show(getString(R.string.pwd_empty));
                return;
            }
            PreferenceStore.putString(this, "file_password", pwd);
            finish();
        });
    }
}
