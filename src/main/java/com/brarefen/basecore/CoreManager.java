/*
 * Loads the remote config and, from its ad_type, picks and starts one ad service that the rest of
 * the app reaches through the package-visible adService field. init first sets the version code,
 * then asks ConfigFetcher for the config keyed by package name and channel. startAds then runs on
 * the main thread, selects the CSJ or KS manager with its matching AdConfig, and preloads a splash
 * ad. showSplash, attach and AdHelper all read that field, which stays null until startAds picks a
 * service and also when the config fails to load.
 */
package com.brarefen.basecore;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.brarefen.basecore.ads.AdService;
import com.brarefen.basecore.ads.CsjAdManager;
import com.brarefen.basecore.ads.KsAdManager;
import com.brarefen.basecore.config.ConfigFetcher;
import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigManager;

/**
 * Joins the app to the remote config and the ad service it names (ad_type 1 CSJ, 2 KS, else
 * none).
 */
public class CoreManager {

    public interface InitCallback {
        void onComplete();
    }

    public interface SplashCallback {
        void onFinish();
    }

    private static CoreManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until startAds chooses a service; every reader treats null as no ads.
     */
    AdService adService;

    public static synchronized CoreManager getInstance() {
        if (instance == null) {
            instance = new CoreManager();
        }
        return instance;
    }

    /**
     * Fetches the config and starts the ad service it names; callback.onComplete runs once, on the
     * main thread, however that ends.
     */
    public void init(Activity activity, String channel, InitCallback callback) {
        // Wrapped by once() so that a listener reporting more than once still completes init a
        // single time.
        Runnable complete = once(callback::onComplete);
        try {
            // If the package can't be found, the version code stays 0, which keeps review mode
            // off.
            ConfigManager.getInstance().setVersionCode(activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The config key is the package name, an underscore and the channel, so channel "official"
        // gives the package name followed by _official.
        ConfigFetcher.getInstance().fetchConfig(activity.getPackageName() + "_" + channel,
                new ConfigFetcher.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(AdStatus adStatus) {
                        // Posting moves the ad setup and the completion onto the main thread,
                        // whichever thread the fetcher calls back on.
                        mainHandler.post(() -> startAds(activity, adStatus, complete));
                    }

                    @Override
                    public void onRequestFailed() {
                        mainHandler.post(complete);
                    }
                });
    }

    private void startAds(Activity activity, AdStatus adStatus, Runnable complete) {
        AdConfig config = null;
        // Cleared first so that a repeat init whose config names no service does not keep the
        // previous one.
        adService = null;
        if (adStatus.getAdType() == 1) {
            adService = CsjAdManager.getInstance();
            config = adStatus.getAdConfig();
        } else if (adStatus.getAdType() == 2) {
            adService = KsAdManager.getInstance();
            config = adStatus.getKsConfig();
        }
        // config is null only when adService is null, and || stops before reading it. A null or
        // empty app id means the service can't be set up, so completion runs at once.
        if (adService == null || TextUtils.isEmpty(config.getAppId())) {
            complete.run();
            return;
        }
        // Both outcomes complete init, so a failed splash load never holds the app back.
        adService.loadSplashAd2(activity, false, config, new AdService.AdResultListener() {
            @Override
            public void onSuccess() {
                complete.run();
            }

            @Override
            public void onFailure(String error) {
                complete.run();
            }
        });
    }

    /**
     * Shows the splash-style ad in the container; callback.onFinish runs once, at once when there
     * is no ad service.
     */
    public void showSplash(Activity activity, FrameLayout container, SplashCallback callback) {
        // With no service there is nothing to show, so finish is reported synchronously.
        if (adService == null) {
            callback.onFinish();
            return;
        }
        // The method reference adapts the once-guarded runnable to the listener showBannerAd
        // takes, so repeated finish reports reach the callback once.
        adService.showBannerAd(activity, container, once(callback::onFinish)::run);
    }

    /** The action, run at most once however often it is called. */
    private static Runnable once(Runnable action) {
        // A one-element array lets the lambda flip the flag, because captured locals must be
        // effectively final; the guard is not synchronized.
        boolean[] done = {false};
        return () -> {
            if (!done[0]) {
                done[0] = true;
                action.run();
            }
        };
    }

    /** Taps on the splash ad are off while the config's splash_ad_click is 0. */
    public boolean shouldInterceptTouch() {
        // AdStatus ints start at 0, so taps are intercepted until a config sets a non-zero value.
        return ConfigManager.getInstance().getAppStatus().getSplashAdClick() == 0;
    }

    /** The main screen's interstitial. */
    public void attach(Activity activity) {
        // Does nothing while no ad service has been chosen.
        if (adService != null) {
            adService.releaseAds(activity);
        }
    }
}
