package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/** Plain stand-in for the KS ad SDK, which is not served (ad services are not rebuilt). */
public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    private static final int NOT_INITIALISED = 40003;
    private static final String NOT_INITIALISED_MSG = "sdk not initialised";

    /** Before init a load reports its error to the listener and goes no further. */
    private static boolean failsBeforeInit(BiConsumer<Integer, String> onError) {
        if (KsAdSDK.isInitialised()) return false;
        onError.accept(NOT_INITIALISED, NOT_INITIALISED_MSG);
        return true;
    }

    /**
     * Loads answer at once on the calling thread with exactly one ad, unlike the real SDK, which
     * requests ads over the network and calls back later, possibly with none.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        listener.onRequestResult(1);
        listener.onSplashScreenAdLoad(new KsSplashScreenAd());
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
        listener.onRewardVideoResult(ads);
        listener.onRewardVideoAdLoad(ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
        listener.onFullScreenVideoResult(ads);
        listener.onFullScreenVideoAdLoad(ads);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        listener.onRequestResult(1);
        listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
    }
}
