/*
 * Wraps the ad SDK behind the AdService interface for splash, banner, feed, rewarded, full-screen
 * and interstitial ads. loadSplashAd2 has to run first: it stores the context and AdConfig, reads
 * the shared AdStatus and starts TTAdSdk.init with the personal-ads flag and a privacy controller.
 * The show and load methods then check the config, SDK init success, a non-empty slot id and
 * AdStatus or review mode. Only after that do they build an AdSlot and ask a new TTAdNative to
 * load. When an ad is skipped or fails, they report through the caller's listener where one is
 * given, so the caller can carry on. Nested listener classes pass SDK callbacks on to those
 * listeners; the personal-ads flag lives in the "ADNotice" preferences.
 */
package com.brarefen.basecore.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brarefen.basecore.PrivacyConfig;
import com.brarefen.basecore.config.AdSizeUtils;
import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigManager;
import com.brarefen.basecore.view.SplashSkipButton;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared instance serves all callers, so adConfig and appContext hold whatever the latest
 * loadSplashAd2 call stored.
 */
public class CsjAdManager implements AdService {

    //视图参数
    private float nativeWidth = 600, nativeHeight = 90,
            interstitialWidth = 300, interstitialHeight = 450;
    private int splashWidth = 150, splashHeight = 180, loadTimeoutMs = 3000;

    // 静态变量
    private static volatile CsjAdManager instance; // 单例实例
    /**
     * Static and assigned only in initPreferences, which loadSplashAd2 calls; it stays null before
     * then.
     */
    private static SharedPreferences prefs; // 偏好设置
    /**
     * Static snapshot taken from ConfigManager in loadSplashAd2. While it is null, the status
     * checks below let ads through, because each check needs a non-null status with value 0 to
     * block an ad.
     */
    private static AdStatus adStatus;  // 广告状态

    // 广告配置与上下文
    private AdConfig adConfig;
    private Context appContext;

    // 构造函数，防止外部实例化
    private CsjAdManager() {
    }

