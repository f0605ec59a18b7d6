package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final int NOT_INITIALISED = 4000;
    private static final String NOT_INITIALISED_MSG = "sdk not initialised";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Before init a load reports its error to the listener and goes no further. */
    private static boolean failsBeforeInit(BiConsumer<Integer, String> onError) {
        if (TTAdSdk.isInitSuccess()) return false;
        onError.accept(NOT_INITIALISED, NOT_INITIALISED_MSG);
        return true;
    }

    /**
     * After init, every load here succeeds at once and calls the listener before returning, while
     * the SDK loads over the network, reports later and can fail.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        if (failsBeforeInit((code, msg) -> listener.onSplashLoadFail(new CSJAdError(msg)))) return;
        listener.onSplashLoadSuccess();
        listener.onSplashRenderSuccess(new CSJSplashAd());
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (failsBeforeInit(listener::onError)) return;
        // Always delivers exactly one ad, whatever count the slot asked for.
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
    }
}
