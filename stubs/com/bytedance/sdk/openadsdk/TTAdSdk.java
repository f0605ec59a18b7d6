package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class TTAdSdk {

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    private static boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Always succeeds at once and ignores the config, while the SDK can report fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
