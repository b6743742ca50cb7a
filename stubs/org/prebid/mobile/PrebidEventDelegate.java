// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

import org.json.JSONObject;

public interface PrebidEventDelegate {
    void onBidResponse(JSONObject request, JSONObject response);
}
