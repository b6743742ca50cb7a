package com.elnevia.feature.ads.telemetry

import com.elnevia.feature.ads.config.MobileMeasurementConfig
import com.elnevia.feature.ads.consent.PrebidPrivacyMode
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.prebid.BannerRequestContext

/**
 * Mutable per-opportunity accumulator: the one place that knows which [BannerRequestContext]
 * (its auction, lifecycle and policy), privacy mode, candidate, and slot attribution each funnel
 * event carries, so callers record just an [AdFunnelStage] and an outcome and never assemble
 * the event themselves.
 *  - the [MobileMeasurementConfig] is the config identity (version/contract) stamped on every
 *    event this opportunity emits; when null, stages are only mirrored to the local QA session
 *    and no telemetry event is recorded.
 * Everything else starts null/false and is stamped in as the pipeline resolves (the policy,
 * the privacy mode, the candidate, the attributed slot, and refresh state).
 * The [AdOpportunityReporter] face is what the pipeline consumes.
 */
class AdOpportunityFunnel(
    private val telemetry: MobileAuctionTelemetry,
    private val measurement: MobileMeasurementConfig?,
    private val adUnitId: String,
    private val logicalAdUnitCode: String,
    private val requestedSizes: List<String>,
    opportunity: BannerRequestContext,
) : AdOpportunityReporter {
    /**
     * Replaced wholesale by policy resolution, policy clearing and refresh; record() always reads
     * the current value, so each event carries the context in force when it is recorded.
     */
    var opportunity: BannerRequestContext = opportunity
        private set

    private var privacyMode: PrebidPrivacyMode? = null
    private var prebidInvoked = false
    private var candidate: MobilePrebidCandidate? = null
    private var attribution: MobileAdAttribution? = null
    private var hasPrebidTargeting = false

    // Once-per-auction guards: a cancellation and a real slot outcome for the same auction
    // exclude each other, and the opportunity result reaches telemetry only once.
    private var cancelledFor: String? = null
    /**
     * Keyed by auction id, so a refresh that issues a new auction id reopens both guards for the
     * new auction.
     */
    private var slotOutcomeFor: String? = null
    private var resultReportedFor: String? = null

    /** The pipeline resolved the fast-path candidate. */
    fun onCandidate(targeting: Map<String, String>) {
        candidate = MobilePrebidCandidate.from(targeting)
    }

    /** Privacy gate outcome, known once per opportunity. */
    fun onPrivacyResolved(mode: PrebidPrivacyMode) {
        privacyMode = mode
    }

    /**
     * Replaces the opportunity with the one carrying the resolved auction policy. [runsPrebid]
     * records whether the auction actually invokes Prebid.
     */
    fun onPolicyResolved(resolved: BannerRequestContext, runsPrebid: Boolean) {
        opportunity = resolved
        prebidInvoked = runsPrebid
    }

    /** Drops the auction-policy binding from the current opportunity. */
    fun clearPolicy() {
        opportunity = opportunity.copy(policy = null)
    }

    /** Whether the pipeline added the fast-path Prebid targeting to the request. */
    fun onPrebidTargeting(added: Boolean) {
        hasPrebidTargeting = added
    }

    /**
     * Advances the auction identity/depth for a new request. Every prior-opportunity attribute
     * is discarded so the next slot load does not stamp a previous creative's identifiers.
     */
    fun onRefreshed() {
        // Only candidate and attribution are cleared here; privacy mode and the Prebid invocation
        // and targeting flags carry over to the next auction.
        opportunity = opportunity.nextRefresh()
        candidate = null
        attribution = null
    }

    /**
     * Records one funnel [stage], snapshotting the in-flight [opportunity] context and stamping
     * in the latest outcome plus whatever slot attribution (on delivery stages) is known. Without
     * a [MobileMeasurementConfig] the stage is only mirrored to the QA session.
     */
    fun record(
        stage: AdFunnelStage,
        status: MobileAuctionStatus = MobileAuctionStatus.OK,
        fallbackReason: AdFallbackReason? = null,
        latencyMs: Long? = null,
        errorCategory: ClientErrorCategory? = null,
        renderedSize: String? = null,
        cancelReason: AdCancelReason? = null,
        gamResponseReceived: Boolean? = null,
    ) {
        // Local QA mirror: every stage, independent of whether measurement is configured.
        AdsQaSession.record(
            auctionId = opportunity.auctionId,
            stage = stage.wireName,
            fields = buildMap {
                // Null values stay in the map as entries with null values rather than being left
                // out.
                put("depth", opportunity.refreshDepth.toString())
                put("lifecycle", opportunity.lifecycle.wireName)
                put("config_version", measurement?.clientAdsConfigVersion)
                put("contract", measurement?.clientContractId)
                put("policy", opportunity.policy?.contractId)
                put("manifest_sha256", opportunity.policy?.manifestSha256)
                put("arm", opportunity.policy?.innerArm.let { it?.wireName })
                put("privacy_mode", privacyMode?.wireName)
                put("status", status.wireName)
                // A fallback reason takes precedence: a GAM timeout reports "gam_no_response"
                // here, not "timeout".
                put("reason", fallbackReason?.wireName ?: errorCategory?.wireName)
                put("cancel_reason", cancelReason?.wireName)
                put("gam_response_received", gamResponseReceived?.toString())
                put("latency_ms", latencyMs?.toString())
                put("sdk_size", renderedSize)
                put("line_item_id", attribution?.lineItemId)
                put("creative_id", attribution?.creativeId)
                put("render_outcome", attribution?.prebidRenderOutcome?.wireName)
                put("hb_bidder", candidate?.bidder)
                put("prebid_invoked", prebidInvoked.toString())
                put("targeting_present", hasPrebidTargeting.toString())
            },
        )
        // The QA mirror above must run before this return, so stages still reach the QA session
        // when measurement is absent.
        val config = measurement ?: return
        // One auction, one result: a repeated opportunity result for the same auction is
        // recorded locally (above) but only the first reaches telemetry.
        if (stage == AdFunnelStage.OPPORTUNITY_RESULT) {
            // This check comes after the measurement return, so without a config no result is
            // marked as reported.
            if (resultReportedFor == opportunity.auctionId) return
            resultReportedFor = opportunity.auctionId
        }
        telemetry.record(
            AdOpportunityEvent(
                measurement = config,
                stage = stage,
                status = status,
                opportunity = opportunity,
                adUnitId = adUnitId,
                logicalAdUnitCode = logicalAdUnitCode,
                requestedSizes = requestedSizes,
                privacyMode = privacyMode,
                prebidInvoked = prebidInvoked,
                hasPrebidTargeting = hasPrebidTargeting,
                fallbackReason = fallbackReason,
                latencyMs = latencyMs,
                errorCategory = errorCategory,
                renderedSize = renderedSize,
                candidate = candidate,
                // Slot attribution is attached only on the delivery stages.
                attribution = if (stage == AdFunnelStage.GAM_SLOT_LOADED ||
                    stage == AdFunnelStage.CLIENT_IMPRESSION_OBSERVED
                ) {
                    // Only slot-loaded and impression events carry the attribution; every other
                    // stage sends null even when one is known.
                    attribution
                } else {
                    null
                },
                cancelReason = cancelReason,
                gamResponseReceived = gamResponseReceived,
            ),
        )
    }

    fun fellBackToGam(reason: AdFallbackReason) =
        record(AdFunnelStage.FALLBACK_TO_GAM, MobileAuctionStatus.FALLBACK, reason)
    fun skipped(reason: AdFallbackReason) =
        record(AdFunnelStage.OPPORTUNITY_RESULT, MobileAuctionStatus.SKIPPED, reason)

    override fun gamRequestSent(hasTargeting: Boolean) {
        // Set before record() so the GAM_TARGETING_SENT event already carries the flag.
        hasPrebidTargeting = hasTargeting
        record(AdFunnelStage.GAM_TARGETING_SENT)
    }

    override fun gamSlotLoaded(result: GamLoadResult) {
        val auctionId = opportunity.auctionId
        if (result.status == MobileAuctionStatus.CANCELLED) {
            // A cancellation arriving after a real outcome for the same auction is dropped before
            // it reaches telemetry or the QA session.
            if (slotOutcomeFor == auctionId) return
            cancelledFor = auctionId
        } else {
            // A real outcome after a cancellation for the same auction is likewise dropped, and
            // its attribution is not kept.
            if (cancelledFor == auctionId) return
            slotOutcomeFor = auctionId
            // Stored before record() so this GAM_SLOT_LOADED event and the later impression carry
            // the attribution.
            attribution = result.attribution
            AdsQaSession.record(
                auctionId = auctionId,
                stage = "gam_adapter",
                fields = mapOf("adapter" to result.qaAdapter),
            )
        }
        record(
            AdFunnelStage.GAM_SLOT_LOADED,
            status = result.status,
            latencyMs = result.latencyMs,
            errorCategory = result.errorCategory,
            renderedSize = result.renderedSize,
            cancelReason = result.cancelReason,
            gamResponseReceived = result.gamResponseReceived,
        )
    }

    override fun impression() = record(AdFunnelStage.CLIENT_IMPRESSION_OBSERVED)

    /** GAM answered in neither callback: records the slot load as a timeout. */
    override fun gamNeverResponded() {
        // Counts as a real slot outcome, so a later cancellation for this auction is ignored.
        slotOutcomeFor = opportunity.auctionId
        record(
            AdFunnelStage.GAM_SLOT_LOADED,
            status = MobileAuctionStatus.TIMEOUT,
            fallbackReason = AdFallbackReason.GAM_NO_RESPONSE,
            errorCategory = ClientErrorCategory.TIMEOUT,
        )
    }

    /** GAM asked for another load outside the facade: advance the opportunity and skip it. */
    override fun unsafeGamRefresh() {
        // Refresh runs first so the skip is recorded under the new auction id and is not
        // deduplicated against the previous auction's result.
        onRefreshed()
        skipped(AdFallbackReason.UNSAFE_GAM_REFRESH)
    }
}
