/*
 * Plain holder for the fetched app config: ConfigFetcher calls the setters, and the ad code reads
 * the ad type, the splash-click flag, the review version and the video and banner switches. It
 * lives inside ConfigManager as one shared instance, so every reader sees the latest values
 * written into it. The two AdConfig objects and the ConfigGroup are final and are filled in place
 * rather than replaced.
 */
package com.brarefen.basecore.config2;

/**
 * The app's remote config as ConfigFetcher parses it. vAd ("v_ad") switches video, interstitial and
 * feed ads, pAd ("p_ad") the splash-style banner; 0 turns them off.
 */
public class AdStatus {

    /**
     * All start at 0, so before a fetch the ad type selects no service and review_ver matches no
     * installed version.
     */
    private int id, appId, subType, reviewVer, trialLan, subOp1, subOp2, ad1, ad2, vAd, pAd, vipAd,
            playtimeAd, adType, adScriptFree, splashAdClick, downloadPopup, webStatus, favTime;
    /**
     * Empty strings rather than null until set.
     */
    private String promoTitle = "", promoImage = "", expText = "", createdAt = "", updatedAt = "",
            web = "", webImage = "";
    /**
     * Settings for the CSJ service, which CoreManager uses when adType is 1.
     */
    private final AdConfig adConfig = new AdConfig();
    /**
     * Settings for the KS service, used when adType is 2.
     */
    private final AdConfig ksConfig = new AdConfig();
    /**
     * Rules and confirm settings; AdHelper looks interstitial rules up here by key.
     */
    private final ConfigGroup configGroup = new ConfigGroup();

    public void setId(int id) {
        this.id = id;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public void setReviewVer(int reviewVer) {
        this.reviewVer = reviewVer;
    }

    public void setTrialLan(int trialLan) {
        this.trialLan = trialLan;
    }

    public void setSubOp1(int subOp1) {
        this.subOp1 = subOp1;
    }

    public void setSubOp2(int subOp2) {
        this.subOp2 = subOp2;
    }

    public void setExpText(String expText) {
        this.expText = expText;
    }

    public void setAd1(int ad1) {
        this.ad1 = ad1;
    }

    public void setAd2(int ad2) {
        this.ad2 = ad2;
    }

    public void setVAd(int vAd) {
        this.vAd = vAd;
    }

    public void setPAd(int pAd) {
        this.pAd = pAd;
    }

    public void setVipAd(int vipAd) {
        this.vipAd = vipAd;
    }

    public void setPlaytimeAd(int playtimeAd) {
        this.playtimeAd = playtimeAd;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdScriptFree(int adScriptFree) {
        this.adScriptFree = adScriptFree;
    }

    public void setSplashAdClick(int splashAdClick) {
        this.splashAdClick = splashAdClick;
    }

    public void setDownloadPopup(int downloadPopup) {
        this.downloadPopup = downloadPopup;
    }

    public void setWebStatus(int webStatus) {
        this.webStatus = webStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setFavTime(int favTime) {
        this.favTime = favTime;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setWebImage(String webImage) {
        this.webImage = webImage;
    }

    public int getReviewVer() {
        return reviewVer;
    }

    public int getAdType() {
        return adType;
    }

    public int getSplashAdClick() {
        return splashAdClick;
    }

    /**
     * Exposes vAd under the name the video-ad callers use.
     */
    public int getVideoStatus() {
        return vAd;
    }

    /**
     * Exposes pAd, the switch for the splash-style banner.
     */
    public int getBannerStatus() {
        return pAd;
    }

    /**
     * Returns the same object every time, so a caller's edits change the stored config.
     */
    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdConfig getKsConfig() {
        return ksConfig;
    }

    public ConfigGroup getConfigGroup() {
        return configGroup;
    }
}
