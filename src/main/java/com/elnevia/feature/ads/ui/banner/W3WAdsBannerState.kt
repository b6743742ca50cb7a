/*
 * Holds banner UI state, which starts as LOADING with a config built from a default BannerAdConfig
 * and the user treated as not eligible.
 */
package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.config.BannerAdConfig
import com.elnevia.feature.ads.core.AdsReadyState

data class W3WAdsBannerState(
    val adsReadyState: AdsReadyState = AdsReadyState.LOADING,
    val config: W3WAdsBannerConfig = BannerAdConfig().toBannerRenderConfig(),
    val eligibleFreeUser: Boolean = false,
) {
    /**
     * True only when all three checks pass; for example, a READY state with an enabled config
     * still shows no ad until eligibleFreeUser becomes true.
     */
    val adsAllowed: Boolean
        get() = eligibleFreeUser && adsReadyState == AdsReadyState.READY && config.enabled
}

/**
 * Copies each field one to one, except that adUnitId becomes adManagerAdUnitId.
 */
fun BannerAdConfig.toBannerRenderConfig(): W3WAdsBannerConfig =
    W3WAdsBannerConfig(
        adManagerAdUnitId = adUnitId,
        sizes = sizes,
        enabled = enabled,
        prebid = prebid,
        measurement = measurement,
        refresh = refresh,
        logicalAdUnitCode = logicalAdUnitCode,
        mobileAuctionPolicy = mobileAuctionPolicy,
        holdAcrossPause = holdAcrossPause,
    )
