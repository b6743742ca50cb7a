package com.elnevia.feature.ads.debug

import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.BannerAdConfig
import com.elnevia.feature.ads.config.BannerHoldConfig
import com.elnevia.feature.ads.config.BannerRefreshMode
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.config.FullScreenAdConfig
import com.elnevia.feature.ads.config.FullScreenPlacement
import com.elnevia.feature.ads.config.RemoteAdsConfigSource
import com.elnevia.feature.ads.config.RewardedAdPlacement
import com.elnevia.feature.ads.config.ShowCadence
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Ads config provider that layers the debug settings from [AdsDebugConfigRepository] over the
 * remote config. [changes] emits whenever the debug config changes.
 */
@Singleton
class DebugAdsConfigSource @Inject constructor(
    private val resolver: EndpointResolver,
    private val debugConfig: AdsDebugConfigRepository,
    private val remote: RemoteAdsConfigSource,
) : AdsConfigProvider {

    /**
     * Emits no payload, so collectors must call the getters again, which re-read the debug config.
     */
    override val changes: Flow<Unit> = debugConfig.overrides.map { Unit }

    /** True when the build is test-capable and the debug override is switched on. */
    fun isActive(): Boolean = resolver.isTestCapableBuild && debugConfig.load().overrideEnabled

    /** The debug master switch for ads. */
    override fun adsEnabled(): Boolean = debugConfig.load().adsEnabled

    /** Remote banner config with the debug switches, refresh settings and hold window applied. */
    override fun banner(): BannerAdConfig {
        val config = debugConfig.load()
        val remoteConfig = remote.banner()
        // Fields not set here keep their remote values. Prebid is kept only when both prebid
        // switches are on. The refresh interval is floored at 5 s, so 2 becomes 5 s. A max count
        // of 0 or less becomes null (uncapped).
        return remoteConfig.copy(
            enabled = config.bannersEnabled,
            prebid = remoteConfig.prebid?.takeIf { config.prebidEnabled && config.prebidPlacementEnabled },
            measurement = remoteConfig.measurement?.takeIf { config.measurementEnabled },
            refresh = remoteConfig.refresh.copy(
                mode = config.refreshMode,
                enabled = config.refreshMode == BannerRefreshMode.APP_MANAGED,
                interval = config.refreshIntervalSeconds
                    .coerceAtLeast(MIN_REFRESH_SECONDS).seconds,
                maxRefreshCount = config.refreshMaxCount.orUncapped(),
            ),
            holdAcrossPause = if (config.holdAcrossPause) {
                // The hold window is clamped to 5–60 s, so 90 becomes 60 s and 0 becomes 5 s.
                BannerHoldConfig(
                    config.holdMaxSeconds
                        .coerceIn(MIN_HOLD_SECONDS, MAX_HOLD_SECONDS)
                        .seconds,
                )
            } else {
                null
            },
        )
    }

    /** Remote full-screen config with cadence, caps, cooldown and switches from the debug config. */
    override fun fullScreen(placement: FullScreenPlacement): FullScreenAdConfig {
        val config = debugConfig.load()
        // With no else branch, a new placement value needs its own branch here.
        return when (placement) {
            // An action interval below 1 becomes 1, and a cooldown of 0 or less becomes null.
            // Interstitials need both switches on.
            FullScreenPlacement.NAVIGATE_INTERSTITIAL -> remote.fullScreen(placement).copy(
                cadence = ShowCadence.EveryNthEligible(config.navigateActionInterval.coerceAtLeast(1)),
                dailyCap = config.navigateDailyCap,
                minBetweenShows = config.navigateMinBetweenMinutes.orNoCooldown(),
                enabled = config.interstitialsEnabled && config.navigateEnabled,
                totalDailyCap = config.totalDailyCap,
            )
        }
    }

    override fun warmUp() = Unit

    /** On only when the debug master switch is on and the remote config switches the placement on. */
    override fun rewardedEnabled(placement: RewardedAdPlacement): Boolean {
        val config = debugConfig.load()
        // The debug switch can only turn a placement off. It cannot turn on one the remote config
        // leaves off.
        return config.adsEnabled && remote.rewardedSwitchedOn(placement)
    }

}

const val MIN_HOLD_SECONDS = 5
const val MIN_REFRESH_SECONDS = 5
const val MAX_HOLD_SECONDS = 60

/** 0 or less minutes means no cooldown. */
private fun Int.orNoCooldown(): Duration? = takeIf { it > 0 }?.let { it.minutes }

/** 0 or less means uncapped. */
fun Int.orUncapped(): Int? = takeIf { it > 0 }