    // 获取单例实例
    public static CsjAdManager getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists. The volatile field makes sure other threads see a fully built object.
        if (instance == null) {
            synchronized (CsjAdManager.class) {
                if (instance == null) {
                    instance = new CsjAdManager();
                }
            }
        }
        return instance;
    }

    // 初始化偏好设置
    private void initPreferences() {
        // A separate file from "ADNotice", which holds only the personal-ads flag read by
        // isAdEnabled.
        prefs = appContext.getSharedPreferences("AD_CONFIG_INFO", Context.MODE_PRIVATE);
    }

    // 配置Expression广告互动监听
    private void bindExpressAd(Activity activity, TTNativeExpressAd ad, FrameLayout adFrame) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int adType) {
            }

            @Override
            public void onAdClicked(View view, int adType) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps the frame at exactly one ad view, even if a render succeeds
                // twice or an old ad is still present.
                adFrame.removeAllViews();
                adFrame.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });

        // The dislike callback is bound to the activity passed in, so the SDK's dislike dialog
        // appears over that activity.
        bindDislikeCallback(activity, ad, adFrame);

        // Only download-type ads get a download listener; for any other interaction type the
        // method ends here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new EmptyDownloadListener());
    }

    // 配置广告关闭监听
    private void bindDislikeCallback(Activity activity, TTNativeExpressAd ad, FrameLayout adFrame) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int pos, String value, boolean enforce) {
                // Choosing a dislike reason removes the ad from the frame; cancelling leaves it in
                // place.
                adFrame.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    // 显示开屏广告
    private void showSplashAd(Activity activity, FrameLayout adFrame, String csjPosId, AdTriggerListener adTriggerListener, SplashSkipButton splashSkipButton) {
        // The caller is released at once through onTriggered, so a splash screen waiting on it can
        // move on instead of blocking.
        if (!isSdkInitialized() || activity == null) {
            Log.d("basecore_csj", "广告sdk未初始化成功");
            if (adTriggerListener != null) {
                adTriggerListener.onTriggered();
            }
            return;
        }

            // Sizes come from AdSizeUtils for this activity; the express height is derived from
            // the image height computed just above.
            float adWidth = AdSizeUtils.getExpressWidth(activity);
            int imageWidth = AdSizeUtils.getImageWidth(activity);
            int imageHeight = AdSizeUtils.getImageHeight(activity);
            float adHeight = AdSizeUtils.getExpressHeight(activity, imageHeight);
            // Built before the request so it exists when the render succeeds; it holds the
            // activity only weakly.
            CSJSplashAd.SplashAdListener splashListener = new SplashListener(activity, adTriggerListener);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(csjPosId)
                    .setExpressViewAcceptedSize(adWidth, adHeight)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .build();

            // A new TTAdNative is created per request. The last argument is the load timeout from
            // AdConfig, after which the SDK reports a load failure.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                    Log.d("basecore_csj", "开屏广告请求成功 currentThread:" + Thread.currentThread().getName());
                    // Each guard in this callback ends with onTriggered, so a render that cannot
                    // be shown still lets the caller continue.
                    if (activity == null) {
                        if (adTriggerListener != null) {
                            adTriggerListener.onTriggered();
                        }
                        return;
                    }
                    if (splashAd == null) {
                        if (adTriggerListener != null) {
                            adTriggerListener.onTriggered();
                        }
                        return;
                    }
                    if (adFrame == null || activity.isFinishing()) {
                        if (adTriggerListener != null) {
                            adTriggerListener.onTriggered();
                        }
                        return;
                    }


                    // The custom skip button is used only when one is passed; showBannerAd passes
                    // null, so the SDK's own skip button stays.
                    if(splashSkipButton!=null){
                        bindSkipButton(activity, splashSkipButton, splashAd, adTriggerListener);
                    }
                    // The splash is put into the frame first, then the close listener is attached,
                    // so closes from the SDK go to SplashListener.
                    splashAd.showSplashView(adFrame);
                    splashAd.setSplashAdListener(splashListener);
                    if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        splashAd.setDownloadListener(new EmptyDownloadListener());
                    }
                }

                @Override
                public void onSplashLoadSuccess() {
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    Log.d("basecore_csj", "开屏广告失败 error： " + error.getMsg());
                    if (adTriggerListener != null) {
                        adTriggerListener.onTriggered();
                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                    Log.d("basecore_csj", "开屏广告失败 onSplashRenderFail error： " + error.getMsg());
                    if (adTriggerListener != null) {
                        adTriggerListener.onTriggered();
                    }
                }
            }, adConfig.getTimeoutMillis()); // 设置超时时间
    }

    // 绑定开屏广告跳过按钮
    private void bindSkipButton(Activity activity, final SplashSkipButton btnSkipAds, final CSJSplashAd splashAd, AdTriggerListener adTriggerListener) {
        // Clicking the button and the end of its countdown both call onTriggered. The SDK's close
        // callback in SplashListener can call it too, so the caller may be notified more than
        // once.
        splashAd.hideSkipButton(); // 隐藏穿山甲自带的跳过按钮
        btnSkipAds.setVisibility(View.VISIBLE); // 显示自定义跳过按钮
        btnSkipAds.startCountdown(); // 开始倒计时
        btnSkipAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adTriggerListener != null) {
                    adTriggerListener.onTriggered();
                }
            }
        });
        btnSkipAds.setCountdownListener(new SplashSkipButton.CountdownListener() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                if (adTriggerListener != null) {
                    adTriggerListener.onTriggered();
                }
            }
        });
    }

    /**
     * Reports the SDK's own init result, so it stays false until the init callback in
     * loadSplashAd2 has succeeded.
     */
    public boolean isSdkInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    @Override
    public void initSdk(Context context, boolean isOpen) {
        if (context != null) {
            context.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", isOpen).apply();
        }
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(isOpen))
                .build());
    }

    @Override
    public boolean isAdEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    // 构建PartnerExtras个性化配置JSON
    private String buildPersonalAdsJson(boolean isOpen) {
        try {
            JSONArray partnerExtras = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("name", "personal_ads_type");
            item.put("value", isOpen ? "1" : "0");
            partnerExtras.put(item);
            return partnerExtras.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 全屏广告监听类
    public static class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
        private final Activity activity;
        private AdVideoListener callback; // 广告回调

        public FullScreenAdListener(Activity activity, AdVideoListener callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // A load error is reported as onAdTriggered, not onAdClose.
            Log.d("basecore_csj", "NewInteractionAdListener code:" + code + " msg:" + message);
            if (callback != null) {
                callback.onAdTriggered();
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // 处理广告加载成功无缓存
            if (ad == null) {
                // A null ad reports onAdClose, while a finishing activity below reports
                // onAdTriggered, so the caller sees two different outcomes.
                if (callback != null) {
                    callback.onAdClose();
                }
                return;
            }
            if (activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdTriggered();
                }
                return;
            }
            // The listeners attached here take effect when onFullScreenVideoCached(ad) later shows
            // this ad; each one forwards to the callback if it is present.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        // 当广告视频播放完成时调用
                        @Override
                        public void onVideoComplete() {
                            if (callback != null) {
                                callback.onVideoComplete();
                            }
                        }

                        // 当广告展示时调用
                        @Override
                        public void onAdShow() {
                            if (callback != null) {
                                callback.onAdShow();
                            }
                        }

                        // 当广告关闭时调用
                        @Override
                        public void onAdClose() {
                            if (callback != null) {
                                callback.onAdClose();
                            }
                        }

                        // 当广告视频栏被点击时调用
                        @Override
                        public void onAdVideoBarClick() {
                            if (callback != null) {
                                callback.onAdVideoBarClick();
                            }
                        }

                        // 当跳过视频时调用
                        @Override
                        public void onSkippedVideo() {
                            if (callback != null) {
                                callback.onSkippedVideo();
                            }
                        }
                    }
            );
            // This download listener only logs progress, pause, finish and install; idle and
            // failure do nothing.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("basecore_csj", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("basecore_csj", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("basecore_csj", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("basecore_csj", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                }
            });
        }

        @Override
        public void onFullScreenVideoCached() {
            // 处理广告加载成功有缓存
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.d("basecore_csj", "NewInteractionAdListener success currentThread:" + Thread.currentThread().getName());
            // A missing ad or a finishing activity ends with onAdClose instead of showing
            // anything.
            if (ad == null || activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdClose();
                }
                return;
            }
            // 显示穿山甲广告
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    // 广告展示的SDK
    @Override
    public void showBannerAd(Activity activity, FrameLayout adFrame, AdTriggerListener adTriggerListener) {
        // Unlike the other show methods, adTriggerListener is called here without a null check, so
        // callers must pass one.
        if (adConfig == null || adConfig.getPosId() == null || adConfig.getPosId().isEmpty()) {
            adTriggerListener.onTriggered();
            return;
        }
        // A banner status of 0 in the server AdStatus turns this slot off.
        if (adStatus != null && adStatus.getBannerStatus() == 0) {
            adTriggerListener.onTriggered();
            return;
        }
        Log.d("basecore_csj", "loadSplashAd ID：" + adConfig.getPosId());
        //展示广告
        showSplashAd(activity, adFrame, adConfig.getPosId(), adTriggerListener, null);
    }

    @Override
    public void showRewardVideo(Activity activity, AdRewardListener adRewardListener) {
        if (adConfig == null) {
            if (adRewardListener != null) {
                adRewardListener.onAdTriggered();
            }
            return;
        }
        // Empty userId, name and extra plus 0 money are passed; loadRewardVideo turns the empty
        // userId into "default".
        loadRewardVideo(activity, "", "", "", 0, adRewardListener);
    }

    @Override
    public void showInterstitialVideo(Activity activity, AdVideoListener adVideoListener) {
        if (adConfig == null) {
            // A missing config is reported as onAdClose, the same signal used for every skip in
            // this method.
            adVideoListener.onAdClose();
            return;
        }
        String videoId = adConfig.getFullVideoId();
        if (activity == null || !isSdkInitialized() || TextUtils.isEmpty(videoId)) {
            if (adVideoListener != null) {
                adVideoListener.onAdClose();
            }
            return;
        }
        // A video status of 0 or review mode in ConfigManager suppresses the ad.
        if ((adStatus != null && adStatus.getVideoStatus() == 0) || ConfigManager.getInstance().isReviewMode()) {
            adVideoListener.onAdClose();
            return;
        }
        // 广告加载
        Log.d("basecore_csj", "全屏广告ID：" + videoId);
        // Only an explicit portrait request gives VERTICAL. Any other value, for example
        // SCREEN_ORIENTATION_UNSPECIFIED (-1) or landscape, gives HORIZONTAL.
        int type = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                ? TTAdConstant.VERTICAL
                : TTAdConstant.HORIZONTAL;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(type)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new FullScreenAdListener(activity, adVideoListener));
    }

    /**
     * Only rewardId from the config, userId, extra and the orientation go into the request. Every
     * failure before or during loading is reported as onAdTriggered.
     */
    public void loadRewardVideo(Activity activity, String userId, String name, String extra, int money, AdRewardListener adRewardListener) {
        String rewardId = adConfig.getRewardVideoId();
        if (activity == null || !isSdkInitialized() || TextUtils.isEmpty(rewardId)) {
            Log.d("basecore_csj", "未初始化或者广告id为空");
            if (adRewardListener != null) {
                adRewardListener.onAdTriggered();
            }
            return;
        }
        if ((adStatus != null && adStatus.getVideoStatus() == 0) || ConfigManager.getInstance().isReviewMode()) {
            if (adRewardListener != null) {
                adRewardListener.onAdTriggered();
            }
            Log.d("basecore_csj", "广告后台禁止开启或者处于审核状态");
            return;
        }
        // 广告加载
        int type = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                ? TTAdConstant.VERTICAL
                : TTAdConstant.HORIZONTAL;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardId) //广告位id
                .setUserID(TextUtils.isEmpty(userId) ? "default" : userId)
                .setMediaExtra(extra)
                .setExpressViewAcceptedSize(500, 500)
                .setAdLoadType(TTAdLoadType.LOAD) // 标注本次请求为实时加载
                .setOrientation(type)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("basecore_csj", "激励视频广告加载失败：" + code + "  message:" + message);
                if (adRewardListener != null) {
                    adRewardListener.onAdTriggered();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d("basecore_csj", "onRewardVideoCached currentThread:" + Thread.currentThread());
                if (ad == null) {
                    if (adRewardListener != null) {
                        adRewardListener.onAdTriggered();
                    }
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adRewardListener != null) {
                            adRewardListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adRewardListener != null) {
                            adRewardListener.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adRewardListener != null) {
                            adRewardListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adRewardListener != null) {
                            adRewardListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error is reported like a load failure, through onAdTriggered.
                        if (adRewardListener != null) {
                            adRewardListener.onAdTriggered();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        if (adRewardListener != null) {
                            // Reward results reach the caller only through onRewardVerify;
                            // onRewardArrived below passes nothing on.
                            adRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, message);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle b) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adRewardListener != null) {
                            adRewardListener.onSkippedVideo();
                        }
                    }
                });
                // 下载监听需在调用广告展现接口前设置
                ad.setDownloadListener(new EmptyDownloadListener());
                // Nothing is shown once the activity is finishing; that reports onAdClose.
                if (activity == null || activity.isFinishing()) {
                    if (adRewardListener != null) {
                        adRewardListener.onAdClose();
                    }
                    return;
                }
                // Shown with the CUSTOMIZE_SCENES scene and the custom scene name "scenes_test".
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    /**
     * Has no caller listener, so every skip and failure ends silently apart from log lines. A
     * loaded ad is shown as soon as FullScreenAdListener receives it cached.
     */
    public void loadInterstitialAd(Activity activity, float width, float height) {
        // adConfig must be non-null; releaseAds checks this.
        String interstitialId = adConfig.getInterstitialId();
        if (activity == null || !isSdkInitialized() || TextUtils.isEmpty(interstitialId)) {
            Log.d("basecore_csj", "loadInterstitial ID可能为空");
            return;
        }
        // The same video status and review-mode gate as the rewarded and full-screen methods.
        if ((adStatus != null && adStatus.getVideoStatus() == 0) || ConfigManager.getInstance().isReviewMode()) {
            return;
        }
        Log.d("basecore_csj", "loadInterstitial ID:" + interstitialId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitialId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new FullScreenAdListener(activity, null));
    }

    @Override
    public void releaseAds(Activity activity) {
        if (adConfig == null) {
            return;
        }
        // Loads and shows an interstitial at the default 300 x 450 size held in the fields.
        loadInterstitialAd(activity, interstitialWidth, interstitialHeight);
    }

    @Override
    public void showFeedAd(Activity activity, FrameLayout adFrame) {
        if (adFrame == null || adConfig == null) {
            return;
        }
        // The frame is cleared before the status checks, so a previous feed ad disappears even
        // when no new one is requested.
        adFrame.removeAllViews();
        if ((adStatus != null && adStatus.getVideoStatus() == 0) || ConfigManager.getInstance().isReviewMode()) {
            Log.d("basecore_csj", "广告后台禁止开启或者处于审核状态");
            return;
        }
        // With no feed ad id there is no request.
        if (adConfig.getExpressId() == null || adConfig.getExpressId().isEmpty()) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getExpressId())
                .setAdCount(1)// 请求广告数量为1
                .setExpressViewAcceptedSize(300 + 50, 0)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                // A load error also clears the frame.
                adFrame.removeAllViews();
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list leaves the frame empty; otherwise only the first ad is
                // used, matching setAdCount(1).
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d("basecore_csj", "loadExpressAd success currentThread:" + Thread.currentThread().getName());
                TTNativeExpressAd expressAd = ads.get(0);
                bindExpressAd(activity, expressAd, adFrame);
                // render() comes after binding, so onRenderSuccess in bindExpressAd can put the
                // view into the frame.
                expressAd.render();
            }
        });
    }

    // 开屏广告监听类
    public static class SplashListener implements CSJSplashAd.SplashAdListener {
        public WeakReference<Activity> activityRef;
        private AdTriggerListener adTriggerListener = null;

        public SplashListener(Activity activity, AdTriggerListener adTriggerListener) {
            this.activityRef = new WeakReference<>(activity);
            this.adTriggerListener = adTriggerListener;
        }

        /**
         * Once the activity has been garbage-collected the notification is dropped, so the caller
         * then gets no onTriggered from this path.
         */
        private void notifyFinished() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            adTriggerListener.onTriggered();
        }

        @Override
        public void onSplashAdShow(CSJSplashAd splashAd) {
            Log.d("basecore_csj", "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd splashAd) {
            Log.d("basecore_csj", "onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
            // The three close types are only logged differently. Every close type, including
            // values other than 1 to 3, ends in notifyFinished.
            if (closeType == 1) {
                Log.d("basecore_csj", "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                Log.d("basecore_csj", "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                Log.d("basecore_csj", "点击跳转");
            }
            notifyFinished();
        }
    }

    // 空实现的下载监听类
    public static class EmptyDownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                     String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                     String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                     String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }

    // 自定义配置类
    private class CSJCustomController extends TTCustomController {

        @Override
        public boolean isCanUseLocation() {
            // Location and app-list access follow the user choices held in PrivacyConfig.
            return PrivacyConfig.getInstance().isLocationAllowed();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // Phone-state access is allowed only below Android 10 (API 29, VERSION_CODES.Q).
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        }

        @Override
        public boolean alist() {
            return PrivacyConfig.getInstance().isListAllowed();
        }
    }

    @Override
    // 初始化穿山甲SDK，并设置本地变量
    public void loadSplashAd2(final Context context, Boolean isDebug, AdConfig adConfig, final AdResultListener resultListener) {
        appContext = context;
        if (adConfig == null || adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
            throw new NullPointerException("adConfig Cannot be empty，please init adConfig");
        }
        this.adConfig = adConfig;
        adStatus = ConfigManager.getInstance().getAppStatus();
        initPreferences();
        // The personal-ads data comes from the stored flag, so a choice made earlier through
        // initSdk applies at startup. Init is asynchronous and reports through resultListener.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                // 设置应用id
                .appId(adConfig.getAppId())
                // 允许显示通知
                .allowShowNotify(true)
                .data(buildPersonalAdsJson(isAdEnabled(context)))
                .useTextureView(false) // 不使用TextureView播放视频
                // 设置sdk的debug开关
                .debug(isDebug)
                .directDownloadNetworkType()
                // 不支持多进程
                .supportMultiProcess(false)
                .customController(new CSJCustomController())
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d("basecore_csj", "------------------------广告sdk初始化成功-------------------------");
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("basecore_csj", "广告sdk初始化失败：code：" + code + "message：" + msg);
                if (resultListener != null) {
                    resultListener.onFailure(msg);
                }
            }
        });
        // Logged right after init is requested, which can be before success or fail has been
        // called.
        Log.d("basecore_csj", "广告版本：" + TTAdSdk.getAdManager().getSDKVersion());
    }
}
