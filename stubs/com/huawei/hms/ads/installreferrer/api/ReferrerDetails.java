/*
 * Stand-in for the Huawei AppGallery install-referrer library (not served): the referrer a store reports.
 */
package com.huawei.hms.ads.installreferrer.api;

/**
 * Holds a referrer and its click and install-begin times in seconds, exactly as constructed.
 */
public class ReferrerDetails {
    private final String installReferrer;
    private final long clickSeconds;
    private final long installSeconds;

    ReferrerDetails(String installReferrer, long clickSeconds, long installSeconds) {
        this.installReferrer = installReferrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installSeconds;
    }
}
