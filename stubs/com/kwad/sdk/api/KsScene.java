package com.kwad.sdk.api;

import java.util.Map;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsScene {

    public static class Builder {
        /**
         * Drops all arguments; the real builder keeps them.
         */
        public Builder(long posId) { }
        public Builder screenOrientation(int orientation) { return this; }
        public Builder rewardCallbackExtraData(Map<String, String> extra) { return this; }
        public Builder width(int width) { return this; }
        public Builder height(int height) { return this; }
        public Builder adNum(int count) { return this; }
        public KsScene build() { return new KsScene(); }
    }
}
