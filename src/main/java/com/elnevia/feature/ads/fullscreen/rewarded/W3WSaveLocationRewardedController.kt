package com.elnevia.feature.ads.fullscreen.rewarded

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.config.RewardedAdPlacement
import com.elnevia.feature.ads.core.AdsReadyState
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.preferences.AppPrefsManager

import java.lang.ref.WeakReference

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

import timber.log.Timber

/** Logs a debug message under the ads tag. */
private inline fun d(message: () -> String) {
    Timber.tag("Ads").d(message())
}

/**
 * Preloads and presents the Save Location rewarded ad.
 *
 * The caller only describes user intent ([syncPreloading], [onSavedLocationsChanged],
 * [watchAd], [cancelPendingAttempt]). This controller preloads while the user is at the
 * save limit or an attempt is in flight, serves through the shared [RewardedAdSource], and
 * exposes whether the offer should be shown ([isOfferAvailable]) and whether an ad is ready
 * ([isAdReady]).
 *
 * The offer is withheld for Pro users ([AppPrefsManager.isProUser]), while ads are blocked,
 * when [RewardedAdPlacement.SAVE_LOCATION] is disabled, or when ads failed to initialise.
 *
 * Guarantees:
 *   - only one ad unit is preloaded at a time;
 *   - a tap while an attempt is in flight is ignored;
 *   - a failed show finishes the attempt, so the offer cannot get stuck.
 *
 * Singleton, so the preload outlives the screen that shows the offer.
 */
