package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.config.BannerRefreshConfig
import com.elnevia.feature.ads.config.MobileMeasurementConfig
import com.elnevia.feature.ads.config.PrebidBannerConfig
import com.elnevia.feature.ads.policy.MobileAuctionPolicy

/**
 * One ad unit's banner opportunity: the owned container plus everything needed
 * to run an auction for it.
 */
data class BannerDemandRequest(
  val host: BannerAuctionHost,
  val adUnitId: String,
  val logicalAdUnitCode: String,
  val sizes: List<AdSize>,
  val opportunity: BannerRequestContext,
  val prebid: PrebidBannerConfig?,
  val measurement: MobileMeasurementConfig?,
  val refresh: BannerRefreshConfig,
  /** When true, the unit is served directly through GAM. */
  val forceDirectGam: Boolean = false,
  /** The fetched mobile auction policy, or null when none is available. */
  val mobileAuctionPolicy: MobileAuctionPolicy? = null,
) {
  /**
   * A request with no sizes, a blank GAM ad unit or a blank policy unit throws
   * IllegalArgumentException here. No invalid request can be constructed.
   */
  init {
    require(sizes.isNotEmpty()) { "At least one banner size is required" }
    require(adUnitId.isNotBlank()) { "A banner opportunity needs a GAM ad unit" }
    require(logicalAdUnitCode.isNotBlank()) { "A banner opportunity needs a policy unit" }
  }
}
