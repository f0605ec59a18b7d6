package com.kwad.sdk.api;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsAdVideoPlayConfig {

    public static class Builder {
        /**
         * The type is ignored here, unlike in the SDK.
         */
        public Builder videoAutoPlayType(int type) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
