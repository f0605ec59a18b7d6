/*
 * Wraps an ad SDK behind AdService. loadSplashAd2 stores the config and the status switches and
 * starts the SDK, and it must run first, because the other entry points stop early while adConfig
 * is null. Each load or show method checks its unit id, the backend switch in switchConfig and
 * review mode, then builds a KsScene from the id parsed as a long and asks the SDK load manager.
 * The load callback passes the first ad in the list to a private helper, which attaches an
 * interaction listener and displays the ad. Results reach the caller only through the listener it
 * passed in, and a lazily created singleton holds the state, with switchConfig and preferences
 * static.
 */
package com.brarefen.basecore.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigManager;
import com.brarefen.basecore.view.SplashSkipButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the SDK config and the status switches between calls. Each request is asynchronous, and
 * its outcome is reported only through the listener given to that call.
 */
public class KsAdManager implements AdService {
    private Context context;
    private AdConfig adConfig;
    /**
     * Taken from ConfigManager in loadSplashAd2. A null value skips every switch check, while a
     * status of 0 blocks the matching ad type.
     */
    private static AdStatus switchConfig;
    /**
     * Opened by initPreferences under the name KS_AD_CONFIG_INFO, which is separate from the
     * ADNotice_Ks file that holds the personalisation flag.
     */
    private static SharedPreferences preferences;
    /**
     * Becomes true only when the SDK init callback reports success. It stays false after a failure
     * and while init is still running.
     */
    private boolean sdkInitialized = false;

