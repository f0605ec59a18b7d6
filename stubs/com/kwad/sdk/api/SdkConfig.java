package com.kwad.sdk.api;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class SdkConfig {
    final KsInitCallback initCallback;

    private SdkConfig(KsInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public static class Builder {
        private KsInitCallback initCallback;

        /**
         * appId is dropped here; the real SDK needs it to init.
         */
        public Builder appId(String appId) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder setInitCallback(KsInitCallback callback) { initCallback = callback; return this; }
        public SdkConfig build() { return new SdkConfig(initCallback); }
    }
}
