// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

import java.util.List;

public class BannerParameters {
    private List<Signals.Api> api;
    public List<Signals.Api> getApi() { return api; }
    public void setApi(List<Signals.Api> api) { this.api = api; }
}
