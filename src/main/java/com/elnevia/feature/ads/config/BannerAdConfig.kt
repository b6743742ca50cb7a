/*
 * Immutable banner settings whose defaults are an empty unit id, no sizes, enabled, the default
 * refresh, the home banner logical code, and no prebid, measurement, auction policy or hold.
 */
package com.elnevia.feature.ads.config

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.policy.MobileAuctionPolicy

/**
 * Logical ad unit code of the home screen banner.
 */
const val HOME_BANNER_LOGICAL_AD_UNIT = "elnevia_android_home_screen_top"

data class BannerAdConfig(
    val adUnitId: String = "",
    val sizes: List<AdSize> = emptyList(),
    val enabled: Boolean = true,
    val prebid: PrebidBannerConfig? = null,
    val measurement: MobileMeasurementConfig? = null,
    val refresh: BannerRefreshConfig = BannerRefreshConfig.DEFAULT,
    val logicalAdUnitCode: String = HOME_BANNER_LOGICAL_AD_UNIT,
    val mobileAuctionPolicy: MobileAuctionPolicy? = null,
    val holdAcrossPause: BannerHoldConfig? = null
)
