package com.kwad.sdk.api;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsVideoPlayConfig {

    public static class Builder {
        /**
         * Drops both settings; the real builder keeps them.
         */
        public Builder showLandscape(boolean landscape) { return this; }
        public Builder videoSoundEnable(boolean sound) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
