/*
 * Wraps one GMA AdView as a BannerSurface, pairing it with an auction host built on the same view
 * and a BannerAdSlot that owns the banner ads registered on it. Both load paths pass the shared
 * slot to the AdView load calls, so loaded ads are tracked there. destroy and discardCreative
 * unregister the ad from the view and hand it to the slot for destruction.
 */
package com.elnevia.feature.ads.ui.banner

import android.content.Context
import android.view.View
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.prebid.AdViewBannerAuctionHost
import com.elnevia.feature.ads.prebid.BannerAuctionHost
import com.elnevia.feature.ads.telemetry.GamLoadResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [BannerSurface] backed by a GMA [AdView]. The ads registered on the view are owned by a
 * [BannerAdSlot], which destroys each of them once.
 */
class AdViewBannerSurface(context: Context) : BannerSurface {
    private val adView = AdView(context)
    private val host = AdViewBannerAuctionHost(adView)
    /**
     * Shared by both load paths and by destroy and discardCreative, so ads that pass through this
     * view are destroyed through one tracker.
     */
    private val slot = BannerAdSlot()

    override val view: View get() = adView

    override val auctionHost: BannerAuctionHost get() = host

    /**
     * Checks the ad registered on the view, while hasCreativeInSlot counts child views, so the two
     * can disagree.
     */
    override fun hasCreative(): Boolean = adView.bannerAd != null

    override fun hasCreativeInSlot(): Boolean = adView.childCount > 0

    /**
     * Unregistering before destroying the AdView hands the still-registered ad to tearDown, which
     * destroys it and the installed ad, once each.
     */
    override fun destroy() {
        host.release()
        slot.tearDown(adView.unregisterBannerAd())
        adView.destroy()
    }

    override fun discardCreative() {
        // With nothing registered, the slot is untouched. Otherwise release destroys the ad and,
        // if it was current, clears the slot's size.
        adView.unregisterBannerAd()?.let(slot::release)
    }

    override fun loadGamManaged(
        request: BannerAdRequest,
        disposed: AtomicBoolean,
        onRequestSent: (Boolean) -> Unit,
        onLoadResult: (GamLoadResult) -> Unit,
        onImpression: () -> Unit,
        onRefresh: (GamLoadResult) -> Unit,
        onAction: (W3WAdsBannerAction) -> Unit,
    ) {
        adView.loadBanner(
            slot = slot,
            request = request,
            disposed = disposed,
            onRequestSent = onRequestSent,
            onLoadResult = onLoadResult,
            onImpression = onImpression,
            onRefresh = onRefresh,
            onAction = onAction,
        )
    }

    override suspend fun loadAppManaged(
        request: BannerAdRequest,
        disposed: AtomicBoolean,
        resizePrebidCreative: Boolean,
        onUnsafeRefresh: () -> Unit,
        onImpression: () -> Unit,
        onRequestSent: (Boolean) -> Unit,
        onLoadResult: (GamLoadResult) -> Unit,
        onPrebidCreative: (String) -> Unit,
        onAction: (W3WAdsBannerAction) -> Unit,
    ): Boolean = adView.loadAppManaged(
        slot = slot,
        request = request,
        disposed = disposed,
        resizePrebidCreative = resizePrebidCreative,
        onUnsafeRefresh = onUnsafeRefresh,
        onImpression = onImpression,
        onRequestSent = onRequestSent,
        onLoadResult = onLoadResult,
        onPrebidCreative = onPrebidCreative,
        onAction = onAction,
    )
}
