/*
 * Sends the user to this app's page in the system settings.
 */
package com.brarefen.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsOpener {

    /** Opens the app's details page in the system settings. */
    public static void openAppSettings(Activity activity) {
        // The "package:" URI names this app, so settings opens its details page rather than a
        // list.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
