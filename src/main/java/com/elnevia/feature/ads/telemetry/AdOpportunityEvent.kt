/*
 * Holds one telemetry record for an ad opportunity at a funnel stage. Only measurement, stage,
 * opportunity, the ad unit fields and requestedSizes must be passed; status defaults to OK and the
 * rest to null or false.
 */
package com.elnevia.feature.ads.telemetry

import com.elnevia.feature.ads.config.MobileMeasurementConfig
import com.elnevia.feature.ads.consent.PrebidPrivacyMode
import com.elnevia.feature.ads.policy.MobileAuctionPolicyContext
import com.elnevia.feature.ads.prebid.BannerRequestContext

/**
 * As a data class, equals, hashCode and copy use only constructor parameters, so the derived
 * properties below never take part.
 */
data class AdOpportunityEvent(
    override val measurement: MobileMeasurementConfig,
    val stage: AdFunnelStage,
    override val status: MobileAuctionStatus = MobileAuctionStatus.OK,
    val opportunity: BannerRequestContext,
    val adUnitId: String,
    val logicalAdUnitCode: String,
    val requestedSizes: List<String>,
    val privacyMode: PrebidPrivacyMode? = null,
    val prebidInvoked: Boolean = false,
    val hasPrebidTargeting: Boolean = false,
    val fallbackReason: AdFallbackReason? = null,
    val latencyMs: Long? = null,
    val errorCategory: ClientErrorCategory? = null,
    val renderedSize: String? = null,
    val candidate: MobilePrebidCandidate? = null,
    val attribution: MobileAdAttribution? = null,
    val cancelReason: AdCancelReason? = null,
    val gamResponseReceived: Boolean? = null,
    override val identity: MeasurementEventIdentity = MeasurementEventIdentity(),
) : MobileAuctionTelemetryEvent {
    /**
     * Computed on each read, so the event type follows the stage even after copy(stage = ...).
     */
    override val eventType: String get() = stage.wireName
    val pageViewId: String get() = opportunity.pageViewId
    /**
     * Null whenever the request context carries no policy.
     */
    val policy: MobileAuctionPolicyContext? get() = opportunity.policy
}
