package com.elnevia.feature.ads.fullscreen

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tracks whether a full-screen ad ([InterstitialAd]/[RewardedAd]) is on screen, as an observable
 * [isShowing] flag. Injected (`@Inject`, app-scoped). A per-call-site [newShow] token tracks one
 * display attempt.
 *
 * If a show gets no end signal, a backstop timer force-clears the flag after [maxShowAge]. The
 * backstop runs in [scope], by default a supervisor scope on Main.
 */
@Singleton
class FullScreenAdPresence internal constructor(
    private val scope: CoroutineScope,
    private val maxShowAge: Duration,
) {
    /**
     * Hilt uses this constructor. The internal one accepts another scope and maximum show age.
     */
    @Inject
    constructor() : this(
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
        maxShowAge = DEFAULT_MAX_SHOW_AGE,
    )

    /**
     * A show only moves PENDING, then ON_SCREEN, then GONE, and GONE is final.
     */
    private enum class State { PENDING, ON_SCREEN, GONE }

    // Number of shows currently on screen. Guarded by [this].
    private var onScreen: Int = 0
    /**
     * A counter lets overlapping shows keep the flag true until the last one ends. Two shown and
     * one gone leaves onScreen at 1, so isShowing stays true.
     */
    private val showing = MutableStateFlow(false)
    val isShowing: StateFlow<Boolean> = showing.asStateFlow()

    /** Starts tracking one display attempt. A new token per call site. */
    fun newShow(): Show = Show()

    /**
     * One display attempt. [shown] marks it on screen and starts the backstop; [gone] ends it for
     * good, clearing the flag and cancelling the backstop. [shown] only acts while pending, and
     * [gone] decrements only if the ad was actually on screen, so repeated calls are no-ops.
     */
    inner class Show {

        private var state = State.PENDING
        private var backstop: Job? = null

        fun shown() {
            synchronized(this@FullScreenAdPresence) {
                if (state != State.PENDING) return
                state = State.ON_SCREEN
                onScreen++
                showing.value = true
                // The backstop ends this same token, so a real gone() arriving later finds GONE
                // and does nothing.
                backstop = scope.launch {
                    delay(maxShowAge)
                    Timber.w("Full-screen ad showing for %s without an end signal; clearing", maxShowAge)
                    gone()
                }
            }
        }

        fun gone() {
            synchronized(this@FullScreenAdPresence) {
                // A show that never reached shown() leaves the counter alone, so onScreen cannot
                // go negative. Setting GONE also blocks a later shown().
                val wasOnScreen = state == State.ON_SCREEN
                state = State.GONE
                // When the backstop itself is the caller, it cancels itself here. gone() is its
                // last step, so nothing is skipped.
                backstop?.cancel()
                backstop = null
                if (wasOnScreen) {
                    onScreen--
                    showing.value = onScreen > 0
                }
            }
        }

        /**
         * Runs [show]; if it throws, calls [gone] and rethrows.
         */
        inline fun endIfThrows(show: () -> Unit) {
            try {
                show()
            } catch (throwable: Throwable) {
                // Any throwable, cancellation included, ends the token before it is rethrown, so
                // the flag does not wait for the backstop.
                gone()
                throw throwable
            }
        }
    }

    private companion object {
        val DEFAULT_MAX_SHOW_AGE: Duration = 5.minutes
    }
}
