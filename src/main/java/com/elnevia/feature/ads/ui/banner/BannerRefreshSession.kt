/*
 * Tracks one banner slot's refresh cycle: READY until a load outcome arrives, REFRESH while a
 * countdown runs, and COMPLETE once refresh is over. Decisions read an effective config merged
 * from the global config and an optional policy context, and it is rebuilt whenever either
 * changes. Callers call beginAttempt before each load, report filled, unfilled or expired
 * afterwards, and feed eligible elapsed time to consumeEligibleTime.
 */
package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.config.BannerRefreshConfig
import com.elnevia.feature.ads.policy.MobileAuctionPolicyContext
import com.elnevia.feature.ads.prebid.BannerRequestContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Refresh state for one banner slot. */
class BannerRefreshSession(
    globalConfig: BannerRefreshConfig,
    pageViewId: String = "app-page-view-session",
) {
    enum class Phase { READY, REFRESH, COMPLETE }

    private var globalConfig = globalConfig
    private var config = globalConfig
    private var policyContext: MobileAuctionPolicyContext? = null
    var context: BannerRequestContext = BannerRequestContext.initial(pageViewId)
        private set
    var phase = Phase.READY
        private set
    var remainingMs = 0L
        private set
    /**
     * Set by beginAttempt and cleared by every outcome; a second beginAttempt with no outcome in
     * between retries the context first.
     */
    private var attemptInFlight = false
    /**
     * True only after an unfilled load kept the on-screen creative; it makes the countdown's end
     * call replacementSpentAtSameDepth instead of nextRefresh.
     */
    private var retryAtSameDepth = false

    val intervalSeconds get() = config.interval.inWholeSeconds
    val maxRefreshCount get() = config.maxRefreshCount

    fun updateGlobalConfig(value: BannerRefreshConfig) {
        globalConfig = value
        rebaseEffectiveConfig()
        // A running countdown stops at once; a READY slot goes to COMPLETE on its next filled,
        // because the rebased config is disabled.
        if (!value.enabled && phase == Phase.REFRESH) stop()
    }

    fun applyPolicy(context: MobileAuctionPolicyContext?) {
        policyContext = context
        rebaseEffectiveConfig()
    }

    fun beginAttempt(): BannerRequestContext {
        if (attemptInFlight) context = context.retry()
        attemptInFlight = true
        return context
    }

    fun filled() {
        attemptInFlight = false
        retryAtSameDepth = false
        if (phase != Phase.READY) return
        val interval = config.interval.inWholeMilliseconds
        // E.g. a 30 s interval under the cap gives REFRESH with 30000 ms; an interval of 0 gives
        // COMPLETE with 0.
        phase = if (!config.enabled || capReached() || interval <= 0) {
            Phase.COMPLETE
        } else {
            Phase.REFRESH
        }
        remainingMs = if (phase == Phase.REFRESH) interval else 0L
    }

    /** Returns true when the on-screen creative is kept and a same-depth retry is counted down. */
    fun unfilled(creativeOnScreen: Boolean): Boolean {
        attemptInFlight = false
        context = context.retry()
        if (phase != Phase.READY) return false
        if (capReached()) {
            phase = Phase.COMPLETE
            remainingMs = 0L
            return false
        }
        val interval = config.interval.inWholeMilliseconds
        // With no creative on screen, the slot stays READY with no countdown.
        if (!creativeOnScreen || !config.enabled || interval <= 0) return false
        phase = Phase.REFRESH
        remainingMs = interval
        retryAtSameDepth = true
        return true
    }

    /** Drops a running refresh countdown and returns to READY with a retry context. */
    fun abandonCountdown() {
        if (phase != Phase.REFRESH) return
        context = context.retry()
        phase = Phase.READY
        remainingMs = 0L
        retryAtSameDepth = false
    }

    /** Ends the in-flight attempt and moves to a retry context. */
    fun expired() {
        attemptInFlight = false
        context = context.retry()
    }

    fun consumeEligibleTime(elapsedMs: Long): Boolean {
        if (phase != Phase.REFRESH) return false
        // Negative elapsed time counts as 0; e.g. 5000 ms left minus 7000 ms elapsed clamps to 0
        // and ends the countdown.
        remainingMs = (remainingMs - elapsedMs.coerceAtLeast(0L)).coerceAtLeast(0L)
        if (remainingMs > 0) return false
        context = if (retryAtSameDepth) {
            context.replacementSpentAtSameDepth()
        } else {
            context.nextRefresh()
        }
        retryAtSameDepth = false
        phase = Phase.READY
        return true
    }

    fun stop() {
        attemptInFlight = false
        retryAtSameDepth = false
        phase = Phase.COMPLETE
        remainingMs = 0L
    }

    private fun capReached(): Boolean {
        // A null cap means no limit; with cap 3, three spent replacements reach it.
        val cap = config.maxRefreshCount ?: return false
        return context.replacementsSpent >= cap
    }

    private fun rebaseEffectiveConfig() {
        val policy = policyContext
        if (policy == null) {
            config = globalConfig
            return
        }
        // The policy cadence replaces the global interval; its launch cap can only
        // make the global cap stricter.
        val globalLimit = globalConfig.maxRefreshCount
        val policyLimit = policy.maxRefreshCount
        // E.g. global 60 s with cap 5 and policy 30 s with cap 3 yield 30 s and cap 3; disabled in
        // either stays disabled.
        config = globalConfig.copy(
            enabled = globalConfig.enabled && policy.refreshEnabled,
            interval = policy.refreshIntervalSeconds.toDuration(DurationUnit.SECONDS),
            maxRefreshCount = when {
                globalLimit == null -> policyLimit
                policyLimit == null -> globalLimit
                else -> minOf(globalLimit, policyLimit)
            },
        )
    }
}
