// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
// A banner ad unit; the stand-in has no bidders, so fetchDemand answers NO_BIDS (or SDK_NOT_INITIALIZED).
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.prebid.mobile.rendering.models.AdPosition;

public class BannerAdUnit {
    private final String configId;
    private final List<int[]> sizes = new ArrayList<>();
    private BannerParameters bannerParameters;
    private AdPosition adPosition = AdPosition.UNDEFINED;
    private String gpid;
    private String impOrtbConfig;
    private String globalOrtbConfig;
    private boolean destroyed;

    public BannerAdUnit(String configId, int width, int height) {
        this.configId = configId;
        sizes.add(new int[]{width, height});
    }

    public void addAdditionalSize(int width, int height) { sizes.add(new int[]{width, height}); }
    public BannerParameters getBannerParameters() { return bannerParameters; }
    public void setBannerParameters(BannerParameters parameters) { bannerParameters = parameters; }
    public AdPosition getAdPosition() { return adPosition; }
    public void setAdPosition(AdPosition position) { adPosition = position; }
    public void setGpid(String gpid) { this.gpid = gpid; }
    public void setImpOrtbConfig(String config) { impOrtbConfig = config; }
    public void setGlobalOrtbConfig(String config) { globalOrtbConfig = config; }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        // Nothing checks for an open write transaction here, unlike Realm, which throws
        // IllegalStateException when this is called outside one.
        final ResultCode code;
        if (destroyed || configId == null || configId.isEmpty()) code = ResultCode.INVALID_CONFIG_ID;
        else if (!PrebidMobile.isSdkInitialized()) code = ResultCode.SDK_NOT_INITIALIZED;
        else code = ResultCode.NO_BIDS;
        // adObject is ignored and no request is sent, unlike Prebid Mobile, which asks Prebid
        // Server for bids and puts the targeting keywords on adObject.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(code));
    }

    public void destroy() { destroyed = true; }
}
