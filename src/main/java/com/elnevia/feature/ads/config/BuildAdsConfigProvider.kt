package com.elnevia.feature.ads.config

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.debug.DebugAdsConfigSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

@Singleton
class BuildAdsConfigProvider @Inject constructor(
    private val resolver: EndpointResolver,
    private val remote: RemoteAdsConfigSource,
    private val debug: DebugAdsConfigSource,
) : AdsConfigProvider {

    private val smallAds = AdSize(320, 50)
    private val mediumAds = AdSize(320, 100)

    override fun warmUp() = remote.warmUp()

    // Emits whenever either source changes; consumers re-read the config rather than receive it.
    override val changes: Flow<Unit> = combine(remote.changes, debug.changes) { _, _ -> }

    override fun adsEnabled() = source().adsEnabled()

    override fun banner(): BannerAdConfig {
        val cfg = source().banner()
        // App-managed slots use their own ad unit and keep prebid, the auction policy and the
        // hold config; GAM-managed slots use a different ad unit and drop all three.
        val appManaged = cfg.refresh.mode == BannerRefreshMode.APP_MANAGED
        val resolvedAdUnit = if (appManaged) {
            resolver.resolveAdUnit(
                live = "/23332171661/elnevia_android_home_screen_top_client_refresh",
                test = "/23332171661/elnevia_android_home_screen_top_staging",
            )
        } else {
            resolver.resolveAdUnit(
                live = "/23332171661/elnevia_android_home_screen_top",
                test = "/21775744923/example/adaptive-banner",
            )
        }

        // Prebid only applies to App-managed slots; log when configured prebid gets dropped.
        val prebid = if (appManaged) cfg.prebid else null
        if (cfg.prebid != null && prebid == null) {
            Timber.tag("").w("Prebid dropped on a GAM-managed slot; banner uses direct GAM demand")
        }

        return cfg.copy(
            adUnitId = resolvedAdUnit,
            sizes = listOf(mediumAds, smallAds),
            prebid = prebid,
            mobileAuctionPolicy = if (appManaged) cfg.mobileAuctionPolicy else null,
            holdAcrossPause = if (appManaged) cfg.holdAcrossPause else null,
        )
    }

    override fun fullScreen(placement: FullScreenPlacement): FullScreenAdConfig {
        val base = source().fullScreen(placement)
        val resolvedAdUnit = resolver.resolveAdUnit(
            live = "/23332171661/elnevia_android_navigate_interstitial",
            test = "/21775744923/example/interstitial",
        )
        // Staleness is always the fixed default, whatever the source config says.
        return base.copy(
            adUnitId = resolvedAdUnit,
            staleAfter = FullScreenAdConfig.DEFAULT_STALE_AFTER,
        )
    }

    override fun rewardedEnabled(placement: RewardedAdPlacement) =
        source().rewardedEnabled(placement)

    // While the debug source is active it replaces the remote config.
    private fun source(): AdsConfigProvider =
        if (debug.isActive()) debug else remote
}
