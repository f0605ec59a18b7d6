package com.brarefen.common.permission;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastHelper {

    /** A short toast, shown with the application's context. */
    public static void show(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
