package com.kwad.sdk.api;

import android.content.Context;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsAdSDK {

    private static boolean initialised;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        // Succeeds at once whatever the config holds, with no path to onFail.
        initialised = true;
        if (config.initCallback != null) config.initCallback.onSuccess();
    }

    static boolean isInitialised() {
        return initialised;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean personal) {
    }
}
