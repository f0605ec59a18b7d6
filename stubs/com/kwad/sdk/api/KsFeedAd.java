package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.PlainAd;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        // onAdShow fires as soon as the view is built, before any display, unlike the SDK.
        if (listener != null) listener.onAdShow();
        return PlainAd.view(context, PlainAd.FEED);
    }
}
