package com.elnevia.feature.ads.prebid

/** Handle to a live Prebid banner auction. */
fun interface PrebidBannerAuction {
    /**
     * Handles come from PrebidMobileClient.fetchBanner, one per banner fetch.
     */
    fun destroy()
}
