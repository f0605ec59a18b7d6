/*
 * Process-wide singleton holding the shared AdStatus and the installed version code.
 * CoreManager.init sets the code before fetching, and isReviewMode compares the two.
 */
package com.brarefen.basecore.config2;

/**
 * Holds the one AdStatus that ConfigFetcher writes into, and the installed version code that
 * review mode is measured against.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final AdStatus appStatus = new AdStatus();
    private int versionCode;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AdStatus getAppStatus() {
        return appStatus;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * The build under store review (review_ver equal to the installed version code) shows no ads.
     * Off while no version code has been given.
     */
    public boolean isReviewMode() {
        // Installed 12 with review_ver 12 gives true. A version code left at 0 never counts, so a
        // failed package lookup can't turn review mode on.
        return versionCode > 0 && appStatus.getReviewVer() == versionCode;
    }
}
