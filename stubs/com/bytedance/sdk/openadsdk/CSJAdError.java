package com.bytedance.sdk.openadsdk;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class CSJAdError {
    /**
     * Holds only a message, while the SDK's error also carries a code.
     */
    private final String msg;

    public CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
