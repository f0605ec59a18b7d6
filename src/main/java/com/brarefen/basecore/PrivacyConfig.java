/*
 * Keeps one process-wide consent flag, which both SDK getters return. App seeds it from saved
 * preferences, and VTBApplication sets it on agreement.
 */
package com.brarefen.basecore;

/**
 * The ad SDKs' privacy switches: location and app-list access stay off until the user has agreed
 * to the privacy terms.
 */
public class PrivacyConfig {

    private static final PrivacyConfig instance = new PrivacyConfig();
    /**
     * Volatile, so a write on one thread is seen by reads on others; false until set.
     */
    private volatile boolean agreed;

    public static PrivacyConfig getInstance() {
        return instance;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isLocationAllowed() {
        return agreed;
    }

    public boolean isListAllowed() {
        return agreed;
    }
}
