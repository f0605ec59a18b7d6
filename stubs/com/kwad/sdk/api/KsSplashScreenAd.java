package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.PlainAd;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    /** The splash view; it ends (onAdShowEnd) after a few seconds. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = PlainAd.splash(context, listener::onAdShowEnd);
        listener.onAdShowStart();
        return view;
    }
}
