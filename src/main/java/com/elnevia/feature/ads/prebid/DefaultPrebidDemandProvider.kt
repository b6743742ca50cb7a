/*
 * Decides, for each banner request, whether to add Prebid header-bidding demand, send a plain GAM
 * request, or abandon the request, and builds the resulting BannerAdRequest. createBannerRequest
 * records telemetry through an AdOpportunityFunnel and asks resolvePlan for a DemandPlan.
 * resolvePlan checks placement switches, the privacy snapshot, refresh mode and live config both
 * before and after policy resolution. A Direct plan goes to directRequest; an Auction plan goes to
 * runAuction, which initialises the SDK under a mutex, fetches bids with a watchdog, and re-checks
 * privacy and policy before accepting Prebid targeting. Live auctions are kept per host in an
 * identity map, which fetch, release and the privacy invalidation callback all change, and
 * replaced or removed auctions are destroyed.
 */
package com.elnevia.feature.ads.prebid

import android.content.Context

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.BannerAdConfig
import com.elnevia.feature.ads.config.BannerRefreshConfig
import com.elnevia.feature.ads.config.BannerRefreshMode
import com.elnevia.feature.ads.config.PrebidBannerConfig
import com.elnevia.feature.ads.consent.PrebidPrivacyMode
import com.elnevia.feature.ads.core.labels
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.policy.MobileAuctionPolicyEngine
import com.elnevia.feature.ads.policy.MobileCellRefreshPolicy
import com.elnevia.feature.ads.policy.MobilePolicyCellSelector
import com.elnevia.feature.ads.privacy.MobilePrivacyManager
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.feature.ads.telemetry.AdFallbackReason
import com.elnevia.feature.ads.telemetry.AdFunnelStage
import com.elnevia.feature.ads.telemetry.AdOpportunityFunnel
import com.elnevia.feature.ads.telemetry.MobileAuctionStatus
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.IdentityHashMap
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.prebid.mobile.ResultCode

import timber.log.Timber

/**
 * Adds Prebid demand to banner requests and falls back to direct GAM when Prebid cannot be used.
 *
 * Initialisation is serialised by [initMutex]. A failed attempt is not retried for
 * [INIT_RETRY_COOLDOWN]; requests in that window run on direct GAM.
 */