@Singleton
class W3WSaveLocationRewardedController @Inject constructor(
    private val adsManager: W3WAdsManager,
    private val prefsManager: AppPrefsManager,
    private val adSource: RewardedAdSource<RewardedAd>,
    private val adRequestFactory: AdRequestFactory,
    private val endpointResolver: EndpointResolver,
    private val configProvider: AdsConfigProvider,
    application: Application,
    private val fullScreenAdPresence: FullScreenAdPresence = FullScreenAdPresence(),
) {
    /** At most one attempt in flight. Main-thread only. */
    private var attempt: Attempt? = null

    /** Whether the saved count has reached the limit passed to [onSavedLocationsChanged]. Main-thread only. */
    private var isNearSaveLimit = false

    /** Ad unit currently being preloaded, or null. Main-thread only. */
    private var preloadingAdUnitId: String? = null

    /** The most recently resumed activity. Main-thread only. */
    private var resumedActivity: WeakReference<Activity>? = null

    /**
     * SupervisorJob keeps one failing child, such as an outcome callback that throws, from
     * cancelling the scope and with it the outlook collection. Main.immediate runs the work inline
     * when the caller is already on the main thread.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _isOfferAvailable = MutableStateFlow(false)
    val isOfferAvailable: StateFlow<Boolean> = _isOfferAvailable.asStateFlow()

    private val _isAdReady = MutableStateFlow(false)
    val isAdReady: StateFlow<Boolean> = _isAdReady.asStateFlow()

    // How long an ad may be gone without a close signal before the attempt is closed. Adjustable in tests.
    internal var adGoneGrace: Duration = 1500.toDuration(DurationUnit.MILLISECONDS)

    /**
     * The config value itself is ignored; its emissions only trigger a recompute, because
     * outlook() reads the placement flag directly. distinctUntilChanged resyncs only when the
     * outlook actually changes.
     */
    private val outlookChanges = combine(
        adsManager.adsReadyState,
        adsManager.isAdsBlocked,
        configProvider.changes,
    ) { adsReadyState, isAdsBlocked, _ ->
        outlook(adsReadyState, isAdsBlocked)
    }.distinctUntilChanged()

    private enum class AdsOutlook {
        /** Ads are ready to serve. Preload now. */
        ALLOWED,

        /** Not servable yet. Start preloading once ready. */
        PENDING,

        /** Pro user, ads blocked, placement disabled, or ads failed to initialise. */
        BLOCKED,
    }

    init {
        mainScope.launch {
            // combine emits only after all three sources have emitted once, so the first sync
            // waits for configProvider.changes to produce a value.
            outlookChanges.collect { syncPreloading() }
        }
        application.registerActivityLifecycleCallbacks(ResumedActivityTracker())
    }

    /**
     * Keeps the offer and the preload in step with the current state.
     *
     * Preloads only while the outlook is ALLOWED and the user is at the save limit or an
     * attempt is in flight; otherwise any running preload is stopped.
     */
    fun syncPreloading() {
        // An attempt in flight keeps the preload running even after the user drops below the
        // limit.
        if (outlook() == AdsOutlook.ALLOWED && (isNearSaveLimit || attempt != null)) {
            ensurePreloading()
        } else if (preloadingAdUnitId != null) {
            stopPreloading()
        }
        refreshOffer()
    }

    /**
     * Records whether [savedCount] has reached [freeLimit], and resyncs the preload and the
     * offer when that changes.
     */
    fun onSavedLocationsChanged(savedCount: Int, freeLimit: Int) {
        // For example, savedCount 5 and freeLimit 5 counts as at the limit. Repeated calls that
        // leave the state unchanged do no resync.
        val nearLimit = savedCount >= freeLimit
        if (isNearSaveLimit == nearLimit) return
        isNearSaveLimit = nearLimit
        syncPreloading()
    }

    val isAttemptInFlight: Boolean get() = attempt != null

    /**
     * Shows the rewarded ad from [activity], reporting results through [onOutcome].
     * Main-thread only.
     */
    fun watchAd(activity: Activity, onOutcome: (RewardedAdOutcome) -> Unit) {
        if (attempt != null) {
            d { "Rewarded attempt already in flight; ignoring tap" }
            return
        }
        // Placement switched off: refresh so the offer goes away.
        if (!isPlacementEnabled()) {
            d { "Rewarded switched off; ignoring tap" }
            refreshOffer()
            return
        }

        val ad = if (outlook() == AdsOutlook.ALLOWED) {
            adSource.pollAd(ensurePreloading())
        } else {
            null
        }
        // This is recomputed right after polling, because the poll may have taken the ready ad.
        refreshAdReady()
        if (ad == null) {
            d { "Rewarded unavailable (outlook=${outlook()})" }
            onOutcome(RewardedAdOutcome.Unavailable)
            return
        }

        // The attempt is set before showing, so callbacks and lifecycle events fired during the
        // show can find it.
        val current = Attempt(activity.javaClass, onOutcome)
        attempt = current
        show(current, ad, activity)
    }

    /**
     * Abandons the attempt if, and only if, the ad's activity is no longer alive.
     * No outcome is reported for an abandoned attempt.
     */
    fun cancelPendingAttempt() {
        val current = attempt ?: return
        // If the ad's activity was never recorded, it counts as not alive, so an attempt whose ad
        // never opened an activity is abandoned.
        if (current.isAdActivityAlive) return
        current.finished = true
        current.graceJob?.cancel()
        current.presence?.gone()
        d { "Rewarded attempt abandoned; ad no longer on screen" }
        attempt = null
    }

    private fun show(current: Attempt, ad: RewardedAd, activity: Activity) {
        // Lets [ResumedActivityTracker] pick up the ad's activity once the show has started.
        current.isShowStarted = true

        // Marks a full-screen ad as on screen until it is dismissed, fails or is found gone.
        val presence = fullScreenAdPresence.newShow()
        current.presence = presence
        presence.shown()

        try {
                adSource.show(
                    ad,
                    activity,
                    object : RewardedAdCallbacks {
                        override fun onShown() {
                            // Callbacks may arrive off the main thread. Attempt state is touched
                            // only inside mainScope, because it is main-thread confined.
                            mainScope.launch {
                                d { "Rewarded shown" }
                                current.isPresented = true
                            }
                        }

                        override fun onUserEarnedReward() {
                            mainScope.launch {
                                deliverReward(current)
                            }
                        }

                        override fun onDismissed() {
                            // The presence is released synchronously, before the main-thread hop,
                            // so it does not wait on dispatch.
                            presence.gone()
                            mainScope.launch { 
                                d { "Rewarded dismissed (rewardEarned=${current.rewardEarned}, finished=${current.finished})" }
                                finish(current, RewardedAdOutcome.Closed(current.rewardEarned))
                            }
                        }

                        override fun onFailedToShow(message: String) {
                            presence.gone()
                            mainScope.launch {
                                d { "Rewarded failed to show: $message" }
                                finish(
                                    current,
                                    if (current.rewardEarned) {
                                        RewardedAdOutcome.Closed(true)
                                    } else {
                                        RewardedAdOutcome.Unavailable
                                    },
                                )
                            }
                        }
                    },
                )
        } catch (throwable: Throwable) {
            // A synchronous throw from show must not leave the full-screen presence marked as on
            // screen.
            presence.gone()
            throw throwable
        }
    }

    /** Reports the reward at most once per attempt, even when it arrives after the close. */
    private fun deliverReward(current: Attempt) {
        // The reward is still reported after the attempt has finished, so RewardEarned may follow
        // Closed. It is reported only once per attempt.
        if (current.rewardEarned) return
        current.rewardEarned = true
        d { if (current.finished) "Rewarded reward earned after close" else "Rewarded reward earned" }
        current.onOutcome(RewardedAdOutcome.RewardEarned)
    }

    private fun finish(current: Attempt, outcome: RewardedAdOutcome) {
        // The first of dismissed, failed-to-show and the watchdog wins; later calls do nothing.
        if (current.finished) return
        current.finished = true
        current.graceJob?.cancel()
        current.presence?.gone()
        // The identity check stops a stale attempt from clearing a newer one.
        if (attempt === current) {
            attempt = null
        }
        current.onOutcome(outcome)
    }

    /** Starts the watchdog that closes the attempt after its ad has been gone for [adGoneGrace]. */
    private fun startAdGoneGrace(current: Attempt) {
        // Without the isPresented check, a host that resumes before the ad appears would close the
        // attempt early.
        if (current.finished || !current.isPresented) return
        // A grace period already counting down is left alone.
        if (current.graceJob?.isActive == true) return
        // The ad is marked off screen as soon as the countdown starts, not when it ends.
        current.presence?.gone()
        current.graceJob = mainScope.launch {
            delay(adGoneGrace)
            d { "Rewarded ad gone without a close signal; closing (rewardEarned=${current.rewardEarned})" }
            finish(current, RewardedAdOutcome.Closed(current.rewardEarned))
        }
    }

    /**
     * Starts preloading the resolved rewarded ad unit unless that ad unit is already being
     * preloaded.
     *
     * @return the ad unit being preloaded, for the caller to poll against.
     */
    private fun ensurePreloading(): String {
        val adUnitId = endpointResolver.resolveAdUnit(
            live = "YOUR_REWARDED_AD_UNIT_ID",
            test = "/21775744923/example/rewarded",
        )
        // If the resolved unit has changed, the old preload is stopped first, so only one unit is
        // preloaded at a time.
        if (preloadingAdUnitId == adUnitId) return adUnitId

        stopPreloading()
        adSource.startPreloading(
            adUnitId = adUnitId,
            request = adRequestFactory.fullScreen(adUnitId),
            listener = object : RewardedPreloadListener {
                override fun onAdPreloaded() {
                    mainScope.launch { refreshAdReady() }
                }

                override fun onAdFailedToPreload(message: String) {
                    d { "Rewarded preload failed: $message" }
                    mainScope.launch { refreshAdReady() }
                }
            },
        )
        preloadingAdUnitId = adUnitId
        return adUnitId
    }

    private fun refreshOffer() {
        // The offer stays visible while PENDING; isAdReady tells whether an ad can be served yet.
        _isOfferAvailable.value = outlook() != AdsOutlook.BLOCKED
        refreshAdReady()
    }

    /** Ad-ready state uses the same ALLOWED gate as [watchAd]. */
    private fun refreshAdReady() {
        val adUnitId = preloadingAdUnitId
        _isAdReady.value =
            outlook() == AdsOutlook.ALLOWED &&
            adUnitId != null &&
            adSource.isAdAvailable(adUnitId)
    }

    private fun stopPreloading() {
        val adUnitId = preloadingAdUnitId ?: return
        adSource.stopPreloading(adUnitId)
        preloadingAdUnitId = null
    }

    /** Whether rewarded ads are enabled for the save-location placement. */
    private fun isPlacementEnabled(): Boolean =
        configProvider.rewardedEnabled(RewardedAdPlacement.SAVE_LOCATION)

    /**
     * Whether a rewarded ad can be served now, may be served later, or not at all.
     *
     * @param adsReadyState defaults to the manager's current state
     * @param isAdsBlocked defaults to the manager's current state
     */
    private fun outlook(
        adsReadyState: AdsReadyState = adsManager.adsReadyState.value,
        isAdsBlocked: Boolean = adsManager.isAdsBlocked.value,
    ): AdsOutlook = when {
        // Pro status is checked first. FAILED blocks for good, while any other not-ready state is
        // PENDING.
        prefsManager.isProUser() -> AdsOutlook.BLOCKED
        isAdsBlocked -> AdsOutlook.BLOCKED
        !isPlacementEnabled() -> AdsOutlook.BLOCKED
        adsReadyState == AdsReadyState.FAILED -> AdsOutlook.BLOCKED
        adsReadyState == AdsReadyState.READY -> AdsOutlook.ALLOWED
        else -> AdsOutlook.PENDING
    }

    /**
     * One rewarded show: the activity class it came from, where its outcome goes, and its
     * progress. Main-thread confined.
     */
    private class Attempt(
        val hostClass: Class<out Activity>,
        val onOutcome: (RewardedAdOutcome) -> Unit,
    ) {
        /** The ad's own activity, once it has been created. */
        var adActivity: WeakReference<Activity>? = null

        var presence: FullScreenAdPresence.Show? = null

        /** Set when the ad has been seen on screen, so its disappearance counts as a close. */
        var isPresented = false

        /** Set just before the ad is shown; from then on a new activity may be the ad's. */
        var isShowStarted = false

        /** Set once the reward has been reported. */
        var rewardEarned = false

        /** Set once the outcome has been reported or the attempt abandoned. */
        var finished = false

        /** Watchdog that closes the attempt after the ad has gone. */
        var graceJob: Job? = null

        val isAdActivityAlive: Boolean
            get() {
                // A missing reference counts as not alive.
                val ref = adActivity ?: return false
                val activity = ref.get()
                return activity != null && !activity.isFinishing
            }
    }

    /**
     * Tracks the resumed activity and the ad's activity, so an ad that goes away without a
     * close signal still finishes its attempt.
     */
    private inner class ResumedActivityTracker : Application.ActivityLifecycleCallbacks {

        /**
         * The first activity other than the host created after the show started is taken as
         * the ad's activity, and the ad as presented.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val current = attempt ?: return
            if (!current.isShowStarted) return
            // Classes are compared rather than instances, so a new instance of the host activity
            // is never taken for the ad's activity.
            if (activity.javaClass == current.hostClass) return
            // Only the first qualifying activity is recorded; later ones are ignored.
            if (current.adActivity != null) return
            current.adActivity = WeakReference(activity)
            current.isPresented = true
        }

        override fun onActivityResumed(activity: Activity) {
            val current = attempt
            val isHost = current != null && activity.javaClass == current.hostClass
            // The host is back after the show started and the ad's activity is gone.
            val isReturning = current != null &&
                isHost &&
                current.isShowStarted &&
                !current.isAdActivityAlive

            resumedActivity = WeakReference(activity)
            if (current == null) return

            // Host back without the ad: start the watchdog. Another activity in front: stop it.
            if (isReturning) {
                startAdGoneGrace(current)
            } else if (!isHost) {
                // A non-host activity in front, such as the ad returning, stops the countdown.
                current.graceJob?.cancel()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // The reference is cleared only when the recorded activity pauses, so a late pause
            // from an older activity cannot erase a newer resume.
            if (resumedActivity?.get() === activity) resumedActivity = null
        }

        override fun onActivityDestroyed(activity: Activity) {
            val current = attempt ?: return
            if (current.adActivity?.get() !== activity) return

            // The ad's activity is gone; if the host is in front, close after the grace period.
            current.adActivity = null
            // If the host is not in front, the countdown starts later, when onActivityResumed sees
            // the host return.
            if (!isHostResumed(current)) return
            startAdGoneGrace(current)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
    }

    /** Whether [current]'s host is the resumed activity. */
    private fun isHostResumed(current: Attempt): Boolean =
        resumedActivity?.get()?.javaClass == current.hostClass
}
