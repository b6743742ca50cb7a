// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS, INVALID_ACCOUNT_ID, INVALID_CONFIG_ID, INVALID_SIZE, INVALID_CONTEXT, INVALID_AD_OBJECT,
    NETWORK_ERROR, TIMEOUT, NO_BIDS, PREBID_SERVER_ERROR, SDK_NOT_INITIALIZED
}
