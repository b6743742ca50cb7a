package com.elnevia.feature.ads.fullscreen.interstitial

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.FullScreenAdConfig
import com.elnevia.feature.ads.config.FullScreenPlacement
import com.elnevia.feature.ads.config.ShowCadence
import com.elnevia.feature.ads.core.AdsForegroundMonitor
import com.elnevia.feature.ads.core.AdsReadyState
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.fullscreen.AdLoadResult
import com.elnevia.feature.ads.fullscreen.FullScreenAdCallbacks
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence
import com.elnevia.feature.ads.fullscreen.FullScreenAdSource
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.preferences.AppPrefsManager
import java.lang.ref.WeakReference
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Interstitial frequency cap, in navigate presses between shows.
 */
private const val DEFAULT_NAVIGATES_PER_SHOW = 2

/**
 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
 */
private const val MS_PER_DAY = 86_400_000L

/**
 * Client-side cadence engine for the Navigate interstitial.
 *
 * An interstitial is preloaded and held ready while ads are READY; on each eligible
 * Navigate tap the cadence (derived from the [ShowCadence] — every Nth eligible tap
 * shows), the daily caps and the cooldown decide whether a cached interstitial is
 * shown. An eligible tap that does not show resolves its action straight away. The
 * counters live in the shared [AppPrefsManager], so the cadence carries across app
 * sessions.
 */
