package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.telemetry.AdCancelReason
import com.elnevia.feature.ads.telemetry.AdOpportunityReporter
import com.elnevia.feature.ads.telemetry.GamLoadResult
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * One GAM fill, tracked from its load until a creative owns the slot or the fill is
 * dropped.
 */
internal class PendingFill(
    private val report: AdOpportunityReporter,
    val auctionId: String,
    /** How long this fill may be held. */
    val maxHold: Duration,
    /** Whether this fill replaces a creative already on screen. */
    val replacesCreative: Boolean,
    private val timeSource: TimeSource,
    private val isCovered: () -> Boolean,
) {
    /**
     * OPEN moves to either ACCEPTED or DROPPED. Neither of those states is ever left.
     */
    private enum class State {
        OPEN,
        ACCEPTED,
        DROPPED,
    }

    private var state = State.OPEN
    private var loaded: GamLoadResult? = null
    private var loadedReported = false
    private var impressionOwed = false

    /** When the load was dispatched; null before that. */
    private var dispatchedAt: TimeMark? = null

    val accepted: Boolean get() = state == State.ACCEPTED

    /** A load is in and may still be held or dropped - no creative owns the slot yet. */
    val isOpenFill: Boolean get() = state == State.OPEN && loaded != null

    fun dispatched() {
        dispatchedAt = timeSource.markNow()
    }

    fun age(): Duration = dispatchedAt?.elapsedNow() ?: Duration.ZERO

    fun loaded(result: GamLoadResult) {
        loaded = result
        // A load that arrives before acceptance waits. Once the fill is accepted, the load is
        // reported at once.
        if (state == State.ACCEPTED) flush()
    }

    /**
     * An impression fired: reported at once if dropped, ignored while open and covered,
     * otherwise the fill is accepted and the impression reported after its load.
     */
    fun impression() {
        when (state) {
            // A dropped fill has already reported its load as cancelled, so the impression goes
            // straight out.
            State.DROPPED -> report.impression()

            // While the fill is covered, the impression is ignored and the fill stays open.
            State.OPEN -> if (!isCovered()) {
                state = State.ACCEPTED
                impressionOwed = true
                flush()
            }

            State.ACCEPTED -> {
                impressionOwed = true
                flush()
            }
        }
    }

    fun accept() {
        if (state != State.OPEN) return
        state = State.ACCEPTED
        flush()
    }

    /** Closes out an open fill, reporting its load as cancelled for [reason]. */
    fun drop(reason: AdCancelReason) {
        if (state != State.OPEN) return
        state = State.DROPPED
        // Reported with heldForReplace true, whatever replacesCreative is.
        report.gamSlotLoaded(GamLoadResult.cancelled(reason, latencyMs = age().inWholeMilliseconds, responseReceived = true))
    }

    private fun flush() {
        if (!loadedReported) {
            // With no load yet, the owed impression is kept. This means an impression is never
            // reported before its load.
            val result = loaded ?: return
            loadedReported = true
            report.gamSlotLoaded(result)
        }
        if (impressionOwed) {
            impressionOwed = false
            report.impression()
        }
    }
}
