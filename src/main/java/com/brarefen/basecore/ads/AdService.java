/*
 * Declares the contract an ad provider fulfils: SDK setup, a splash load that reports through
 * AdResultListener, reward and interstitial videos that report playback events through their own
 * listeners, banner and feed ads placed into a caller-supplied FrameLayout, an enabled check and a
 * release step. No behaviour lives here, and each method's result reaches the caller only through
 * its listener or its return value.
 */
package com.brarefen.basecore.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.brarefen.basecore.config2.AdConfig;

public interface AdService {

    void initSdk(Context context, boolean isOpen);

    /**
     * isDebug is the SDK's debug switch; adConfig carries the ids and timeout for the splash load.
     */
    void loadSplashAd2(Context context, Boolean isDebug, AdConfig adConfig, AdResultListener listener);

    /**
     * The reward listener adds onRewardVerify to the interstitial events, carrying the
     * verification flag, an amount, a name and a code with a message.
     */
    void showRewardVideo(Activity activity, AdRewardListener listener);

    void showInterstitialVideo(Activity activity, AdVideoListener listener);

    void releaseAds(Activity activity);

    /**
     * AdTriggerListener has a single callback with no arguments, so the banner caller learns only
     * that it fired.
     */
    void showBannerAd(Activity activity, FrameLayout adContainer, AdTriggerListener listener);

    boolean isAdEnabled(Context context);

    void showFeedAd(Activity activity, FrameLayout container);

    interface AdResultListener {
        void onSuccess();

        void onFailure(String error);
    }

    interface AdTriggerListener {
        void onTriggered();
    }

    interface AdRewardListener {
        /**
         * 激励视频触发
         */
        void onAdTriggered();

        /**
         * 激励视频广告页展示
         */
        void onAdShow();

        /**
         * 激励视频播放完毕
         */
        void onVideoComplete();

        /**
         * 激励视频播放完毕验证是否有效
         */
        void onRewardVerify(boolean rewardVerify, int amount, String name, int code, String msg);

        /**
         * 激励视频广告页点击跳过
         */
        void onSkippedVideo();

        /**
         * 激励视频广告页点击跳转详情页
         */
        void onAdVideoBarClick();

        /**
         * 激励视频广告关闭
         */
        void onAdClose();
    }

    interface AdVideoListener {
        /**
         * 插屏广告触发
         */
        void onAdTriggered();

        /**
         * 插屏广告页展示
         */
        void onAdShow();

        /**
         * 插屏广告视频播放完成
         */
        void onVideoComplete();

        /**
         * 插屏广告页点击跳过
         */
        void onSkippedVideo();

        /**
         * 插屏广告页点击跳转详情页
         */
        void onAdVideoBarClick();

        /**
         * 插屏广告关闭
         */
        void onAdClose();
    }
}