@Singleton
class W3WNavigateInterstitialController @Inject constructor(
  private val configProvider: AdsConfigProvider,
  private val adsManager: W3WAdsManager,
  private val prefsManager: AppPrefsManager,
  private val adSource: FullScreenAdSource<InterstitialAd>,
  private val adRequestFactory: AdRequestFactory,
  private val foregroundMonitor: AdsForegroundMonitor,
  private val fullScreenAdPresence: FullScreenAdPresence = FullScreenAdPresence(),
  application: Application? = null,
) {

  /**
   * SupervisorJob keeps one failed child from cancelling the others; Main.immediate runs launched
   * work inline when already on the main thread.
   */
  private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /** Clock seams for the cooldown / cache-staleness logic. */
  internal var elapsedRealtimeMs: () -> Long = { SystemClock.elapsedRealtime() }
  /**
   * The cooldown stamp is stored across sessions, so it uses wall time; elapsedRealtime restarts
   * from zero at boot.
   */
  internal var nowWallMs: () -> Long = { System.currentTimeMillis() }

  /**
   * The authority on "what day is it?" for the daily cap — replaceable like the other
   * time sources here ([elapsedRealtimeMs], [nowWallMs]). Production reads the device's
   * *local* calendar day — a daily cap means *my* days, and a UTC window opens
   * mid-evening for a local user (10:30 PM local being already "tomorrow" in UTC).
   * The timezone offset used is the one in effect at the current instant.
   */
  internal var currentEpochDay: () -> Long = {
    val now = nowWallMs()
    (now + TimeZone.getDefault().getOffset(now)) / MS_PER_DAY
  }

  private val placementConfig: FullScreenAdConfig
    get() = configProvider.fullScreen(FullScreenPlacement.NAVIGATE_INTERSTITIAL)

  // Backgrounded → idle: keep the already-loaded interstitial.
  private var isForeground = false

  /** One cached interstitial, with the moment it was loaded (for pre-show staleness). */
  private var cachedAd: InterstitialAd? = null
  /**
   * Measured on elapsedRealtime, so wall-clock changes never alter an ad's age.
   */
  private var cachedAtElapsedMs = 0L
  private var isLoading = false

  // Timer that fires when the cached interstitial leaves its load-to-show window.
  // Armed on each successful preload, re-armed on each foreground return, and
  // cancelled on background (idle) — so a cached ad is discarded *while the app
  // is open* and immediately replaced, never silently expiring in the background.
  private var expiryJob: Job? = null

  init {
    // Track Activity lifecycle so a show can be reconciled with what actually came
    // on screen (see the [ShowWatch] comment). No-op when no Application is injected.
    application?.registerActivityLifecycleCallbacks(AdActivityTracker())

    // Follow the app-wide foreground state and the ads readiness.
    mainScope.launch {
      foregroundMonitor.register(::onAppForegrounded, ::onAppBackgrounded)
      // collect does not return while the scope lives, so the foreground registration has to come
      // before it.
      adsManager.adsReadyState.collect { state ->
        if (state == AdsReadyState.READY) {
          // Ads became ready: top up the cadence cache (guarded, so a no-op when
          // already topped up).
          maybePreload(prefsManager.navigateInterstitialEligibleCount)
        } else if (cachedAd != null) {
          Timber.tag("Ads").d("Discarding cached interstitial: ads no longer READY")
          clearCachedAd()
        }
      }
    }
  }

  private fun onAppForegrounded() {
    isForeground = true
    // Anything still held expired while idle — replace it now rather than waiting
    // for the next eligible tap.
    if (discardStaleCachedAd()) {
      Timber.tag("Ads").d("Foreground: cached interstitial had expired; requesting a replacement")
      maybePreload(prefsManager.navigateInterstitialEligibleCount)
    } else {
      scheduleExpiryRefresh()
    }
  }

  private fun onAppBackgrounded() {
    isForeground = false
    if (expiryJob != null) Timber.tag("Ads").d("Background: expiry refresh cancelled")
    cancelExpiryRefresh()
  }

  /**
   * Arms a timer that discards-and-replaces the cached interstitial the instant it
   * passes [FullScreenAdConfig.staleAfter] — only while foregrounded.
   */
  private fun scheduleExpiryRefresh() {
    cancelExpiryRefresh()
    if (cachedAd == null || !isForeground) return
    val age = elapsedRealtimeMs() - cachedAtElapsedMs
    // +1ms because an ad only counts as stale once its age exceeds staleAfter.
    val delayMs = placementConfig.staleAfter.inWholeMilliseconds - age + 1
    Timber.tag("Ads").d("Cached interstitial expires in ${delayMs}ms; refresh armed")
    lateinit var job: Job
    job = mainScope.launch {
      delay(delayMs.coerceAtLeast(0))
      // Clear our own handle before the staleness check, so the clearCachedAd inside
      // discardStaleCachedAd does not cancel this running job; the identity check keeps a newer
      // timer's handle intact.
      if (expiryJob === job) expiryJob = null
      if (!discardStaleCachedAd()) {
        // Not stale yet: re-arm against the remaining age.
        scheduleExpiryRefresh()
        return@launch
      }
      Timber.tag("Ads").d("Expiry reached with the app open; requesting a replacement")
      maybePreload(prefsManager.navigateInterstitialEligibleCount)
    }
    expiryJob = job
  }

  private fun cancelExpiryRefresh() {
    expiryJob?.cancel()
    expiryJob = null
  }

  /**
   * Called once per eligible Navigate tap. Runs [onContinue] — the original tap's deferred
   * action — exactly once, synchronously when there is no show to wait for, otherwise
   * after the interstitial is dismissed or fails to show.
   */
  fun onEligibleNavigate(activity: Activity, onContinue: () -> Unit) {
    val begin = elapsedRealtimeMs()
    val timed: () -> Unit = {
      val elapsed = elapsedRealtimeMs() - begin
      Timber.tag("Ads").d("Navigate continue latency: ${elapsed}ms")
      onContinue()
    }
    val config = placementConfig
    // No counter change here, so taps while ads are off do not advance the cadence.
    if (!areAdsAllowed() || !config.enabled) {
      timed()
      return
    }

    val eligibleCount = prefsManager.navigateInterstitialEligibleCount
    val next = eligibleCount + 1
    val perShow = navigatesPerShow(config)
    // With n = 3: counts 0 and 1 move to 1 and 2; at count 2, next is 3 and the tap is armed. An
    // armed tap never raises the count, only a recorded show resets it.
    val armed = next >= perShow
    Timber.tag("Ads").d(
      "Eligible Navigate (count=$eligibleCount, armed=$armed, " +
        "shownToday=${showCountOn(currentEpochDay())}/${config.dailyCap ?: "∞"}, " +
        "cached=${cachedAd != null})",
    )

    if (!armed) {
      prefsManager.navigateInterstitialEligibleCount = next
      timed()
      // Uses the new count, so the ad is loaded one tap ahead of arming: with n = 3, count 2
      // triggers the preload.
      maybePreload(next)
      return
    }

    // Armed. Show if cached + capped-allowed + not cooling down; otherwise just continue.
    if (isDailyCapReached() || isCoolingDown(config)) {
      timed()
      return
    }

    if (!isResumedForAds(activity)) {
      // Never overlay a backgrounded/paused Activity. Keep the counter at the arming
      // value and the ad cached, so the next eligible tap shows it.
      Timber.tag("Ads").w("Skipping interstitial: activity not RESUMED (ad kept for next show)")
      timed()
      return
    }

    // The ad is taken only after every other check has passed, so a skipped show leaves it cached.
    val ad = takeFreshCachedAd()
    if (ad != null) {
      show(activity, ad, timed)
    } else {
      // Armed but nothing ready — don't hard-block navigation. Keep the counter at
      // the arming value so the next eligible tap tries again.
      timed()
      // eligibleCount + 1 is the arming value, so this always requests a load while caps allow.
      maybePreload(eligibleCount)
    }
  }

  private fun show(activity: Activity, ad: InterstitialAd, onContinue: () -> Unit) {
    var continued = false
    /** Runs the deferred tap action exactly once — after a dismissal, or a failed show — then tops up the cache. */
    fun continueOnce() {
      // Guards against the action running twice, for instance if both onDismissed and
      // onFailedToShow fire.
      if (continued) return
      continued = true
      onContinue()
      maybePreload(prefsManager.navigateInterstitialEligibleCount)
    }

    Timber.tag("Ads").d("Showing Navigate interstitial")
    // Flag the cover immediately; [ShowWatch] reconciles it with what actually
    // comes on screen.
    val show = fullScreenAdPresence.newShow()
    // Raised before the SDK call, so the cover is up even if callbacks come late.
    show.shown()
    // Set before adSource.show, so the ad Activity's creation is seen by AdActivityTracker.
    showWatch = ShowWatch(activity::class.java, show)
    try {
      adSource.show(ad, activity, object : FullScreenAdCallbacks {
        override fun onShown() {
          // Caps, cooldown and the counter reset are recorded only when the ad really shows, so a
          // failed show uses up none of them.
          mainScope.launch { recordSuccessfulShow() }
        }

        override fun onDismissed() {
          // Clear the cover synchronously on the callback, so the banner never locks.
          show.gone()
          // Only the cover clearing above is synchronous; the watch and the deferred action run on
          // mainScope.
          mainScope.launch {
            endShowWatch(show)
            continueOnce()
          }
        }

        override fun onFailedToShow(message: String) {
          // Same synchronous cover clearing as onDismissed.
          show.gone()
          Timber.tag("Ads").e("Interstitial failed to show: $message")
          // Release the original tap — failing to show an ad must never trap the user.
          mainScope.launch {
            endShowWatch(show)
            continueOnce()
          }
        }
      })
    } catch (e: Throwable) {
      // Settle the cover if show() throws. The show watch stays armed on the throw
      // path too.
      show.gone()
      throw e
    }
  }

  /** Preloads only once the counter reaches what this placement's cadence implies. */
  private fun maybePreload(currentCount: Int) {
    // With n = 2, a count of 1 already preloads; with n = 1, every call does.
    val config = placementConfig
    if (config.enabled &&
      currentCount + 1 >= navigatesPerShow(config) && !isDailyCapReached()
    ) preload()
  }

  /**
   * True when this placement's own daily cap, or the daily cap over every interstitial
   * the app serves, is used up for today. An exhausted cap also defers preloading, so
   * no ad is loaded that can't show today.
   */
  private fun isDailyCapReached(): Boolean {
    val config = placementConfig
    val today = currentEpochDay()
    // A cap of 0 blocks every show, since any count is >= 0.
    return (config.dailyCap != null && showCountOn(today) >= config.dailyCap) ||
      (config.totalDailyCap != null && totalShowCountOn(today) >= config.totalDailyCap)
  }

  private fun isCoolingDown(config: FullScreenAdConfig): Boolean {
    // No minimum gap between shows unless the config sets one.
    val min = config.minBetweenShows ?: return false
    val last = prefsManager.navigateInterstitialLastShownMs
    // Zero means no show recorded yet.
    if (last == 0L) return false
    val elapsed = nowWallMs() - last
    // Wall-clock can move backwards (NTP jump, manual change): re-anchor the stamp
    // to now and restart the cooldown.
    if (elapsed < 0) {
      Timber.tag("Ads").w("Wall clock moved backwards; restarting interstitial cooldown")
      prefsManager.navigateInterstitialLastShownMs = nowWallMs()
      // Returning true restarts the full minBetweenShows gap from now.
      return true
    }
    // With a 5-minute gap and 120_000ms elapsed, the tap is still cooling down.
    if (elapsed < min.inWholeMilliseconds) {
      Timber.tag("Ads").d("Interstitial cooling down: ${elapsed}ms of $min")
      return true
    }
    return false
  }

  /** This placement's interstitials shown today (0 when the stored day is stale). */
  private fun showCountOn(day: Long): Int =
    if (prefsManager.navigateInterstitialShowDay == day) prefsManager.navigateInterstitialShowCount else 0

  /** Every interstitial the app served today (0 when the stored day is stale). */
  private fun totalShowCountOn(day: Long): Int =
    if (prefsManager.interstitialTotalShowDay == day) prefsManager.interstitialTotalShowCount else 0

  private fun recordSuccessfulShow() {
    val today = currentEpochDay()
    // Each count is read before its day is written, so a count from an earlier day restarts at 1
    // instead of adding to it.
    prefsManager.navigateInterstitialShowCount = showCountOn(today) + 1
    prefsManager.navigateInterstitialShowDay = today
    // The app-wide daily counter feeds the total cap.
    prefsManager.interstitialTotalShowCount = totalShowCountOn(today) + 1
    prefsManager.interstitialTotalShowDay = today
    prefsManager.navigateInterstitialEligibleCount = 0
    prefsManager.navigateInterstitialLastShownMs = nowWallMs()
    Timber.tag("Ads").d(
      "Interstitial shown: counter reset, shows today=${showCountOn(today)}/${placementConfig.dailyCap ?: "∞"}",
    )
  }

  private fun preload() {
    // Drop a stale ad first, or it would block the cachedAd != null check and no replacement would
    // load.
    discardStaleCachedAd()
    if (!areAdsAllowed() || isLoading || cachedAd != null) return
    val config = placementConfig
    isLoading = true
    val begin = elapsedRealtimeMs()
    Timber.tag("Ads").d("Preloading Navigate interstitial")
    adSource.load(adRequestFactory.fullScreen(config.adUnitId)) { result ->
      val elapsed = elapsedRealtimeMs() - begin
      // Cache state is only changed on mainScope, whatever thread the load result arrives on.
      mainScope.launch {
        // Reset for both outcomes, so a failed load does not block later preloads.
        isLoading = false
        when (result) {
          is AdLoadResult.Loaded -> {
            // Ads may have become disallowed during the load (e.g. the user went
            // Pro); drop the ad rather than cache it.
            if (!areAdsAllowed()) {
              Timber.tag("Ads").w("Dropping interstitial: ads disallowed mid-load")
            } else {
              Timber.tag("Ads").d("Navigate interstitial cached (load duration ${elapsed}ms)")
              cachedAd = result.ad
              // Age is counted from arrival, not from the request.
              cachedAtElapsedMs = elapsedRealtimeMs()
              scheduleExpiryRefresh()
            }
          }
          is AdLoadResult.Failed ->
            Timber.tag("Ads").e("Navigate interstitial failed to load after ${elapsed}ms: ${result.message}")
        }
      }
    }
  }

  /** Drops (and returns true) if a cached interstitial has aged past [FullScreenAdConfig.staleAfter]. */
  private fun discardStaleCachedAd(): Boolean {
    if (cachedAd == null) return false
    val age = elapsedRealtimeMs() - cachedAtElapsedMs
    // Strictly greater: an ad exactly staleAfter old is still fresh, matching the +1ms in
    // scheduleExpiryRefresh.
    return if (age > placementConfig.staleAfter.inWholeMilliseconds) {
      Timber.tag("Ads").d("Discarding stale cached interstitial (age=${age}ms)")
      clearCachedAd()
      true
    } else {
      false
    }
  }

  /** Returns the cached interstitial if loaded and within the freshness window, else null. */
  private fun takeFreshCachedAd(): InterstitialAd? {
    val ad = cachedAd ?: return null
    val age = elapsedRealtimeMs() - cachedAtElapsedMs
    // The cache is emptied before the staleness check, so a cached ad is handed out at most once,
    // whether fresh or stale.
    clearCachedAd()
    if (age > placementConfig.staleAfter.inWholeMilliseconds) {
      Timber.tag("Ads").d("Discarding stale interstitial (age=${age}ms)")
      return null
    }
    Timber.tag("Ads").d("Using cached interstitial (age=${age}ms)")
    return ad
  }

  /** The every-Nth-eligible cadence divisor; other cadences fall back to every 2nd tap. */
  private fun navigatesPerShow(config: FullScreenAdConfig): Int =
    ((config.cadence as? ShowCadence.EveryNthEligible)?.n ?: DEFAULT_NAVIGATES_PER_SHOW).coerceAtLeast(1)

  private fun clearCachedAd() {
    cachedAd = null
    cachedAtElapsedMs = 0L
    // Emptying the cache also cancels its expiry timer.
    cancelExpiryRefresh()
  }

  private fun areAdsAllowed(): Boolean =
    !prefsManager.isProUser() && adsManager.adsReadyState.value == AdsReadyState.READY

  private fun isResumedForAds(activity: Activity): Boolean {
    val lifecycleOwner = activity as? LifecycleOwner
    // An Activity that is not a LifecycleOwner never counts as resumed, so it never shows an
    // interstitial.
    return lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
  }

  /** Ends the watch for [show], unless a newer show has already replaced it. */
  private fun endShowWatch(show: FullScreenAdPresence.Show) {
    // Compared by identity, so a late callback from an older show leaves a newer watch in place.
    if (showWatch?.presence === show) showWatch = null
  }

  private inner class AdActivityTracker : Application.ActivityLifecycleCallbacks {
    private var resumed: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      val watch = showWatch ?: return
      // First non-host Activity born during the show is the ad Activity.
      if (activity::class.java != watch.hostClass && watch.adActivity == null) {
        watch.adActivity = WeakReference(activity)
      }
    }

    override fun onActivityResumed(activity: Activity) {
      resumed = WeakReference(activity)
      val watch = showWatch ?: return
      val ad = watch.adActivity ?: return
      // Back on the host: the ad is gone once its Activity was destroyed, has been
      // collected, or is finishing.
      if (activity::class.java == watch.hostClass &&
        (watch.adActivityDestroyed || ad.get()?.isFinishing != false)
      ) {
        adGone(watch)
      }
    }

    override fun onActivityPaused(activity: Activity) {
      if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityDestroyed(activity: Activity) {
      val watch = showWatch ?: return
      if (watch.adActivity?.get() === activity) {
        watch.adActivityDestroyed = true
        // The host may already be resumed, in which case no further resume
        // would clear the cover.
        if (resumed?.get()?.let { it::class.java } == watch.hostClass) adGone(watch)
      }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun adGone(watch: ShowWatch) {
      Timber.tag("Ads").d("Interstitial Activity gone; banner cover cleared")
      watch.presence.gone()
      showWatch = null
    }
  }

  /**
   * Reconciles a launched interstitial with the Activity that actually came on screen:
   * the hosting Activity's class, and the first other Activity created during the show
   * (the ad Activity). The cover clears when the host resumes after the ad Activity was
   * destroyed or is finishing, or when the ad Activity is destroyed while the host is
   * resumed.
   */
  private class ShowWatch(
    val hostClass: Class<out Activity>,
    val presence: FullScreenAdPresence.Show,
  ) {
    var adActivity: WeakReference<Activity>? = null
    var adActivityDestroyed = false
  }

  /**
   * Holds one show at a time; a new show replaces the previous watch.
   */
  private var showWatch: ShowWatch? = null
}
