package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        // Always returns fixed text, where the SDK returns its version.
        return "stand-in";
    }
}
