package com.kwad.sdk.api;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public interface KsInitCallback {
    void onSuccess();
    void onFail(int code, String msg);
}
