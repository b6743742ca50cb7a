/*
 * Adapts a remote ads config repository into ad settings for banners, navigate interstitials and
 * rewarded placements. Each query reads a fresh repository snapshot. `changes` emits Unit per
 * config, so callers re-query rather than receiving values. Banner assembly gates the prebid leg,
 * auction policy and hold-across-pause on app-managed refresh, and drops any leg whose endpoint
 * key the resolver cannot turn into a URL.
 */
package com.elnevia.feature.ads.config

import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository
import com.elnevia.feature.ads.remote.InterstitialPlacement
import com.elnevia.feature.ads.remote.RewardedPlacement
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [AdsConfigProvider] backed by the remote ads config document. Endpoint keys from the
 * document are resolved through [EndpointResolver], and version-gated features are checked
 * against [InstalledAppVersion].
 */
@Singleton
class RemoteAdsConfigSource @Inject constructor(
    private val repository: AdsRemoteConfigRepository,
    private val endpoints: EndpointResolver,
    private val installedVersion: InstalledAppVersion,
) : AdsConfigProvider {

    /** Emits once for every config the repository emits. */
    override val changes: Flow<Unit> = repository.config
        .map {}

    /** Starts the remote config repository. */
    override fun warmUp() {
        repository.start()
    }

    override fun adsEnabled(): Boolean = repository.snapshot().adsEnabled

    override fun banner(): BannerAdConfig {
        // One snapshot serves the whole method, so every banner field comes from the same config
        // even if a newer one arrives mid-call.
        val config = repository.snapshot()
        // This flag gates the prebid leg, the mobile auction policy and hold-across-pause; under
        // any other refresh mode all three come out null.
        val appManaged = config.refresh.mode == BannerRefreshMode.APP_MANAGED

        // Prebid leg: only with app-managed refresh, a ready prebid config and an endpoint
        // key this build can resolve. Once those hold, the remaining fields are required.
        val prebid = config.prebid
        // Copied into a local so the null check below smart-casts it for the resolver call and the
        // config field.
        val endpointKey = prebid.endpointKey
        val prebidConfig = if (appManaged && prebid.ready && endpointKey != null) {
            // An unresolvable key quietly yields a null prebid leg, but once it resolves, any
            // missing required field makes requireNotNull throw IllegalArgumentException out of
            // banner().
            endpoints.prebid(endpointKey)?.let { endpoint ->
                PrebidBannerConfig(
                    serverUrl = endpoint,
                    endpointKey = endpointKey,
                    accountId = requireNotNull(prebid.accountId),
                    auctionSettingsId = requireNotNull(prebid.auctionSettingsId),
                    configId = requireNotNull(prebid.configId),
                    routeContractVersion = requireNotNull(prebid.routeContractVersion),
                    bidderPolicyVersion = requireNotNull(prebid.bidderPolicyVersion),
                    privacyEnforcementCapability = requireNotNull(prebid.privacyEnforcementCapability),
                    initialTimeout = prebid.initialTimeout,
                    demandTimeout = prebid.demandTimeout,
                    clientContractId = requireNotNull(config.clientContractId),
                    clientAdsConfigVersion = config.configVersion,
                    mobilePrivacy = prebid.mobilePrivacy,
                )
            }
        } else {
            null
        }

        // Measurement leg: only when its endpoint key resolves in this build.
        val measurementConfig = config.measurementEndpointKey?.let { name ->
            endpoints.measurement(name)?.let { endpoint ->
                MobileMeasurementConfig(
                    endpointUrl = endpoint,
                    clientAdsConfigVersion = config.configVersion,
                    clientContractId = requireNotNull(config.clientContractId),
                    isProductionEnvironment = endpoints.isProductionEnvironment,
                )
            }
        }

        // Kept only when refresh is app-managed and appVersionAtLeast accepts the installed
        // version against the setting's minAppVersion; otherwise null.
        val holdAcrossPause = config.banners.holdAcrossPause
            ?.takeIf { appManaged && appVersionAtLeast(installedVersion.value, it.minAppVersion) }
            ?.let { BannerHoldConfig(it.maxHold) }

        // `enabled` and `refresh` pass through unchanged whatever the refresh mode.
        return BannerAdConfig(
            enabled = config.banners.enabled,
            refresh = config.refresh,
            prebid = prebidConfig,
            measurement = measurementConfig,
            mobileAuctionPolicy = config.mobileAuctionPolicy?.takeIf { appManaged },
            holdAcrossPause = holdAcrossPause,
        )
    }

    /**
     * The `when` is an expression over the enum, so adding a FullScreenPlacement value will not
     * compile until it gets a branch here.
     */
    override fun fullScreen(placement: FullScreenPlacement): FullScreenAdConfig = when (placement) {
        FullScreenPlacement.NAVIGATE_INTERSTITIAL -> {
            val snapshot = repository.snapshot()
            val interstitial = snapshot.placement(InterstitialPlacement.NAVIGATE)
            // An actionInterval of 0 or less makes EveryNthEligible throw IllegalArgumentException
            // here, because its init requires a positive n. The ad is enabled only when both the
            // global interstitial switch and this placement's switch are on.
            FullScreenAdConfig(
                cadence = ShowCadence.EveryNthEligible(interstitial.actionInterval),
                dailyCap = interstitial.dailyCap,
                totalDailyCap = snapshot.totalDailyCap,
                enabled = snapshot.interstitialsEnabled && interstitial.enabled,
                minBetweenShows = interstitial.minBetweenShows,
            )
        }
    }

    /**
     * Delegates to the snapshot's own check for the mapped remote placement; rewardedSwitchedOn
     * reads a separate snapshot check for the same placement.
     */
    override fun rewardedEnabled(placement: RewardedAdPlacement): Boolean =
        repository.snapshot().isRewardedEnabled(placement.remote())

    /** Whether the remote switch for [placement] is on. */
    fun rewardedSwitchedOn(placement: RewardedAdPlacement): Boolean =
        repository.snapshot().isRewardedSwitchedOn(placement.remote())

    /** Maps a placement to its remote config placement. */
    private fun RewardedAdPlacement.remote(): RewardedPlacement = when (this) {
        // The local name and the remote name differ, so this mapping is the only link between
        // them; a new RewardedAdPlacement value needs a branch here before it compiles.
        RewardedAdPlacement.SAVE_LOCATION -> RewardedPlacement.SAVED_LOCATIONS
    }
}
