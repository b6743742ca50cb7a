// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
