package com.brarefen.basecore.config2;

/**
 * Plain settings holder. Every string starts as "" rather than null, so getters never return null
 * unless a setter is given null.
 */
public class AdConfig {

    private String cancelText = "", hint = "", content = "", message = "", posId = "", appId = "", title = "";
    /**
     * Defaults are a 5000 ms timeout, one retry and one load.
     */
    private int timeoutMillis = 5000, retryCount = 1, loadCount = 1;

    /**
     * Takes seconds but stores milliseconds; for example, 3 becomes 3000. There is no range check.
     */
    public void setTimeoutSeconds(int seconds) {
        timeoutMillis = seconds * 1000;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setMessage(String message) {
        this.message = message;
    }
}
