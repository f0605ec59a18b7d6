/*
 * Shows short toasts through the application instance.
 */
package com.brarefen.common.permission;

import android.widget.Toast;

import com.brarefen.common.base.VTBApplication;

public class ToastHelper {

    /** A short toast, shown with the application's context. */
    public static void show(String text) {
        // Requires the application to have been created, since getInstance is null until then.
        Toast.makeText(VTBApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
