package com.bytedance.sdk.openadsdk;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean alist() { return true; }
}
