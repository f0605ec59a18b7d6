/*
 * Holds the ad ids and load settings that AdService.loadSplashAd2 receives, as a plain mutable
 * bean filled through setters.
 */
package com.brarefen.basecore.config2;

public class AdConfig {

    /**
     * Every id starts as an empty string, so a getter returns null only if null was passed to its
     * setter.
     */
    private String expressId = "", interstitialId = "", fullVideoId = "", bannerId = "", posId = "",
            appId = "", rewardVideoId = "";
    /**
     * Defaults are a 5000 ms timeout, status 1 and ad type 1.
     */
    private int timeoutMillis = 5000, status = 1, adType = 1;

    /**
     * Takes seconds and stores milliseconds, so 3 becomes 3000; inputs above 2147483 overflow int
     * and wrap to a negative or wrong value.
     */
    public void setTimeoutSeconds(int seconds) {
        timeoutMillis = seconds * 1000;
    }

    /**
     * Returns milliseconds, which stays 5000 until setTimeoutSeconds is called.
     */
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getFullVideoId() {
        return fullVideoId;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setFullVideoId(String fullVideoId) {
        this.fullVideoId = fullVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
