/*
 * Drives one banner slot through its lifetime: it creates the surface, waits until the slot is on
 * screen and expanded, then loads creatives either once with the ad server refreshing them, or in
 * an app-run loop that asks for demand, loads, times the replacement and backs off after failures.
 * Visibility callbacks and emit feed one StateFlow of signals, and every wait in the loop suspends
 * on it. When a config sets holdAcrossPause, each load runs in a separate scope that outlives
 * run(), so a fill that lands while paused is kept as a pending fill and judged on the next run.
 * dispose stops all of it, once, and frees the surface.
 */
package com.elnevia.feature.ads.ui.banner

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.config.BannerRefreshMode
import com.elnevia.feature.ads.core.labels
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.prebid.BannerDemandRequest
import com.elnevia.feature.ads.prebid.BannerRequestContext
import com.elnevia.feature.ads.prebid.PrebidDemandProvider
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.feature.ads.telemetry.AdCancelReason
import com.elnevia.feature.ads.telemetry.AdFallbackReason
import com.elnevia.feature.ads.telemetry.AdFunnelStage
import com.elnevia.feature.ads.telemetry.AdOpportunityFunnel
import com.elnevia.feature.ads.telemetry.AdOpportunityReporter
import com.elnevia.feature.ads.telemetry.ClientErrorCategory
import com.elnevia.feature.ads.telemetry.GamLoadResult
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * createView must be called for run() to get past its surface wait. run() may be called again
 * after its coroutine is cancelled, and picks up a load or fill left from before.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class BannerPlacementController(
    config: W3WAdsBannerConfig,
    private val latestConfig: () -> W3WAdsBannerConfig = { config },
    private val requestSizes: List<AdSize>,
    private val pageViewId: String,
    private val requestFactory: AdRequestFactory,
    private val demandProvider: PrebidDemandProvider,
    private val telemetry: MobileAuctionTelemetry,
    private val surfaceFactory: BannerSurfaceFactory = AdViewBannerSurfaceFactory,
    private val timeSource: TimeSource = TimeSource.Monotonic,
    private val isEligible: () -> Boolean = { true },
    private val mainContext: CoroutineContext = Dispatchers.Main,
    private val fullScreenAdShowing: StateFlow<Boolean> = MutableStateFlow(false),
) {
    // Volatile because updateConfig may write it from a thread other than the one running the
    // loop. run() reads it once to choose the refresh mode.
    @Volatile private var currentConfig = config
    // Only the first createView completes this. A later call swaps the surface field, but run()
    // keeps the first surface.
    private val surfaceReady = CompletableDeferred<BannerSurface>()
    // Each wait uses first{}, which checks the current value at once and then each new value.
    private val signals = MutableStateFlow(BannerVisibilitySignals())
    private var surface: BannerSurface? = null
    // Holds the refresh phase and the context for each attempt. Refresh settings reach it from the
    // constructor config and then from updateConfig.
    private val session = BannerRefreshSession(config.refresh, pageViewId)

    // True only while run() is active. runOpportunity reads it to choose between keeping a
    // finished fill and accepting it at once.
    internal var resumed = false
        private set

    // Created lazily, and its jobs outlive the caller of run(). Only dispose cancels it.
    private var holdScope: CoroutineScope? = null
    private var heldCoverWatch: Job? = null
    // A fill that loaded while run() was inactive. It stays here until decideHeld accepts it or
    // drops it, or until the cover watch drops it.
    private var held: PendingFill? = null
    // While this is non-null, the loop awaits it instead of starting a new request.
    private var inFlight: Deferred<OpportunityOutcome>? = null
    // Reset before each held launch. resumeOpportunity cancels a paused load only while this is
    // still false.
    internal var inFlightDispatched = false
        internal set
    private var lastUnfilledAt: TimeMark? = null
    private var unfilledAttempts = 0
    // Used once: the next attempt passes it as forceDirectGam and clears it.
    private var recoverWithDirectGam = false
    // compareAndSet in dispose makes teardown run only once, whatever the number of callers.
    internal val disposed = AtomicBoolean(false)

    // These setters only change signals. Any first{} wait that matches the new value then resumes.
    fun onCollapsedChanged(collapsed: Boolean) {
        signals.update { it.copy(collapsed = collapsed) }
    }

    fun onViewportChanged(inViewport: Boolean) {
        signals.update { it.copy(inViewport = inViewport) }
    }

    // Completing surfaceReady is what lets run() go on.
    fun createView(context: Context): View {
        val created = surfaceFactory.create(context)
        surface = created
        surfaceReady.complete(created)
        return created.view
    }

    // runAppManaged calls this with latestConfig() before each opportunity, so refresh settings
    // can change between rounds.
    fun updateConfig(value: W3WAdsBannerConfig) {
        currentConfig = value
        session.updateGlobalConfig(value.refresh)
    }

    // The order matters: the held fill is dropped with DISPOSED and holdScope is cancelled, which
    // stops any held load and its cover watch, before the auction host is released and the surface
    // destroyed. Loops that wake later see disposed and return.
    fun dispose() {
        if (!disposed.compareAndSet(false, true)) return
        AdsQaSession.record(null, "surface_disposed", emptyMap())
        signals.update { it.copy(creativeVisible = false) }
        held?.drop(AdCancelReason.DISPOSED)
        held = null
        holdScope?.cancel()
        holdScope = null
        inFlight = null
        surface?.let {
            demandProvider.release(it.auctionHost)
            it.destroy()
        }
        surface = null
    }

    // The only action is ChangeVisibility. It sets creativeVisible, which gates the refresh
    // countdown.
    @VisibleForTesting
    internal fun emit(action: W3WAdsBannerAction) {
        val visible =
            when (action) {
                is W3WAdsBannerAction.ChangeVisibility -> action.visible
            }
        signals.update { it.copy(creativeVisible = visible) }
    }

    // With no sizes it records a skipped funnel and returns without waiting for a view. The
    // refresh mode is read once, so a later config change does not switch modes mid-run.
    suspend fun run() {
        if (requestSizes.isEmpty()) {
            Timber.tag("Ads").w("Banner request skipped: no ad size configured")
            newFunnel(BannerRequestContext.initial(pageViewId))
                .skipped(AdFallbackReason.NO_SUPPORTED_SIZE)
            return
        }
        val surface = surfaceReady.await()
        resumed = true
        try {
            when (currentConfig.refresh.mode) {
                BannerRefreshMode.GAM_MANAGED -> runGamManaged(surface)
                BannerRefreshMode.APP_MANAGED -> runAppManaged(surface)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            Timber.tag("Ads").e(exception, "Banner placement stopped after an unexpected failure")
        } finally {
            resumed = false
        }
    }

    // An existing creative means the slot already loaded, so nothing is requested again. Every
    // refresh the surface reports is logged on this same funnel as a new opportunity result.
    private suspend fun runGamManaged(surface: BannerSurface) {
        if (surface.hasCreative()) return
        signals.first { it.inViewport && !it.collapsed }
        if (disposed.get()) return
        val activeConfig = currentConfig
        val funnel = newFunnel(BannerRequestContext.initial(pageViewId), activeConfig)
        funnel.record(AdFunnelStage.OPPORTUNITY_RESULT)
        val request = requestFactory.banner(activeConfig.adManagerAdUnitId, requestSizes)
        surface.loadGamManaged(
            request = request,
            disposed = disposed,
            onRequestSent = { hasBids ->
                AdsQaSession.record(funnel.opportunity.auctionId, "gam_dispatch", request.customTargeting)
                funnel.gamRequestSent(hasBids)
            },
            onLoadResult = funnel::gamSlotLoaded,
            onImpression = funnel::impression,
            onRefresh = { result ->
                funnel.onRefreshed()
                funnel.record(AdFunnelStage.OPPORTUNITY_RESULT)
                funnel.gamSlotLoaded(result)
            },
            onAction = ::emit,
        )
    }

    // Each round first resumes a held or in-flight load from before. Failing that, it gates on the
    // session phase: in READY it waits out the unfilled backoff; in REFRESH it waits for the
    // countdown, or drops it, then loops to see the new phase; in COMPLETE it stops.
    @Suppress("CyclomaticComplexMethod")
    private suspend fun runAppManaged(surface: BannerSurface) {
        var hasCreative = false
        while (true) {
            // Checked each round because several waits below do not check disposed themselves.
            if (!currentCoroutineContext().isActive || disposed.get()) return
            val outcome =
                when {
                    inFlight != null || held != null -> {
                        resumeOpportunity(surface)
                    }
                    else -> {
                        when (session.phase) {
                            // hasCreative is the previous round's requiresBackoff. When it is
                            // true, the backoff is skipped.
                            BannerRefreshSession.Phase.READY -> if (!hasCreative) awaitUnfilledBackoff()
                            BannerRefreshSession.Phase.REFRESH -> {
                                if (hasCreative) session.abandonCountdown() else awaitReplacementDue(surface)
                                continue
                            }
                            BannerRefreshSession.Phase.COMPLETE -> return
                        }
                        signals.first { it.inViewport && !it.collapsed }
                        if (disposed.get()) return
                        val activeConfig = latestConfig()
                        updateConfig(activeConfig)
                        // Refreshes, meaning depth above 0, need the provider's consent. A refusal
                        // ends the session and the loop.
                        if (session.context.refreshDepth > 0) {
                            val demandRequest = demandRequest(surface, session.context, activeConfig)
                            if (!demandProvider.shouldRequestRefresh(demandRequest)) {
                                session.stop()
                                return
                            }
                        }
                        if (activeConfig.holdAcrossPause == null) {
                            requestOpportunity(surface, activeConfig)
                        } else {
                            // A held load is only launched while no full-screen ad is showing. Its
                            // cover job would cancel it at once otherwise.
                            fullScreenAdShowing.first { !it }
                            if (disposed.get()) return
                            launchHeldOpportunity(surface, activeConfig)
                            resumeOpportunity(surface)
                        }
                    }
                }
            // ABANDONED or HELD ends the loop here.
            hasCreative = outcome.requiresBackoff ?: return
        }
    }

    // Only FILLED, UNFILLED and RECOVER touch the backoff counters. RECOVER counts as a failure
    // only when the slot is empty, so an old creative still on show keeps the backoff from
    // growing.
    private fun stampBackoff(
        surface: BannerSurface,
        outcome: OpportunityOutcome,
    ): OpportunityOutcome {
        when (outcome) {
            OpportunityOutcome.FILLED -> {
                unfilledAttempts = 0
                lastUnfilledAt = null
            }
            OpportunityOutcome.UNFILLED -> {
                unfilledAttempts++
                lastUnfilledAt = timeSource.markNow()
            }
            OpportunityOutcome.RECOVER ->
                if (!surface.hasCreative()) {
                    unfilledAttempts++
                    lastUnfilledAt = timeSource.markNow()
                }
            OpportunityOutcome.ABANDONED,
            OpportunityOutcome.EXPIRED,
            OpportunityOutcome.HELD,
            OpportunityOutcome.INTERRUPTED,
            -> {
            }
        }
        return outcome
    }

    // true: the next round skips the unfilled backoff and drops the refresh countdown; null: the loop stops.
    private val OpportunityOutcome.requiresBackoff: Boolean?
        get() =
            when (this) {
                OpportunityOutcome.FILLED,
                OpportunityOutcome.UNFILLED,
                OpportunityOutcome.INTERRUPTED,
                -> false
                OpportunityOutcome.EXPIRED,
                OpportunityOutcome.RECOVER,
                -> true
                OpportunityOutcome.ABANDONED,
                OpportunityOutcome.HELD,
                -> null
            }

    // It runs in holdScope so that cancelling run() does not cancel the load. The cover job
    // cancels the load as soon as a full-screen ad shows. invokeOnCompletion stops the cover job
    // once the load ends either way.
    private fun launchHeldOpportunity(
        surface: BannerSurface,
        config: W3WAdsBannerConfig,
    ) {
        val scope = holdScope()
        inFlightDispatched = false
        val opportunity = scope.async { requestOpportunity(surface, config) }
        val cover =
            scope.launch {
                fullScreenAdShowing.first { it }
                opportunity.cancel(CancellationException("Full-screen ad showing"))
            }
        opportunity.invokeOnCompletion { cover.cancel() }
        inFlight = opportunity
    }

    // SupervisorJob keeps one failed child from cancelling its siblings. It is parented to
    // mainContext's Job only if that context has one.
    private fun holdScope(): CoroutineScope =
        holdScope
            ?: CoroutineScope(mainContext + SupervisorJob(mainContext[Job]))
                .also { holdScope = it }

    // With nothing in flight, it judges the held fill. A fill that comes back HELD is judged here
    // at once, because the caller is active now.
    private suspend fun resumeOpportunity(surface: BannerSurface): OpportunityOutcome {
        val opportunity =
            inFlight ?: run {
                return acceptHeld(surface)
            }
        val outcome =
            try {
                opportunity.await()
            } catch (cause: CancellationException) {
                return when {
                    // Here the caller was cancelled, not the load. A load not yet sent is
                    // cancelled. A sent load stays in inFlight so that the next run can await it.
                    !opportunity.isCancelled || disposed.get() -> {
                        if (!inFlightDispatched) {
                            opportunity.cancel(CancellationException("Paused before GAM dispatch"))
                        }
                        throw cause
                    }
                    else -> {
                        inFlight = null
                        currentCoroutineContext().ensureActive()
                        OpportunityOutcome.INTERRUPTED
                    }
                }
            } catch (requestFailure: Throwable) {
                // Cleared so the next round does not await a failed load again. The exception goes
                // up to run(), which logs it.
                inFlight = null
                throw requestFailure
            }
        inFlight = null
        if (outcome != OpportunityOutcome.HELD) return outcome
        return acceptHeld(surface)
    }

    private fun acceptHeld(surface: BannerSurface): OpportunityOutcome = stampBackoff(surface, decideHeld(surface))

    // A fill that was not yet accepted is dropped while a full-screen ad shows. Otherwise it is
    // dropped for ineligibility, or for age only when it fills an empty slot. For example, with
    // maxHold 10s, a fill aged 12s with no older creative is EXPIRED, while a replacement is
    // accepted.
    private fun decideHeld(surface: BannerSurface): OpportunityOutcome {
        val pending = held ?: return OpportunityOutcome.INTERRUPTED
        this.held = null
        heldCoverWatch?.cancel()
        heldCoverWatch = null
        if (!pending.accepted && fullScreenAdShowing.value) {
            dropFill(surface, pending, AdCancelReason.PAUSED)
            session.expired()
            return OpportunityOutcome.INTERRUPTED
        }
        val reason =
            when {
                pending.accepted -> null
                !isEligible() -> AdCancelReason.INELIGIBLE
                !pending.replacesCreative && pending.age() > pending.maxHold -> AdCancelReason.EXPIRED
                else -> null
            }
        if (reason == null) {
            pending.accept()
            onFilled()
            return OpportunityOutcome.FILLED
        }
        dropFill(surface, pending, reason)
        if (reason == AdCancelReason.EXPIRED) {
            AdsQaSession.record(
                pending.auctionId,
                "banner_hold_expired",
                mapOf("latency_ms" to pending.age().inWholeMilliseconds.toString()),
            )
        }
        session.expired()
        // INELIGIBLE maps to ABANDONED, which stops the loop.
        return if (reason == AdCancelReason.EXPIRED) OpportunityOutcome.EXPIRED else OpportunityOutcome.ABANDONED
    }

    // Once disposed, the surface is left alone because dispose destroys it. The reported
    // visibility follows whether any creative is left after the discard.
    private fun dropFill(
        surface: BannerSurface,
        fill: PendingFill,
        reason: AdCancelReason,
    ) {
        if (!disposed.get()) {
            surface.discardCreative()
            emit(W3WAdsBannerAction.ChangeVisibility(surface.hasCreative()))
        }
        fill.drop(reason)
    }

    // The identity check on held stops an old watcher from dropping a newer fill.
    private fun watchHeldCover(
        surface: BannerSurface,
        fill: PendingFill,
    ) {
        heldCoverWatch =
            holdScope().launch {
                fullScreenAdShowing.first { it }
                if (held === fill && fill.isOpenFill) {
                    held = null
                    heldCoverWatch = null
                    dropFill(surface, fill, AdCancelReason.PAUSED)
                    session.expired()
                }
            }
    }

    // session.filled moves the phase on. The log shows the phase it moved to.
    private fun onFilled() {
        session.filled()
        Timber.tag("Ads").d(
            "App-managed banner filled depth=%d next_phase=%s interval_seconds=%d max_count=%s",
            session.context.refreshDepth,
            session.phase,
            session.intervalSeconds,
            session.maxRefreshCount,
        )
    }

    private suspend fun requestOpportunity(
        surface: BannerSurface,
        config: W3WAdsBannerConfig,
    ): OpportunityOutcome = stampBackoff(surface, runOpportunity(surface, config))

    // demand null means ABANDONED. With the timeout, the load result is true when loaded, false
    // when failed and null when GAM gave no answer within 30s. Success yields HELD when paused
    // with a pending fill, else FILLED. Failure yields EXPIRED if the wrapper marked it stale,
    // then RECOVER, and otherwise FILLED or UNFILLED as session.unfilled reports.
    @Suppress("CognitiveComplexMethod", "NestedBlockDepth")
    private suspend fun runOpportunity(
        surface: BannerSurface,
        config: W3WAdsBannerConfig,
    ): OpportunityOutcome {
        var fill: PendingFill? = null
        try {
            val context = session.beginAttempt()
            val recoverDirect = recoverWithDirectGam.also { recoverWithDirectGam = false }
            val demandRequest =
                demandRequest(surface, context, config).copy(
                    forceDirectGam = recoverDirect,
                )
            val result =
                demandProvider.createBannerRequest(demandRequest) ?: return OpportunityOutcome.ABANDONED
            session.applyPolicy(result.opportunity.policy)
            // Disposal during the demand call counts as UNFILLED, so nothing is loaded into a
            // destroyed surface.
            if (disposed.get()) return OpportunityOutcome.UNFILLED
            val confirmed = Ref.BooleanRef()
            val expired = Ref.BooleanRef()
            fill =
                config.holdAcrossPause?.let {
                    PendingFill(
                        report = result.report,
                        auctionId = result.opportunity.auctionId,
                        maxHold = it.maxHold,
                        replacesCreative = surface.hasCreative(),
                        timeSource = timeSource,
                        isCovered = { fullScreenAdShowing.value },
                    )
                }
            val outcome =
                withTimeoutOrNull(GAM_RESPONSE_TIMEOUT) {
                    runOpportunityOutcome(
                        surface = surface,
                        demand = result,
                        controller = this@BannerPlacementController,
                        pending = fill,
                        wrapperRejected = confirmed,
                        wrapperStale = expired,
                    )
                }
            val outcomeName =
                when (outcome) {
                    true -> "loaded"
                    false -> "failed"
                    null -> "timeout"
                }
            AdsQaSession.record(
                result.opportunity.auctionId,
                "replacement_outcome",
                mapOf(
                    "status" to outcomeName,
                    "creative_retained" to (!(outcome ?: false) && surface.hasCreative()).toString(),
                    "creative_in_slot" to surface.hasCreativeInSlot().toString(),
                ),
            )
            if (outcome == true) {
                return when {
                    fill != null && !resumed -> {
                        held = fill
                        watchHeldCover(surface, fill)
                        AdsQaSession.record(
                            result.opportunity.auctionId,
                            "banner_held",
                            mapOf("latency_ms" to fill.age().inWholeMilliseconds.toString()),
                        )
                        OpportunityOutcome.HELD
                    }
                    else -> {
                        fill?.accept()
                        onFilled()
                        OpportunityOutcome.FILLED
                    }
                }
            }
            fill?.accept()
            if (expired.element) {
                session.expired()
                return OpportunityOutcome.EXPIRED
            }
            // Prebid targeting on a failed load makes the next attempt go direct to GAM.
            recoverWithDirectGam = result.prebidTargetingAdded
            if (outcome == null) {
                result.report.gamNeverResponded()
                Timber.tag("Ads").w("GAM did not answer within %s; retrying", GAM_RESPONSE_TIMEOUT)
            }
            val discardedOldCreative = session.unfilled(surface.hasCreative())
            return when {
                // RECOVER needs all three: the wrapper flag set in confirmed, Prebid targeting on
                // the request, and a session that is not COMPLETE. It skips the backoff so the
                // retry goes out at once.
                confirmed.element &&
                    recoverWithDirectGam &&
                    session.phase != BannerRefreshSession.Phase.COMPLETE -> {
                    OpportunityOutcome.RECOVER
                }
                discardedOldCreative -> OpportunityOutcome.FILLED
                else -> OpportunityOutcome.UNFILLED
            }
        } catch (cancellation: CancellationException) {
            // An open fill is dropped so a cancelled load never leaves a creative unaccounted for.
            // The reason is DISPOSED or PAUSED, depending on disposal.
            if (fill != null && fill.isOpenFill) {
                dropFill(surface, fill, if (disposed.get()) AdCancelReason.DISPOSED else AdCancelReason.PAUSED)
            }
            throw cancellation
        }
    }

    // For example, PREBID_RENDER_TIMEOUT becomes PREBID_RENDER_STALE, while categories outside
    // PREBID_RENDER_REJECTIONS pass through unchanged.
    @VisibleForTesting
    internal fun staleWhilePaused(result: GamLoadResult): GamLoadResult =
        if (result.errorCategory in PREBID_RENDER_REJECTIONS) {
            result.copy(errorCategory = ClientErrorCategory.PREBID_RENDER_STALE)
        } else {
            result
        }

    // It tears the slot down for good, then reports it as hidden.
    internal fun onUnsafeGamRefresh(report: AdOpportunityReporter) {
        report.unsafeGamRefresh()
        dispose()
        emit(W3WAdsBannerAction.ChangeVisibility(false))
    }

    // Each pass times one visible stretch, capped at session.remainingMs, and hands it to
    // consumeEligibleTime. True means the replacement is due. After a stretch that is not due, it
    // waits until the slot is visible again. surface.hasCreative() is only rechecked when a signal
    // changes.
    private suspend fun awaitReplacementDue(surface: BannerSurface) {
        if (session.phase != BannerRefreshSession.Phase.REFRESH) return
        signals.first { !surface.hasCreative() || (it.creativeVisible && it.inViewport && !it.collapsed) }
        while (true) {
            if (!surface.hasCreative()) {
                Timber.tag("Ads").w("Banner slot emptied under an armed countdown; requesting again")
                session.abandonCountdown()
                return
            }
            // Only time spent on screen counts towards the refresh countdown.
            val segmentStarted = timeSource.markNow()
            withTimeoutOrNull(session.remainingMs.milliseconds) {
                signals.first { !(it.creativeVisible && it.inViewport && !it.collapsed) }
            }
            if (session.consumeEligibleTime(segmentStarted.elapsedNow().inWholeMilliseconds)) break
            // The phase can change while waiting, for instance when the session stops. Then no
            // replacement is due.
            if (session.phase != BannerRefreshSession.Phase.REFRESH) return
            signals.first { !surface.hasCreative() || (it.creativeVisible && it.inViewport && !it.collapsed) }
        }
        Timber.tag("Ads").d("App-managed replacement due depth=%d", session.context.refreshDepth)
    }

    // Only the time still owed is waited. For example, on attempt 2 the backoff is 60s, so 45s
    // after the failure it waits 15s. With no failure stamped, it returns at once.
    private suspend fun awaitUnfilledBackoff() {
        val lastUnfilledAt = lastUnfilledAt ?: return
        val remaining = unfilledBackoff(unfilledAttempts) - lastUnfilledAt.elapsedNow()
        if (remaining.isPositive()) delay(remaining)
    }

    // The base doubles up to four times and is then capped. Attempt 1 gives 30s, 2 gives 60s, 3
    // gives 120s, 4 gives 240s, and 5 gives 480s, capped at 300s. An attempt of 0 is coerced to
    // 30s.
    private fun unfilledBackoff(attempt: Int): Duration =
        (UNFILLED_RETRY_BASE * (1 shl (attempt - 1).coerceIn(0, 4))).coerceAtMost(UNFILLED_RETRY_MAX)

    // The config defaults to currentConfig. runGamManaged passes its own snapshot so the funnel
    // and the request agree.
    private fun newFunnel(
        context: BannerRequestContext,
        config: W3WAdsBannerConfig = currentConfig,
    ): AdOpportunityFunnel =
        AdOpportunityFunnel(
            telemetry = telemetry,
            measurement = config.measurement,
            adUnitId = config.adManagerAdUnitId,
            logicalAdUnitCode = config.logicalAdUnitCode,
            requestedSizes = requestSizes.labels(),
            opportunity = context,
        )

    // The surface's auctionHost keys the demand. dispose releases the same host.
    private fun demandRequest(
        surface: BannerSurface,
        context: BannerRequestContext,
        config: W3WAdsBannerConfig,
    ): BannerDemandRequest =
        BannerDemandRequest(
            host = surface.auctionHost,
            adUnitId = config.adManagerAdUnitId,
            logicalAdUnitCode = config.logicalAdUnitCode,
            sizes = requestSizes,
            opportunity = context,
            prebid = config.prebid,
            measurement = config.measurement,
            refresh = config.refresh,
            mobileAuctionPolicy = config.mobileAuctionPolicy,
        )

    internal companion object {
        // This bounds each app-run load. A timeout counts as unfilled.
        val GAM_RESPONSE_TIMEOUT = 30.seconds
        val UNFILLED_RETRY_BASE = 30.seconds
        val UNFILLED_RETRY_MAX = 5.minutes
        // staleWhilePaused relabels these as PREBID_RENDER_STALE.
        val PREBID_RENDER_REJECTIONS =
            setOf(
                ClientErrorCategory.PREBID_RENDER_FAILED,
                ClientErrorCategory.PREBID_RENDER_TIMEOUT,
                ClientErrorCategory.PREBID_RENDER_INVALID_SIZE,
            )
    }
}
