package com.elnevia.feature.ads.remote

import com.elnevia.feature.ads.config.BannerRefreshConfig
import com.elnevia.feature.ads.config.BannerRefreshMode
import com.elnevia.feature.ads.policy.MobileAuctionPolicy

/**
 * The ads config document as parsed by [AdsRemoteConfigParser]. [DEFAULT] is the Direct GAM
 * safe configuration used until a document is applied.
 */
data class AdsRemoteConfig(
    val version: String? = null,
    val clientContractId: String? = null,
    /** Whether the selected client contract is active. */
    val enabled: Boolean = false,
    val adsEnabled: Boolean = true,
    val qaControlEnabled: Boolean = true,
    val banners: BannerRemoteConfig = BannerRemoteConfig(),
    val refresh: BannerRefreshConfig = BannerRefreshConfig.DEFAULT,
    val interstitialsEnabled: Boolean = true,
    val totalDailyCap: Int? = null,
    val placements: Map<InterstitialPlacement, InterstitialPlacementConfig> = emptyMap(),
    val prebid: PrebidRemoteConfig = PrebidRemoteConfig(),
    val rewardedAdsEnabled: Boolean = false,
    val rewardedPlacements: Set<RewardedPlacement> = emptySet(),
    val policy: MobileAuctionPolicy? = null,
    val measurementEndpointKey: PrebidEndpointKey? = null,
    val configRefreshIntervalSeconds: Int = 3600,
    val configRefreshMaxAgeSeconds: Int = 86_400,
) {
    val configVersion: String? get() = version
    val selectedContractActive: Boolean get() = enabled
    val mobileAuctionPolicy: MobileAuctionPolicy? get() = policy
    val maxConfigAgeSeconds: Int get() = configRefreshMaxAgeSeconds

    /** The placement's config, or the default one when the document does not carry it. */
    fun placement(placement: InterstitialPlacement): InterstitialPlacementConfig =
        placements[placement] ?: DEFAULT_PLACEMENT

    /** The remote switch alone: rewarded ads on and the placement listed. */
    fun isRewardedSwitchedOn(placement: RewardedPlacement): Boolean =
        rewardedAdsEnabled && placement in rewardedPlacements

    fun isRewardedEnabled(placement: RewardedPlacement): Boolean =
        adsEnabled && isRewardedSwitchedOn(placement)

    /** Direct GAM: app-managed refresh, Prebid, measurement, the auction policy and hold are off. */
    fun withoutExperimentalFeatures(): AdsRemoteConfig = copy(
        banners = banners.copy(holdAcrossPause = null),
        refresh = if (refresh.mode == BannerRefreshMode.APP_MANAGED) BannerRefreshConfig.DEFAULT else refresh,
        prebid = prebid.copy(enabled = false),
        policy = null,
        measurementEndpointKey = null,
    )

    companion object {
        private val DEFAULT_PLACEMENT = InterstitialPlacementConfig(
            enabled = true,
            actionInterval = 2,
            dailyCap = null,
            minBetweenShows = null,
        )

        val DEFAULT = AdsRemoteConfig()
    }
}
