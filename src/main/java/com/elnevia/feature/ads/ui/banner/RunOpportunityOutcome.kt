/*
 * Runs the app-managed load for one Prebid demand result and wires each surface callback to the
 * controller, the demand report and the QA session log. When a pending fill exists, impressions
 * and OK load results go to it. Otherwise, and for any non-OK result, they go to the demand
 * report. The two Ref flags are outputs: after a load result they tell the caller whether
 * staleWhilePaused replaced the result, checked by identity, and whether its error category is a
 * Prebid render rejection.
 */
package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.prebid.PrebidDemandResult
import com.elnevia.feature.ads.telemetry.MobileAuctionStatus
import kotlin.jvm.internal.Ref

internal suspend fun runOpportunityOutcome(
    controller: BannerPlacementController,
    surface: BannerSurface,
    demand: PrebidDemandResult,
    pending: PendingFill?,
    wrapperStale: Ref.BooleanRef,
    wrapperRejected: Ref.BooleanRef,
): Boolean {
    // The Boolean from loadAppManaged is returned unchanged.
    return surface.loadAppManaged(
        request = demand.request,
        disposed = controller.disposed,
        resizePrebidCreative = demand.prebidTargetingAdded,
        onUnsafeRefresh = { controller.onUnsafeGamRefresh(demand.report) },
        onImpression = if (pending != null) {
            pending::impression
        } else {
            demand.report::impression
        },
        onRequestSent = { sent ->
            pending?.dispatched()
            controller.inFlightDispatched = true
            AdsQaSession.record(demand.opportunity.auctionId, "gam_dispatch", demand.request.customTargeting)
            demand.report.gamRequestSent(sent)
        },
        onLoadResult = { loaded ->
            // A pending fill that lands while the controller is paused is turned into a stale result.
            val result = if (pending != null && !controller.resumed) controller.staleWhilePaused(loaded) else loaded
            wrapperStale.element = result !== loaded
            wrapperRejected.element = result.errorCategory in BannerPlacementController.PREBID_RENDER_REJECTIONS
            if (pending != null && result.status == MobileAuctionStatus.OK) {
                pending.loaded(result)
            } else {
                demand.report.gamSlotLoaded(result)
            }
        },
        onPrebidCreative = { sdkSize ->
            AdsQaSession.record(demand.opportunity.auctionId, "prebid_creative_won", mapOf("sdk_size" to sdkSize))
        },
        onAction = controller::emit,
    )
}