@Singleton
public class DefaultPrebidDemandProvider internal constructor(
    @ApplicationContext private val context: Context,
    private val client: PrebidMobileClient,
    private val requestFactory: AdRequestFactory,
    private val policyEngine: MobileAuctionPolicyEngine,
    private val telemetry: MobileAuctionTelemetry,
    private val timeSource: TimeSource,
    private val privacyManager: MobilePrivacyManager,
    private val currentBannerConfig: (() -> BannerAdConfig?)? = null,
    private val currentAdsAllowed: (() -> Boolean)? = null,
) : PrebidDemandProvider {
    /**
     * Injection constructor: it supplies the monotonic clock and binds the config provider's
     * banner and adsEnabled as lambdas. When the primary constructor gets null lambdas, the
     * placement checks are skipped, because a null invoke never equals false and a null config
     * never differs.
     */
    @Inject
    public constructor(
        @ApplicationContext context: Context,
        client: PrebidMobileClient,
        requestFactory: AdRequestFactory,
        policyEngine: MobileAuctionPolicyEngine,
        telemetry: MobileAuctionTelemetry,
        configProvider: AdsConfigProvider,
        privacyManager: MobilePrivacyManager,
    ) : this(
        context,
        client,
        requestFactory,
        policyEngine,
        telemetry,
        TimeSource.Monotonic,
        privacyManager,
        configProvider::banner,
        configProvider::adsEnabled,
    )
    /**
     * Serialises ensureInitialised, so appliedSettings and lastInitFailure are read and written by
     * only one caller at a time.
     */
    private val initMutex = Mutex()
    /**
     * Keyed by host identity, not equals, with at most one live auction per host; every access is
     * inside synchronized(auctions) because the invalidation callback may run outside the main
     * dispatcher.
     */
    private val auctions = IdentityHashMap<BannerAuctionHost, PrebidBannerAuction>()
    /**
     * Settings last applied to an initialised SDK; compared with the wanted settings to decide
     * whether reconfiguration is needed.
     */
    private var appliedSettings: PrebidSdkSettings? = null
    /**
     * Time of the last failed initialisation; null when the last attempt succeeded or none has
     * failed.
     */
    private var lastInitFailure: TimeMark? = null
    /**
     * On privacy invalidation, every held auction is dropped, because its bids were gathered under
     * consent that no longer holds.
     */
    init {
        privacyManager.addOnInvalidated {
            // The map is copied and cleared under the lock, and destroy runs after the lock is
            // released, so destroy never runs while the monitor is held.
            val invalidated = synchronized(auctions) { auctions.values.toList().also { auctions.clear() } }
            invalidated.forEach(PrebidBannerAuction::destroy)
        }
    }

    private companion object {
        /**
         * Example: init fails at time T; a request at T+30s gets false without retrying, and one
         * at T+61s tries again.
         */
        val INIT_RETRY_COOLDOWN: Duration = 60.seconds
        /**
         * Keeps the watchdog just outside the SDK's configured demand timeout so the two
         * deadlines do not race.
         */
        val DEMAND_TIMEOUT_MARGIN: Duration = 250.milliseconds
    }

    /**
     * Runs on Main.immediate, so the funnel, the SDK client calls and the builder work run on the
     * main thread. Returns null only when the request is abandoned, through an Abort plan or
     * privacyFallback; otherwise it returns a buildable request.
     */
    override suspend fun createBannerRequest(request: BannerDemandRequest): PrebidDemandResult? =
        withContext(Dispatchers.Main.immediate) {
            // Started before the snapshot is read in resolvePlan, so current() reflects the
            // manager's live state.
            privacyManager.start()
            // The opportunity starts with its policy cleared, so the funnel carries no policy
            // until onPolicyResolved attaches the freshly resolved one.
            val funnel = AdOpportunityFunnel(
                telemetry = telemetry,
                measurement = request.measurement,
                adUnitId = request.adUnitId,
                logicalAdUnitCode = request.logicalAdUnitCode,
                requestedSizes = request.sizes.labels(),
                opportunity = request.opportunity.copy(policy = null),
            )
            // Abort means no request at all; Direct and Auction both first record
            // OPPORTUNITY_RESULT.
            when (val plan = resolvePlan(request, funnel)) {
                is DemandPlan.Abort -> {
                    funnel.skipped(plan.reason)
                    Timber.tag("Ads").w("Ad request abandoned: %s", plan.reason.wireName)
                    null
                }
                is DemandPlan.Direct -> {
                    funnel.record(AdFunnelStage.OPPORTUNITY_RESULT)
                    // Only a non-null reason counts as a GAM fallback; forced-direct and
                    // policy-chosen direct plans carry null and are not counted.
                    plan.fallbackReason?.let(funnel::fellBackToGam)
                    directRequest(request, funnel, plan.guardTargeting)
                }
                is DemandPlan.Auction -> {
                    funnel.record(AdFunnelStage.OPPORTUNITY_RESULT)
                    runAuction(request, funnel, plan)
                }
            }
        }

    /**
     * Both check passes act on the same rule: a PLACEMENT_DISABLED or privacy abort returns no
     * request, while a policy or config mismatch still allows plain GAM with guard targeting.
     */
    private suspend fun resolvePlan(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
    ): DemandPlan {
        val route = request.prebid
        // The profile is looked up by the route's configId; its targeting becomes the guard
        // targeting and is sent even on direct requests. With no route or profile it is an empty
        // map.
        val profile = route?.let { PrebidRouteProfiles.resolve(it.configId) }
        val guardTargeting = profile?.targeting ?: emptyMap()
        // Snapshot and config are captured before policy resolution so that the second pass below
        // can detect changes in between.
        val compositionSnapshot = privacyManager.current()
        val compositionConfig = currentBannerConfig?.invoke()
        // Placement switches are consulted only when consent allows requests. If consent forbids
        // them, the privacy check below wins, so the reason is PRIVACY_MODE_UNAVAILABLE even if
        // the placement is also disabled.
        if (compositionSnapshot.signals.canRequestAds) {
            if (currentAdsAllowed?.invoke() == false) {
                return DemandPlan.Abort(AdFallbackReason.PLACEMENT_DISABLED)
            }
            if (compositionConfig?.enabled == false) return DemandPlan.Abort(AdFallbackReason.PLACEMENT_DISABLED)
        }
        // Without ads consent, even direct GAM is withheld and the caller gets null.
        if (!compositionSnapshot.adsAllowed || !compositionSnapshot.signals.canRequestAds) {
            return DemandPlan.Abort(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE)
        }
        // Ads are allowed but the policy is not, so GAM runs without any auction.
        if (!compositionSnapshot.policyAllowed) {
            return DemandPlan.Direct(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE, guardTargeting)
        }
        // Only app-managed refresh takes the auction path; every other refresh mode goes straight
        // to GAM.
        if (request.refresh.mode != BannerRefreshMode.APP_MANAGED) {
            return DemandPlan.Direct(AdFallbackReason.POLICY_UNAVAILABLE, guardTargeting)
        }
        // The request must match the live config on refresh, Prebid route and policy; a request
        // built from an older config goes direct.
        if (compositionConfig != null && (
                compositionConfig.refresh != request.refresh ||
                    compositionConfig.prebid != request.prebid ||
                    compositionConfig.mobileAuctionPolicy != request.mobileAuctionPolicy
                )
        ) {
            return DemandPlan.Direct(AdFallbackReason.POLICY_UNAVAILABLE, guardTargeting)
        }
        // Storage consent selects the privacy mode passed to the funnel and later to the Prebid
        // request context.
        val marketingAllowed = compositionSnapshot.policyStorageAllowed
        val privacyMode =
            if (marketingAllowed) PrebidPrivacyMode.MARKETING_ALLOWED
            else PrebidPrivacyMode.CONTEXTUAL_NO_STORAGE
        funnel.onPrivacyResolved(privacyMode)
        // No policy config on the request, or a policy the engine cannot resolve, means direct GAM
        // with POLICY_UNAVAILABLE.
        val policyConfig = request.mobileAuctionPolicy ?: return DemandPlan.Direct(
            AdFallbackReason.POLICY_UNAVAILABLE,
            guardTargeting,
        )
        val mobilePolicy = policyEngine.resolve(
            policy = policyConfig,
            logicalAdUnitCode = request.logicalAdUnitCode,
            refreshDepth = request.opportunity.refreshDepth,
            storageAllowed = marketingAllowed,
        ) ?: return DemandPlan.Direct(AdFallbackReason.POLICY_UNAVAILABLE, guardTargeting)

        // Second pass: the same checks against freshly read privacy and config, since either may
        // have changed while the policy resolved.
        val privacySnapshot = privacyManager.current()
        val currentConfig = currentBannerConfig?.invoke()
        if (privacySnapshot.signals.canRequestAds) {
            if (currentAdsAllowed?.invoke() == false) {
                return DemandPlan.Abort(AdFallbackReason.PLACEMENT_DISABLED)
            }
            if (currentConfig?.enabled == false) return DemandPlan.Abort(AdFallbackReason.PLACEMENT_DISABLED)
        }
        if (!privacySnapshot.adsAllowed || !privacySnapshot.signals.canRequestAds) {
            return DemandPlan.Abort(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE)
        }
        if (!privacySnapshot.policyAllowed) {
            return DemandPlan.Direct(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE, guardTargeting)
        }
        // The banner config changed while the policy was resolving; use direct GAM.
        if (currentConfig != compositionConfig) {
            return DemandPlan.Direct(AdFallbackReason.POLICY_UNAVAILABLE, guardTargeting)
        }

        // A generation change means privacy state moved between the two snapshots, even if all the
        // flags read the same.
        if (privacySnapshot.generation != compositionSnapshot.generation) {
            return DemandPlan.Direct(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE, guardTargeting)
        }
        // The policy is recorded with runsPrebid=false first; it is recorded again with true only
        // if every auction check below passes.
        funnel.onPolicyResolved(request.opportunity.copy(policy = mobilePolicy), runsPrebid = false)

        // Forced-direct or policy-declined Prebid gives a Direct plan with a null reason, so these
        // are not reported as fallbacks.
        if (request.forceDirectGam) return DemandPlan.Direct(null, guardTargeting)
        if (!mobilePolicy.shouldRunPrebid) return DemandPlan.Direct(null, guardTargeting)

        // Guard targeting is dropped here, because it comes from the missing profile.
        if (route == null || profile == null) {
            // No usable Prebid route for this placement; keep GAM running.
            return DemandPlan.Direct(AdFallbackReason.PREBID_CONFIG_UNAVAILABLE, emptyMap())
        }

        // Auction permission is taken from the first snapshot; the generation check above has
        // already tied it to the current state.
        if (!compositionSnapshot.auctionAllowed) {
            return DemandPlan.Direct(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE, guardTargeting)
        }
        // Sizes are filtered by the profile. An empty result aborts the auction only when the
        // profile names a required size; otherwise an empty list still reaches the auction.
        val routeSizes = profile.acceptedSizes(request.sizes)
        if (profile.requiredSize != null && routeSizes.isEmpty()) {
            return DemandPlan.Direct(AdFallbackReason.ROUTE_SIZE_MISMATCH, guardTargeting)
        }

        funnel.onPolicyResolved(request.opportunity.copy(policy = mobilePolicy), runsPrebid = true)
        return DemandPlan.Auction(
            config = route,
            route = profile,
            routeSizes = routeSizes,
            privacy = privacyMode,
            guardTargeting = guardTargeting,
            snapshot = compositionSnapshot,
        )
    }

    /**
     * Builds a GAM request with the requested sizes and guard targeting only, and marks the result
     * as carrying no Prebid targeting.
     */
    private fun directRequest(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
        guardTargeting: Map<String, String>,
    ): PrebidDemandResult {
        // Guard targeting alone is not Prebid demand.
        funnel.onPrebidTargeting(false)
        return PrebidDemandResult(
            request = bannerBuilder(request, funnel, guardTargeting).build(),
            opportunity = funnel.opportunity,
            prebidTargetingAdded = false,
            report = funnel,
        )
    }

    /**
     * Every request, direct or auction, is built through the factory with the funnel's current
     * opportunity as context, so telemetry and request context stay aligned.
     */
    private fun bannerBuilder(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
        targeting: Map<String, String>,
        sizes: List<AdSize> = request.sizes,
    ) = requestFactory.bannerBuilder(
        adUnitId = request.adUnitId,
        sizes = sizes,
        targeting = targeting,
        requestContext = funnel.opportunity,
    )

    /**
     * Order matters: init, privacy check, fetch, privacy check, live-policy check, candidate
     * check. Each failing step falls back to GAM, or returns null if privacy now forbids ads, and
     * every branch after the fetch records exactly one AUCTION_RESULT.
     */
    private suspend fun runAuction(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
        plan: DemandPlan.Auction,
    ): PrebidDemandResult? {
        // If privacy changed while the SDK initialised, the privacy fallback takes precedence over
        // reporting an init failure.
        if (!ensureInitialised(plan.config)) {
            if (!privacyManager.isCurrent(plan.snapshot)) return privacyFallback(request, funnel, plan)
            funnel.fellBackToGam(AdFallbackReason.PREBID_INITIALISATION_FAILED)
            return directRequest(request, funnel, plan.guardTargeting)
        }
        if (!privacyManager.isCurrent(plan.snapshot)) {
            return privacyFallback(request, funnel, plan)
        }
        // QA record of the request intent. The floor fields are filled only when the policy's
        // floor mode is "fixed", and the currency is then always GBP; otherwise both are null.
        AdsQaSession.record(
            auctionId = funnel.opportunity.auctionId,
            stage = "pbs_request_intent",
            fields = mapOf(
                "endpoint" to plan.config.serverUrl,
                "route" to plan.config.configId,
                "intended_bidfloor" to funnel.opportunity.policy
                    ?.takeIf { it.prebidFloorMode == "fixed" }
                    ?.publisherReserveCpmGbp
                    ?.toString(),
                "intended_bidfloorcur" to funnel.opportunity.policy
                    ?.takeIf { it.prebidFloorMode == "fixed" }
                    ?.publisherReserveCpmGbp
                    ?.let { "GBP" },
            ),
        )
        funnel.record(AdFunnelStage.AUCTION_REQUEST)
        // The SDK demand timeout is set globally from this route's config before each fetch, so
        // the most recent fetch's route decides it.
        client.setDemandTimeout(plan.config.demandTimeout.inWholeMilliseconds.toInt())
        // The request carries an extra 1x1 size next to the requested ones.
        val builder = bannerBuilder(
            request = request,
            funnel = funnel,
            targeting = plan.guardTargeting,
            sizes = request.sizes + AdSize(1, 1),
        )
        // Prebid sees only the route-accepted sizes, while the GAM builder carries all requested
        // sizes plus 1x1. Example: with a 1500 ms demand timeout the watchdog waits 1750 ms.
        val outcome = fetch(
            host = request.host,
            configId = plan.config.configId,
            sizes = plan.routeSizes,
            requestContext = prebidRequestContext(request, funnel, plan),
            requestBuilder = builder,
            // The watchdog fires just after the SDK's own demand timeout.
            timeout = plan.config.demandTimeout + DEMAND_TIMEOUT_MARGIN,
        )
        // Privacy may have changed during the auction; the result is logged as SKIPPED and the
        // bids are discarded.
        if (!privacyManager.isCurrent(plan.snapshot)) {
            recordAuctionResult(
                funnel = funnel,
                outcome = outcome,
                status = MobileAuctionStatus.SKIPPED,
                reason = AdFallbackReason.PRIVACY_MODE_UNAVAILABLE,
            )
            return privacyFallback(request, funnel, plan)
        }
        // A non-success outcome uses the status and reason mapped by Outcome.of; fetch's finally
        // has already dropped the auction for that case.
        if (!outcome.prebidTargetingAdded) {
            recordAuctionResult(
                funnel = funnel,
                outcome = outcome,
                status = outcome.status,
                reason = outcome.fallbackReason,
            )
            outcome.fallbackReason?.let(funnel::fellBackToGam)
            return directRequest(request, funnel, plan.guardTargeting)
        }
        // Live config is re-checked with the funnel's opportunity, which now carries the resolved
        // policy, so a placement or policy changed during the auction cancels Prebid.
        if (!prebidStillAllowed(request.copy(opportunity = funnel.opportunity))) {
            recordAuctionResult(
                funnel = funnel,
                outcome = outcome,
                status = MobileAuctionStatus.SKIPPED,
                reason = AdFallbackReason.POLICY_UNAVAILABLE,
            )
            // Drops whatever auction is held for the host, since its bids will not be used.
            remove(request.host, expected = null)
            funnel.fellBackToGam(AdFallbackReason.POLICY_UNAVAILABLE)
            funnel.clearPolicy()
            return directRequest(request, funnel, plan.guardTargeting)
        }

        // These fixed keys are added only on the accepted path and before build, so they appear in
        // the customTargeting checked next.
        builder.putCustomTargeting("w3w_pb_render", "resize_v2")
        builder.putCustomTargeting("w3w_pb_resize", "early")
        builder.putCustomTargeting("w3w_pb_bill", "renderer")
        val adRequest = builder.build()
        // An SDK success may still leave no renderable banner candidate; fall back to direct GAM.
        if (!hasRenderableBannerCandidate(adRequest.customTargeting, plan.routeSizes)) {
            remove(request.host, expected = null)
            // No key starting with "hb_" means the auction returned nothing usable, recorded as
            // NO_BID; keys that are present but fail the candidate check count as ERROR.
            val status = if (adRequest.customTargeting.keys.none { it.startsWith("hb_") }) {
                MobileAuctionStatus.NO_BID
            } else {
                MobileAuctionStatus.ERROR
            }
            recordAuctionResult(
                funnel = funnel,
                outcome = outcome,
                status = status,
                reason = if (status == MobileAuctionStatus.NO_BID) {
                    AdFallbackReason.PREBID_NO_BID
                } else {
                    AdFallbackReason.PREBID_ERROR
                },
            )
            val fallback = if (status == MobileAuctionStatus.NO_BID) {
                AdFallbackReason.PREBID_NO_BID
            } else {
                AdFallbackReason.PREBID_ERROR
            }
            funnel.fellBackToGam(fallback)
            return directRequest(request, funnel, plan.guardTargeting)
        }
        // The candidate is taken from the final built targeting, which includes both the bid keys
        // and the fixed keys above.
        funnel.onCandidate(adRequest.customTargeting)
        funnel.onPrebidTargeting(true)
        recordAuctionResult(
            funnel = funnel,
            outcome = outcome,
            status = MobileAuctionStatus.OK,
            reason = null,
        )
        return PrebidDemandResult(
            request = adRequest,
            opportunity = funnel.opportunity,
            prebidTargetingAdded = true,
            report = funnel,
        )
    }

    /**
     * Writes one AUCTION_RESULT stage, with latency taken from the fetch outcome, whatever status
     * the caller settles on.
     */
    private fun recordAuctionResult(
        funnel: AdOpportunityFunnel,
        outcome: Outcome,
        status: MobileAuctionStatus,
        reason: AdFallbackReason?,
    ) {
        funnel.record(
            stage = AdFunnelStage.AUCTION_RESULT,
            status = status,
            fallbackReason = reason,
            latencyMs = outcome.latencyMs,
        )
    }

    /**
     * Synthetic routes get a prefixed auction id, and route overrides take precedence over config
     * contract and policy versions. Refresh is enabled unless the request disables it or the
     * policy explicitly sets false; a null policy leaves it enabled. The interval falls back to
     * the request's interval in whole seconds, for example 30 s gives 30.
     */
    private fun prebidRequestContext(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
        plan: DemandPlan.Auction,
    ) = PrebidRequestContext(
        auctionId = if (plan.route.synthetic) {
            "w3wtest-${funnel.opportunity.auctionId}"
        } else {
            funnel.opportunity.auctionId
        },
        routeId = plan.config.configId,
        clientContractId = plan.config.clientContractId,
        routeContractVersion = plan.route.contractVersionOverride
            ?: plan.config.routeContractVersion,
        bidderPolicyVersion = plan.route.bidderPolicyVersionOverride
            ?: plan.config.bidderPolicyVersion,
        privacyEnforcementCapability = plan.config.privacyEnforcementCapability,
        privacyMode = plan.privacy,
        synthetic = plan.route.synthetic,
        opportunity = funnel.opportunity,
        gpid = request.adUnitId,
        refreshEnabled = request.refresh.enabled && funnel.opportunity.policy?.refreshEnabled != false,
        refreshIntervalSeconds = funnel.opportunity.policy?.refreshIntervalSeconds
            ?: request.refresh.interval.inWholeSeconds.toInt(),
        maxRefreshCount = restrictiveCap(
            request.refresh.maxRefreshCount,
            funnel.opportunity.policy?.maxRefreshCount,
        ),
        mobilePrivacy = plan.snapshot,
    )

    /**
     * Keeps the stricter of two optional caps: (5, 3) gives 3, (null, 4) gives 4, and (null, null)
     * gives null, meaning no cap.
     */
    private fun restrictiveCap(global: Int?, cell: Int?): Int? = when {
        global == null -> cell
        cell == null -> global
        else -> minOf(global, cell)
    }

    /**
     * Used whenever privacy changed mid-flow. It drops any held auction and the resolved policy,
     * then re-reads privacy: with no ads consent it returns null, otherwise plain GAM with guard
     * targeting.
     */
    private fun privacyFallback(
        request: BannerDemandRequest,
        funnel: AdOpportunityFunnel,
        plan: DemandPlan.Auction,
    ): PrebidDemandResult? {
        // Also reached from the init-failure path, where no auction exists yet; remove then does
        // nothing.
        remove(request.host, expected = null)
        funnel.clearPolicy()
        val current = privacyManager.current()
        if (!current.adsAllowed || !current.signals.canRequestAds) {
            funnel.skipped(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE)
            return null
        }
        funnel.fellBackToGam(AdFallbackReason.PRIVACY_MODE_UNAVAILABLE)
        return directRequest(request, funnel, plan.guardTargeting)
    }

    /**
     * Re-evaluates the live config after an auction. Without a config source or config, it allows
     * Prebid; a missing route, missing policy, disabled placement, inactive selector or missing
     * cell each deny it.
     */
    private fun prebidStillAllowed(request: BannerDemandRequest): Boolean {
        if (currentAdsAllowed?.invoke() == false) return false
        val config = currentBannerConfig?.invoke() ?: return true
        if (config.prebid == null) return false
        val mobilePolicy = config.mobileAuctionPolicy ?: return false
        if (!config.enabled || !MobilePolicyCellSelector.isActive(mobilePolicy)) return false
        val cell = policyEngine.cell(
            policy = mobilePolicy,
            logicalAdUnitCode = request.logicalAdUnitCode,
            refreshDepth = request.opportunity.refreshDepth,
        ) ?: return false
        // A disabled outer assignment denies Prebid for every opportunity in the cell.
        if (!cell.outerAssignment.enabled) return false
        // Only opportunities that carry an inner arm depend on the inner assignment.
        if (request.opportunity.policy?.innerArm != null && !cell.innerAssignment.enabled) return false
        // Refreshes must still be within the current refresh policy.
        if (
            request.opportunity.refreshDepth != 0 &&
            !refreshAllowed(config.refresh, request.opportunity, cell.refresh)
        ) {
            return false
        }
        return true
    }

    /**
     * Example: refresh cap 5 and cell cap 3 give cap 3; replacementsSpent 3 passes and 4 fails. A
     * null cell leaves only the config's enabled flag and cap.
     */
    private fun refreshAllowed(
        refresh: BannerRefreshConfig,
        opportunity: BannerRequestContext,
        cell: MobileCellRefreshPolicy?,
    ): Boolean {
        if (!refresh.enabled || cell?.enabled == false) return false
        val cap = restrictiveCap(refresh.maxRefreshCount, cell?.maxRefreshCount)
        return cap == null || opportunity.replacementsSpent <= cap
    }

    /**
     * Drops and destroys whatever auction is held for the host, whichever instance it is.
     */
    override fun release(host: BannerAuctionHost) {
        remove(host, expected = null)
    }

    /**
     * Without a mobile policy there is no cell, so only the request's own refresh config decides.
     */
    override suspend fun shouldRequestRefresh(request: BannerDemandRequest): Boolean {
        if (!request.refresh.enabled) return false
        val cell = request.mobileAuctionPolicy?.let {
            policyEngine.cell(it, request.logicalAdUnitCode, request.opportunity.refreshDepth)
        }
        return refreshAllowed(request.refresh, request.opportunity, cell?.refresh)
    }

    /**
     * Runs one SDK auction and maps its result code to an Outcome. Only a SUCCESS result leaves
     * the auction registered for the host; every other path removes it in finally.
     */
    private suspend fun fetch(
        host: BannerAuctionHost,
        configId: String,
        sizes: List<AdSize>,
        requestContext: PrebidRequestContext,
        requestBuilder: BannerAdRequest.Builder,
        timeout: Duration,
    ): Outcome {
        // The mark is taken before fetchBanner, so the latency includes the request setup as well
        // as the wait.
        val started = timeSource.markNow()
        val result = CompletableDeferred<ResultCode>()
        var requestedAuction: PrebidBannerAuction? = null
        var completedSuccessfully = false
        return try {
            // The callback may fire after the watchdog expired; complete then has no effect on a
            // deferred that is no longer awaited.
            val auction = client.fetchBanner(
                host = host,
                configId = configId,
                sizes = sizes,
                requestContext = requestContext,
                requestBuilder = requestBuilder,
            ) { code -> result.complete(code) }
            requestedAuction = auction
            // Registered before the wait, so a privacy invalidation or release during the auction
            // can destroy it; an older auction for the host is destroyed here.
            replace(host, auction)
            // Null means the watchdog expired before the SDK reported a result.
            val code = withTimeoutOrNull(timeout) { result.await() }
            AdsQaSession.record(
                auctionId = requestContext.opportunity.auctionId,
                stage = "pbs_sdk_result",
                fields = mapOf("sdk_result" to (code?.name ?: "APP_WATCHDOG_TIMEOUT")),
            )
            if (code == null) {
                // The SDK may still invoke the callback later; the abandoned auction is removed
                // from the cache and destroyed below.
                Outcome.of(null, started.elapsedNow())
            } else {
                // Any non-SUCCESS code, such as NO_BIDS, leaves the flag false, so finally removes
                // this auction.
                completedSuccessfully = code == ResultCode.SUCCESS
                Outcome.of(code, started.elapsedNow())
            }
        } catch (cause: Throwable) {
            AdsQaSession.record(
                auctionId = requestContext.opportunity.auctionId,
                stage = "pbs_sdk_result",
                fields = mapOf("sdk_result" to if (cause is CancellationException) "APP_CANCELLED" else "APP_EXCEPTION"),
            )
            // Cancellation is rethrown so the coroutine cancels normally; finally still removes
            // the auction.
            if (cause is CancellationException) throw cause
            Timber.tag("Ads").e(cause, "Prebid demand failed; using direct GAM")
            // Other exceptions map through the else branch of Outcome.of to ERROR with
            // PREBID_ERROR.
            Outcome.of(ResultCode.PREBID_SERVER_ERROR, started.elapsedNow())
        } finally {
            // Passing requestedAuction removes only this call's auction, so an auction a later
            // fetch placed for the same host survives. If fetchBanner itself threw,
            // requestedAuction is null and whatever the host holds is removed.
            if (!completedSuccessfully) remove(host, expected = requestedAuction)
        }
    }

    /**
     * Returns whether the SDK is ready for this config. It reuses or reconfigures an initialised
     * SDK, otherwise initialises it, subject to the retry cooldown.
     */
    private suspend fun ensureInitialised(config: PrebidBannerConfig): Boolean = initMutex.withLock {
        val wanted = PrebidSdkSettings(
            serverUrl = config.serverUrl,
            accountId = config.accountId,
            auctionSettingsId = config.auctionSettingsId,
        )
        if (client.isInitialized()) {
            // Matching settings need no SDK call. appliedSettings is null after a failed attempt,
            // and then the SDK is reconfigured and these settings adopted.
            if (appliedSettings == wanted) return true
            // The Prebid server host cannot change after initialisation; a different host falls
            // back to direct GAM.
            return if (
                appliedSettings?.serverUrl == null ||
                appliedSettings?.serverUrl == wanted.serverUrl
            ) {
                // Only account and settings ids change here; the server URL stays as initialised.
                client.configure(wanted.accountId, wanted.auctionSettingsId)
                appliedSettings = wanted
                true
            } else {
                Timber.tag("Ads").e(
                    "Prebid host cannot change after initialisation (%s -> %s); using direct GAM",
                    appliedSettings?.serverUrl,
                    wanted.serverUrl,
                )
                false
            }
        }
        // The cooldown applies only while the SDK is not initialised; during it no init is
        // attempted.
        lastInitFailure?.let { failed ->
            if (failed.elapsedNow() < INIT_RETRY_COOLDOWN) return false
        }
        // Account settings are applied before the SDK is initialised.
        client.configure(wanted.accountId, wanted.auctionSettingsId)
        // The outcome resets or starts the cooldown and decides whether these settings are
        // remembered.
        val ok = initialiseSdk(config)
        if (ok) {
            appliedSettings = wanted
            lastInitFailure = null
        } else {
            appliedSettings = null
            lastInitFailure = timeSource.markNow()
        }
        ok
    }

    /**
     * Initialises the SDK and waits up to the config's initial timeout for the callback.
     */
    private suspend fun initialiseSdk(config: PrebidBannerConfig): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        return try {
            client.initialize(context, config.serverUrl) { ok, _ ->
                deferred.complete(ok)
            }
            // Needs both an ok callback within the timeout and isInitialized afterwards; a timeout
            // gives null, which is not true, so the result is false.
            withTimeoutOrNull(config.initialTimeout.inWholeMilliseconds) { deferred.await() } == true &&
                client.isInitialized()
        } catch (cause: Throwable) {
            // Cancellation propagates; any other exception counts as a failed init and starts the
            // cooldown in the caller.
            if (cause is CancellationException) throw cause
            Timber.tag("Ads").e(cause, "Prebid SDK init failed; using direct GAM")
            false
        }
    }

    /**
     * put returns the previous auction for the host; it is destroyed unless it is the same
     * instance, so re-registering an auction never destroys it.
     */
    private fun replace(host: BannerAuctionHost, auction: PrebidBannerAuction) {
        synchronized(auctions) { auctions.put(host, auction) }?.takeIf { it !== auction }?.destroy()
    }

    /**
     * A null expected value removes any auction held for the host. A non-null value removes only
     * that exact instance, so a stale caller cannot destroy a newer auction.
     */
    private fun remove(host: BannerAuctionHost, expected: PrebidBannerAuction?) {
        synchronized(auctions) {
            val current = auctions[host]
            if (current == null || (expected != null && current !== expected)) {
                null
            } else {
                auctions.remove(host)
                current
            }
        }?.destroy()
    }

    /**
     * Mapped result of one fetch; prebidTargetingAdded is true only for SUCCESS, and latencyMs is
     * the elapsed time in whole milliseconds.
     */
    private data class Outcome(
        val prebidTargetingAdded: Boolean,
        val status: MobileAuctionStatus,
        val fallbackReason: AdFallbackReason?,
        val latencyMs: Long,
    ) {
        companion object {
            fun of(code: ResultCode?, elapsed: Duration): Outcome = when (code) {
                ResultCode.SUCCESS ->
                    Outcome(true, MobileAuctionStatus.OK, null, elapsed.inWholeMilliseconds)
                ResultCode.NO_BIDS ->
                    Outcome(false, MobileAuctionStatus.NO_BID, AdFallbackReason.PREBID_NO_BID, elapsed.inWholeMilliseconds)
                // A null code from the app watchdog is reported the same way as the SDK's own
                // TIMEOUT.
                ResultCode.TIMEOUT, null ->
                    Outcome(false, MobileAuctionStatus.TIMEOUT, AdFallbackReason.PREBID_TIMEOUT, elapsed.inWholeMilliseconds)
                else ->
                    Outcome(false, MobileAuctionStatus.ERROR, AdFallbackReason.PREBID_ERROR, elapsed.inWholeMilliseconds)
            }
        }
    }

    /**
     * Data-class equality lets ensureInitialised compare the applied and wanted settings in one
     * step.
     */
    private data class PrebidSdkSettings(
        val serverUrl: String,
        val accountId: String,
        val auctionSettingsId: String,
    )
}
