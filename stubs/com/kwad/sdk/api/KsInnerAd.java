package com.kwad.sdk.api;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public interface KsInnerAd {
    int getType();

    interface KsInnerAdInteractionListener {
        void onAdClicked(KsInnerAd ad);
        void onAdShow(KsInnerAd ad);
    }
}
