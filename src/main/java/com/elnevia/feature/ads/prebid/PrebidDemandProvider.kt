package com.elnevia.feature.ads.prebid

/**
 * Same-screen banner demand seam. A request completes with a GAM banner request, which may be
 * enriched by Prebid targeting.
 */
interface PrebidDemandProvider {
    /**
     * Gate read by the host before a refresh. Hosts get a permissive default.
     */
    suspend fun shouldRequestRefresh(request: BannerDemandRequest): Boolean = true

    /**
     * Completes with a GAM request even when Prebid adds no targeting; prebidTargetingAdded tells
     * which.
     */
    suspend fun createBannerRequest(request: BannerDemandRequest): PrebidDemandResult?

    /**
     * Dispose the Prebid auction retained for one host context.
     */
    fun release(host: BannerAuctionHost)
}

/**
 * Prefix applied to a runtime-generated QA auction identifier. It is stripped off the Prebid
 * `tid` before the exchange is recorded.
 */
const val SYNTHETIC_AUCTION_PREFIX = "w3wtest-"