    /**
     * These sizes are what releaseAds hands to loadInterstitialAd.
     */
    private float interstitialWidth = 300;
    private float interstitialHeight =450;


    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile KsAdManager instance;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static KsAdManager getInstance() {
        if (instance == null) {
            synchronized (KsAdManager.class) {
                if (instance == null) {
                    instance = new KsAdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Called from the full-screen load callback. Each failure path (finishing activity, null or
     * empty list, play error) reports onAdTriggered, while a normal run reports onVideoComplete or
     * onSkippedVideo and then onAdClose.
     */
    private void onFullScreenVideoLoaded(Activity activity, @Nullable List<KsFullScreenVideoAd> fullScreenVideoAds, AdVideoListener listener) {
        if (activity.isFinishing()) {
            listener.onAdTriggered();
            return;
        }
        if (fullScreenVideoAds != null && !fullScreenVideoAds.isEmpty()) {
            Log.d("basecore_ks", "全屏视频广告请求成功");
            // Only the first ad of the list is shown, and any others are dropped.
            KsFullScreenVideoAd ksFullScreenVideoAd = fullScreenVideoAds.get(0);
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d("basecore_ks", "全屏视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    Log.d("basecore_ks", "全屏视频广告关闭");
                    listener.onAdClose();
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("basecore_ks", "全屏视频广告播放跳过");
                    listener.onSkippedVideo();
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.d("basecore_ks", "全屏视频广告播放完成");
                    listener.onVideoComplete();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.d("basecore_ks", "全屏视频广告播放出错");
                    listener.onAdTriggered();
                }

                @Override
                public void onVideoPlayStart() {
                    Log.d("basecore_ks", "全屏视频广告播放开始");
                }
            });
            // Shown with a default play config, so orientation comes only from the scene built in
            // showInterstitialVideo.
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .build());
        } else {
            listener.onAdTriggered();
        }
    }

    /**
     * The callbacks here only log, so the caller learns nothing about show, close or error. A
     * finishing activity or a null ad returns without any callback.
     */
    private void showInterstitialAd(Activity activity, KsVideoPlayConfig videoPlayConfig, KsInterstitialAd ksInterstitialAd) {
        if (activity.isFinishing())
            return;
        if (ksInterstitialAd != null) {
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d("basecore_ks", "插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    Log.d("basecore_ks", "用户点击插屏关闭按钮");

                }

                @Override
                public void onAdShow() {
                    Log.d("basecore_ks", "插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    Log.d("basecore_ks", "插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    Log.d("basecore_ks", "插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.d("basecore_ks", "插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.d("basecore_ks", "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    Log.d("basecore_ks", "插屏广告播放开始");
                }
            });
            ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        } else {
            Log.d("basecore_ks", "暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Called from the reward load callback. A finishing activity or an empty list ends with
     * onAdClose, a play error gives onAdTriggered, and a full play or a skip gives onVideoComplete
     * or onSkippedVideo before the close.
     */
    private void onRewardVideoLoaded(Activity activity, @Nullable List<KsRewardVideoAd> rewardVideoAds, AdRewardListener listener) {
        if (activity.isFinishing()) {
            listener.onAdClose();
            return;
        }
        if (rewardVideoAds != null && !rewardVideoAds.isEmpty()) {
            Log.d("basecore_ks", "激励视频广告请求成功");
            KsRewardVideoAd ksRewardVideoAd = rewardVideoAds.get(0);
            // Inner-ad events only log their type, and they reach the caller's listener through
            // none of these paths.
            ksRewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
                @Override
                public void onAdClicked(KsInnerAd ksInnerAd) {
                    Log.d("basecore_ks", "激励视频内部广告点击：" + ksInnerAd.getType());
                }

                @Override
                public void onAdShow(KsInnerAd ksInnerAd) {
                    Log.d("basecore_ks", "激励视频内部广告曝光：" + ksInnerAd.getType());
                }
            });
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d("basecore_ks", "激励视频广告点击");
                }

                @Override
                public void onExtraRewardVerify(int extraInfo) {
                    Log.d("basecore_ks", "激励视频广告获取额外奖励：" + extraInfo);
                }

                @Override
                public void onPageDismiss() {
                    Log.d("basecore_ks", "激励视频广告关闭");
                    listener.onAdClose();
                }

                @Override
                public void onRewardStepVerify(int stepNumber, int taskType) {
                    // Both the step number and the task type go through getTaskTypeName, so a step
                    // number outside 0 to 2 logs an empty label.
                    Log.d("basecore_ks", "激励视频广告分阶段获取激励，当前任务类型为：" + getTaskTypeName(stepNumber) +
                            "，当前完成任务类型为：" + getTaskTypeName(taskType));
                }

                @Override
                public void onRewardVerify() {
                    Log.d("basecore_ks", "激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.d("basecore_ks", "激励视频广告播放完成");
                    listener.onVideoComplete();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.d("basecore_ks", "激励视频广告播放出错");
                    listener.onAdTriggered();
                }

                @Override
                public void onVideoPlayStart() {
                    Log.d("basecore_ks", "激励视频广告播放开始");
                }

                @Override
                public void onVideoSkipToEnd(long skipTriggerTime) {
                    Log.d("basecore_ks", "激励视频广告跳过播放完成");
                    listener.onSkippedVideo();
                }
            });
            // Only SCREEN_ORIENTATION_PORTRAIT stays portrait, and every other value maps to 2.
            // For example, SCREEN_ORIENTATION_UNSPECIFIED (-1) becomes 2, so showLandscape
            // receives true.
            int requestedOrientation = activity.getRequestedOrientation();
            int orientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : 2;
            ksRewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .showLandscape(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .build());
        } else {
            listener.onAdClose();
        }
    }

    /**
     * Runs on the feed load callback. It sets listeners and play config before getFeedView so the
     * view is built with them in place.
     */
    private void showFeedAdView(Activity activity, KsFeedAd ksFeedAd, FrameLayout adContainer) {
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.d("basecore_ks", "广告点击回调");
            }

            @Override
            public void onAdShow() {
                Log.d("basecore_ks", "广告曝光回调");
            }

            @Override
            public void onDislikeClicked() {
                Log.d("basecore_ks", "广告不喜欢回调");
                // When the user dislikes the ad, the whole container is cleared, which leaves it
                // empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Log.d("basecore_ks", "广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Log.d("basecore_ks", "广告展示下载合规弹窗");
            }
        });
        ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                .videoAutoPlayType(2)
                .build());

        View feedAdView = ksFeedAd.getFeedView(activity);

        // addView throws if the view already has a parent, so only a detached view replaces the
        // container's contents, and a null view leaves the old contents in place.
        if (feedAdView != null && feedAdView.getParent() == null) {
            adContainer.removeAllViews();
            adContainer.addView(feedAdView);
        }
    }

    /**
     * Shared by showBannerAd. The layout receives the splash view full size, and
     * listener.onTriggered marks the end of the flow on a load error, on a null view, or later
     * through SplashAdListener.
     */
    private void loadSplashView(Activity activity, FrameLayout layout, String posId, AdTriggerListener listener, SplashSkipButton splashSkipView) {
        //将api接口需要的参数，封装在KsScene当中。
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        // Built before the request so the same listener object is handed to getView. It holds the
        // activity only weakly.
        KsSplashScreenAd.SplashScreenAdInteractionListener splashAdListener = new SplashAdListener(activity, listener);
        //发起开屏广告展示请求
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error calls the listener directly without a null check, unlike the
                // null-view branch below.
                listener.onTriggered();
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // A finishing activity returns here without calling the listener, so the caller
                // gets no completion event for this request.
                if (activity.isFinishing()) {
                    return;
                }
                //开屏广告的回调，在KsSplashScreenAd.SplashScreenAdInteractionListener中实现。

                View splashView = ksSplashScreenAd == null ? null : ksSplashScreenAd.getView(activity, splashAdListener);
                //展示开屏广告View
                if (splashView == null) {
                    if (listener != null) {
                        listener.onTriggered();
                    }
                } else {
                    // Earlier children are removed before the splash view is added, so the layout
                    // shows only the ad.
                    layout.removeAllViews();
                    splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.addView(splashView);
                }
            }
        });
    }

    private void initPreferences() {
        // Needs context, which loadSplashAd2 sets just before calling this method.
        preferences = context.getSharedPreferences("KS_AD_CONFIG_INFO", Context.MODE_PRIVATE);
    }

    @Override
    public void initSdk(Context context, boolean isOpen) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ADNotice_Ks", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("isOpen", isOpen).apply();
        }
        KsAdSDK.setPersonalRecommend(isOpen);
    }

    @Override
    public void showRewardVideo(Activity activity, AdRewardListener listener) {
        if (adConfig == null) {
            if (listener != null) {
                listener.onAdTriggered();
            }
            return;
        }
        // User id, name and extra are passed as empty strings and money as 0.
        loadRewardVideo(activity, "", "", "", 0, listener);
    }

    /**
     * adConfig must be non-null, since it is read on the first line. Every blocked path returns
     * onAdTriggered if a listener is present.
     */
    public void loadRewardVideo(Activity activity, String userId, String name, String extra, int money, AdRewardListener listener) {
        String adUnitId = adConfig.getRewardVideoId();
        // The no-argument isAdEnabled always returns true, so in practice this check covers only
        // the activity and the unit id.
        if (activity == null || !isAdEnabled() || TextUtils.isEmpty(adUnitId)) {
            Log.d("basecore_csj", "未初始化或者广告id为空");
            if (listener != null) {
                listener.onAdTriggered();
            }
            return;
        }

        // A zero video status or review mode blocks rewards before any SDK call is made.
        if ((switchConfig != null && switchConfig.getVideoStatus() == 0)  || ConfigManager.getInstance().isReviewMode()) {
            if (listener != null) {
                listener.onAdTriggered();
            }
            Log.d("basecore_csj","广告后台禁止开启或者处于审核状态");
            return;
        }


        int requestedOrientation = activity.getRequestedOrientation();
        int orientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : 2;
        // An empty map is passed as the reward callback extra data.
        HashMap<String, String> map = new HashMap<>();
        // Long.parseLong throws NumberFormatException if the unit id is not numeric.
        KsScene scene = new KsScene.Builder(Long.parseLong(adUnitId))
                .screenOrientation(orientation)
                .rewardCallbackExtraData(map).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("basecore_ks", "激励视频广告请求失败" + code + msg);
                // The listener is used here without a null check, even though the earlier paths
                // guard against null.
                listener.onAdTriggered();
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAds) {
                Log.d("basecore_ks", "激励视频广告数据请求且资源缓存成功");
                // The ad is shown only after this cached-load callback. onRewardVideoResult below
                // only logs.
                onRewardVideoLoaded(activity, rewardVideoAds, listener);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> rewardVideoAds) {
                Log.d("basecore_ks", "激励视频广告数据请求成功");
            }
        });
    }

    @Override
    public void showInterstitialVideo(Activity activity, AdVideoListener listener) {
        if (adConfig == null) {
            // The listener is dereferenced here and in the switch check without a null check,
            // while the id check guards it.
            listener.onAdClose();
            return;
        }
        String adUnitId = adConfig.getFullVideoId();
        if (activity == null || !isAdEnabled() || TextUtils.isEmpty(adUnitId)) {
            if (listener != null) {
                listener.onAdClose();
            }
            return;
        }

        if ((switchConfig != null && switchConfig.getVideoStatus() == 0)  || ConfigManager.getInstance().isReviewMode()) {
            listener.onAdClose();
            return;
        }

        int requestedOrientation = activity.getRequestedOrientation();
        int orientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : 2;
        KsScene scene = new KsScene.Builder(Long.parseLong(adUnitId))
                .screenOrientation(orientation).build();
        // A successful load leads to onFullScreenVideoLoaded, which attaches the listener and
        // shows the first ad.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("basecore_ks", "全屏视频广告请求失败" + code + msg);
                listener.onAdTriggered();
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> fullScreenVideoAds) {
                Log.d("basecore_ks", "全屏视频广告数据请求且资源缓存成功");
                onFullScreenVideoLoaded(activity, fullScreenVideoAds, listener);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> fullScreenVideoAds) {
                Log.d("basecore_ks", "全屏视频广告数据请求成功");
            }
        });
    }

    @Override
    public void releaseAds(Activity activity) {
        loadInterstitialAd(activity, interstitialWidth, interstitialHeight);
    }

    @Override
    public void showBannerAd(Activity activity, FrameLayout layout, AdTriggerListener listener) {


        if (adConfig == null || adConfig.getPosId() == null || adConfig.getPosId().isEmpty()) {
            listener.onTriggered();
            return;
        }

        if (switchConfig != null && switchConfig.getBannerStatus() == 0) {
            listener.onTriggered();
            return;
        }

        Log.i("basecore", "loadSplashAd ID：" + adConfig.getPosId());
        loadSplashView(activity, layout, adConfig.getPosId(), listener, null);
    }

    @Override
    public void loadSplashAd2(Context context, Boolean isDebug, AdConfig config, AdResultListener listener) {
        this.context = context;
        // A null or empty app id fails before any state changes, so adConfig keeps its previous
        // value.
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            listener.onFailure("广告配置为空");
            return;
        }
        adConfig = config;
        // The switches are read once here, so later changes in ConfigManager are not seen until
        // this method runs again.
        switchConfig = ConfigManager.getInstance().getAppStatus();
        initPreferences();

        // 构造SDK配置信息
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(config.getAppId())
                .showNotification(false)
                .debug(isDebug)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // SDK初始化成功
                        sdkInitialized = true; // 更新初始化状态
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // SDK初始化失败
                    }
                })
                .build();
        // Hands the stored personalised-recommendation choice (on when never set) to the SDK before
        // init starts.
        initSdk(context, isAdEnabled(context));
        // Init is asynchronous, and its result lands only in sdkInitialized through the callback
        // above.
        KsAdSDK.init(context, sdkConfig);
        // Success is reported straight after init starts, without waiting for the init callback,
        // so sdkInitialized may still be false.
        listener.onSuccess();
    }

    @Override
    public boolean isAdEnabled(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ADNotice_Ks", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isOpen", true);
    }


    public boolean isAdEnabled(){
        // Fixed at true, so every caller's enable check passes.
        return true;//快手
    }


    /**
     * Any failed check returns silently with no callback.
     */
    public void loadInterstitialAd(Activity activity, float width, float height) {

        // A missing config or interstitial id ends here without a log line.
        if (adConfig == null || adConfig.getInterstitialId() == null || adConfig.getInterstitialId().isEmpty()) {
            return;
        }
        String adUnitId = adConfig.getInterstitialId();

        if (activity == null || !isAdEnabled() || TextUtils.isEmpty(adUnitId)) {
            Log.d("basecore_ks", "loadInterstitial ID可能为空");
            return;
        }

        // A zero video status or review mode blocks interstitials, the same way it blocks
        // full-screen and reward videos.
        if ((switchConfig != null && switchConfig.getVideoStatus() == 0)  || ConfigManager.getInstance().isReviewMode()) {
            return;
        }

        Log.d("basecore_ks", "loadInterstitial ID:" + adUnitId);
        KsScene scene = new KsScene.Builder(Long.parseLong(adUnitId))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("basecore_ks", "插屏广告请求失败" + code + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // Only the first ad is shown, with sound turned off. An empty or null list is
                // dropped silently.
                if (adList != null && adList.size() > 0) {
                    Log.d("basecore_ks", "插屏广告请求成功");
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .build();
                    showInterstitialAd(activity, config, adList.get(0));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.d("basecore_ks", "插屏广告请求填充个数 " + adNumber);
            }
        });
    }

    @Override
    public void showFeedAd(Activity activity, FrameLayout nativeAdContainer) {
        if (nativeAdContainer == null || adConfig == null){
            return;
        }
        nativeAdContainer.removeAllViews();
        if ((switchConfig != null && switchConfig.getVideoStatus() == 0) || ConfigManager.getInstance().isReviewMode()) {
            Log.d("basecore_csj","广告后台禁止开启或者处于审核状态");
            return;
        }
        String adUnitId = adConfig.getExpressId();
        if (adUnitId == null || adUnitId.isEmpty()){
            return;
        }

        // The scene asks for one ad, 350 dp wide. The feed callback below attaches it to the
        // container.
        KsScene scene = new KsScene.Builder(Long.parseLong(adUnitId))
                .width(350)   //单位dp
                .height(0)  //单位dp
                .adNum(1).build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("basecore_ks", "广告数据请求失败" + code + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                // A null or empty result does nothing, which leaves the already cleared container
                // empty.
                if (adList == null || adList.isEmpty()) {
                    return;
                }
                KsFeedAd ksFeedAd = adList.get(0);
                showFeedAdView(activity,ksFeedAd, nativeAdContainer);
            }
        });
    }

    /**
     * Maps 0, 1 and 2 to their labels and any other value to an empty string. It is used only for
     * logging.
     */
    private String getTaskTypeName(int taskType) {
        switch (taskType) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }


    /**
     * A static nested class, so it holds no hidden reference to the manager. onAdShowEnd,
     * onAdShowError and onSkippedAd each call the callback once for their event, while the other
     * methods only log or do nothing.
     */
    public static class  SplashAdListener implements  KsSplashScreenAd.SplashScreenAdInteractionListener {

        /**
         * A weak reference, so a pending splash does not keep the activity from being collected.
         */
        public WeakReference<Activity> activityRef;
        /**
         * May be null, so each callback that uses it checks first.
         */
        private AdTriggerListener callback = null;

        public SplashAdListener(Activity activity,  AdTriggerListener callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShowEnd() {
            Log.d("basecore_ks", "开屏广告显示结束");
            if (callback != null){
                callback.onTriggered();
            }
        }

        @Override
        public void onAdShowError(int i, String s) {
            if (callback != null){
                callback.onTriggered();
            }
        }

        @Override
        public void onAdShowStart() {
            Log.d("basecore_ks", "开屏广告显示开始");
        }

        @Override
        public void onDownloadTipsDialogCancel() {
            Log.d("basecore_ks", "开屏广告取消下载合规弹窗");
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
            Log.d("basecore_ks", "开屏广告关闭下载合规弹窗");
        }

        @Override
        public void onDownloadTipsDialogShow() {
            Log.d("basecore_ks", "开屏广告显示下载合规弹窗");
        }

        @Override
        public void onSkippedAd() {
            Log.d("basecore_ks", "用户跳过开屏广告");
            if (callback != null){
                callback.onTriggered();
            }
        }
    }
}
