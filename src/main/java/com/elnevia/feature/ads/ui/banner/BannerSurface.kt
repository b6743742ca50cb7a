/*
 * Hides the Google SDK banner view behind an interface with two load paths that share a disposed
 * flag and request, dispatch, impression and action callbacks. loadGamManaged also reports later
 * results through onRefresh. The suspending loadAppManaged instead takes a Prebid resize flag, an
 * unsafe-refresh callback and a Prebid creative callback.
 */
package com.elnevia.feature.ads.ui.banner

import android.view.View
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.prebid.BannerAuctionHost
import com.elnevia.feature.ads.telemetry.GamLoadResult
import java.util.concurrent.atomic.AtomicBoolean

/** Abstraction over the Google SDK banner view and its load callbacks. */
interface BannerSurface {
    val auctionHost: BannerAuctionHost
    val view: View
    fun hasCreative(): Boolean
    fun hasCreativeInSlot(): Boolean
    fun discardCreative()
    fun destroy()

    fun loadGamManaged(
        request: BannerAdRequest,
        disposed: AtomicBoolean,
        onRequestSent: (Boolean) -> Unit,
        onLoadResult: (GamLoadResult) -> Unit,
        onImpression: () -> Unit,
        onRefresh: (GamLoadResult) -> Unit,
        onAction: (W3WAdsBannerAction) -> Unit,
    )

    /**
     * The returned Boolean is passed straight back to its caller by runOpportunityOutcome.
     */
    suspend fun loadAppManaged(
        request: BannerAdRequest,
        disposed: AtomicBoolean,
        resizePrebidCreative: Boolean,
        onUnsafeRefresh: () -> Unit,
        onImpression: () -> Unit,
        onRequestSent: (Boolean) -> Unit,
        onLoadResult: (GamLoadResult) -> Unit,
        onPrebidCreative: (String) -> Unit,
        onAction: (W3WAdsBannerAction) -> Unit,
    ): Boolean
}
