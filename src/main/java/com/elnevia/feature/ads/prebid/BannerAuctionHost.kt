package com.elnevia.feature.ads.prebid

/**
 * The container into which a won banner creative mounts.
 */
interface BannerAuctionHost
