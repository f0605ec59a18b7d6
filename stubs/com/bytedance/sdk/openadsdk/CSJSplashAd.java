package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import adstub.PlainAd;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    public void hideSkipButton() {
    }

    /** Adds the ad to the container; it closes (type 2, countdown over) after a few seconds. */
    public void showSplashView(ViewGroup container) {
        // onSplashAdShow is never called here, while the SDK calls it when the splash appears.
        container.addView(PlainAd.splash(container.getContext(), () -> {
            if (listener != null) listener.onSplashAdClose(this, 2);
        }));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
