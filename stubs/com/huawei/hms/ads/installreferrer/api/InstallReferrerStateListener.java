/*
 * Stand-in for the Huawei AppGallery install-referrer library (not served; Branch calls it when present):
 * the listener Branch hands to the client.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
