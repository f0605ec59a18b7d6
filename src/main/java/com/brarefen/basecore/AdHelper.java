/*
 * Shows banner and interstitial ads through the ad service that CoreManager chose during init.
 * Both methods read CoreManager's adService field on every call. They do nothing until init has
 * picked a service, and nothing if the config named none. The interstitial is also gated by a rule
 * looked up by key in the shared config.
 */
package com.brarefen.basecore;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brarefen.basecore.ads.AdService;
import com.brarefen.basecore.config2.ConfigGroup;
import com.brarefen.basecore.config2.ConfigManager;

/**
 * The tabs' ads, through the ad service that CoreManager started; nothing without one.
 */
public class AdHelper {

    /**
     * Eager singleton that holds no state of its own.
     */
    private static final AdHelper instance = new AdHelper();

    public static AdHelper getInstance() {
        return instance;
    }

    /**
     * The banner slot is filled with the service's feed ad.
     */
    public void showBanner(Activity activity, FrameLayout container) {
        AdService adService = CoreManager.getInstance().adService;
        if (adService != null) {
            adService.showFeedAd(activity, container);
        }
    }

    /** Shows the interstitial when the config's rule under key is enabled. */
    public void showInterstitial(Activity activity, String key) {
        AdService adService = CoreManager.getInstance().adService;
        // getRule returns null for a key the config never set, so the null check below also covers
        // an unknown key.
        ConfigGroup.Rule rule = ConfigManager.getInstance().getAppStatus().getConfigGroup().getRule(key);
        if (adService != null && rule != null && rule.enabled) {
            // Every listener callback is empty, so the outcome of the video is ignored here.
            adService.showInterstitialVideo(activity, new AdService.AdVideoListener() {
                @Override
                public void onAdTriggered() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                }
            });
        }
    }
}
