/*
 * Holds what a banner needs to render: the Ad Manager unit id, the allowed sizes, an enabled flag,
 * and optional prebid, measurement, auction-policy and pause-hold settings next to the required
 * refresh settings.
 */
package com.elnevia.feature.ads.ui.banner

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.config.BannerHoldConfig
import com.elnevia.feature.ads.config.BannerRefreshConfig
import com.elnevia.feature.ads.config.MobileMeasurementConfig
import com.elnevia.feature.ads.config.PrebidBannerConfig
import com.elnevia.feature.ads.policy.MobileAuctionPolicy

/**
 * Only holdAcrossPause has a default, null, so every other field must be passed, as
 * toBannerRenderConfig does.
 */
data class W3WAdsBannerConfig(
    val adManagerAdUnitId: String,
    val sizes: List<AdSize>,
    val enabled: Boolean,
    val prebid: PrebidBannerConfig?,
    val measurement: MobileMeasurementConfig?,
    val refresh: BannerRefreshConfig,
    val logicalAdUnitCode: String,
    val mobileAuctionPolicy: MobileAuctionPolicy?,
    val holdAcrossPause: BannerHoldConfig? = null,
)
