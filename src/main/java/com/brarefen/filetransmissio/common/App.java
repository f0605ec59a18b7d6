/*
 * Application entry for this app. After the base setup, it restores the saved privacy consent and
 * registers the battery monitor.
 */
package com.brarefen.filetransmissio.common;

import com.brarefen.basecore.PrivacyConfig;
import com.brarefen.common.base.VTBApplication;
import com.brarefen.common.permission.PreferenceStore;
import com.zy.devicelibrary.BatteryMonitor;

public class App extends VTBApplication {

    /** The distribution channel: it names the remote config and goes to the terms pages. */
    public static String channelType = "official";
    /** The privacy text variant that the privacy page is asked for. */
    public static String appPrivacy = "standard";

    @Override
    public void onCreate() {
        // Super runs first, so activity tracking and the static instance are in place.
        super.onCreate();
        // Reads the saved choice, so consent given in an earlier run still holds after a restart.
        PrivacyConfig.getInstance().setAgreed(PreferenceStore.isAgreed(this));
        BatteryMonitor.register(this);
    }
}
