/*
 * Loads Google Mobile Ads banners into an AdView and reports each attempt through callbacks for
 * telemetry and banner visibility. loadBanner sends the request, and its load callback hands the
 * response to a Handler, the main thread by default. There a 1×1 fill may wait for a Prebid
 * render, and completeLoad then keeps, resizes, installs or discards the creative. loadAppManaged
 * wraps loadBanner in a suspending call whose CompletableDeferred is the one place an outcome can
 * be claimed. attachCallbacks wires impression and refresh events, and the shared disposed flag is
 * re-read on the handler before the view or slot is touched.
 */
package com.elnevia.feature.ads.ui.banner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.elnevia.feature.ads.core.label
import com.elnevia.feature.ads.debug.qaAdapter
import com.elnevia.feature.ads.telemetry.AdCancelReason
import com.elnevia.feature.ads.telemetry.ClientErrorCategory
import com.elnevia.feature.ads.telemetry.GamLoadResult
import com.elnevia.feature.ads.telemetry.MobileAdAttribution
import com.elnevia.feature.ads.telemetry.MobilePrebidRenderOutcome
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import timber.log.Timber

/**
 * Created on first use and shared by every load that does not pass its own handler.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Milliseconds since started on the monotonic elapsedRealtime clock, so started must come from
 * that same clock and wall-clock changes cannot skew the result.
 */
internal fun elapsed(started: Long): Long = SystemClock.elapsedRealtime() - started

/**
 * Releases [ad] from [slot]. If it was the creative shown in this view, it is unregistered and the
 * slot's current creative is shown again.
 */
private fun AdView.discardStale(slot: BannerAdSlot, ad: BannerAd) {
    // Identity comparison: only this exact BannerAd instance counts as displayed, not an
    // equal-looking one.
    val displayed = bannerAd === ad
    if (displayed) {
        // The view is unregistered before the slot releases the ad, so the view stops showing the
        // creative before the slot lets it go.
        unregisterBannerAd()
    }
    slot.release(ad)
    if (displayed) {
        // When the slot has no current creative, the view is left empty.
        slot.current?.let { restoreCreative(it) }
    }
}

private fun AdView.restoreCreative(ad: BannerAd) {
    // registerBannerAd needs an Activity, so the view's context is unwrapped to find one.
    val activity = context.findActivity()
    if (activity == null) {
        Timber.tag("Ads").e("Banner surface has no Activity; the displaced creative cannot be shown")
        return
    }
    registerBannerAd(ad, activity)
    Timber.tag("Ads").d("Displaced creative restored after a late fill")
}

/**
 * Follows baseContext through ContextWrapper layers until an Activity appears, and returns null as
 * soon as it reaches a context that is neither an Activity nor a wrapper.
 */
private fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return context
}

/**
 * Loads app-managed inventory and suspends until its outcome is claimed. A cancellation other than
 * a timeout that arrives before the outcome is known is reported as a cancelled load.
 */
internal suspend fun AdView.loadAppManaged(
    slot: BannerAdSlot,
    request: BannerAdRequest,
    disposed: AtomicBoolean,
    resizePrebidCreative: Boolean,
    onUnsafeRefresh: () -> Unit,
    onImpression: () -> Unit,
    onRequestSent: (Boolean) -> Unit,
    onLoadResult: (GamLoadResult) -> Unit,
    onPrebidCreative: (String) -> Unit,
    onAction: (W3WAdsBannerAction) -> Unit,
    handler: Handler = mainHandler,
): Boolean {
    // Completes at most once; complete returns false once the deferred is already completed or
    // cancelled, and that return value is what claimOutcome hands back to loadBanner.
    val outcome = CompletableDeferred<Boolean>()
    val startedAt = SystemClock.elapsedRealtime()
    // Set from onResponse on the GMA callback thread and read at cancellation, so the cancelled
    // report says whether GMA had already answered.
    val responded = AtomicBoolean(false)
    // Set only when this coroutine reports the cancellation itself; passed as isCancelled so that
    // loadBanner does not also report a stale Prebid render.
    val completed = AtomicBoolean(false)
    loadBanner(
        slot = slot,
        request = request,
        disposed = disposed,
        appManaged = true,
        resizePrebidCreative = resizePrebidCreative,
        onUnsafeRefresh = onUnsafeRefresh,
        onRequestSent = onRequestSent,
        onResponse = { responded.set(true) },
        onLoadResult = onLoadResult,
        onPrebidCreative = onPrebidCreative,
        onImpression = onImpression,
        claimOutcome = { outcome.complete(it) },
        isCurrent = { outcome.isActive },
        isCancelled = { completed.get() },
        handler = handler,
        onAction = onAction,
    )
    return try {
        outcome.await()
    } catch (t: CancellationException) {
        // Captured before cancel, because a cancelled deferred also reports isCompleted as true.
        val settled = outcome.isCompleted
        // Any later load callback finds the outcome inactive and can no longer claim it.
        outcome.cancel(t)
        // Timeouts are not reported here, and neither are outcomes already claimed. For example, a
        // coroutine cancelled after the load claimed true has settled = true and posts nothing.
        if (t !is TimeoutCancellationException && !settled) {
            completed.set(true)
            val duration = elapsed(startedAt)
            val reportedResponse = responded.get()
            // Posted so this report runs on the same handler thread as the load results that
            // loadBanner reports.
            handler.post {
                onLoadResult(
                    GamLoadResult.cancelled(
                        when {
                            // A disposed view counts as DISPOSED; any other cancellation is
                            // reported as PAUSED.
                            disposed.get() -> AdCancelReason.DISPOSED
                            else -> AdCancelReason.PAUSED
                        },
                        duration,
                        reportedResponse,
                    ),
                )
            }
        }
        // Rethrown so that the cancellation still reaches the caller's coroutine.
        throw t
    }
}

// region AdView loading

/**
 * Loads a banner into this view and reports its outcome. GMA results are handled on [handler];
 * [disposed] is checked there because the Composable may have left the Composition by then.
 *
 * @param appManaged the app owns the displayed creative, so a GAM auto-refresh is reported
 * through [onUnsafeRefresh] instead of being accepted.
 */
@Suppress("LongParameterList")
internal fun AdView.loadBanner(
    slot: BannerAdSlot,
    request: BannerAdRequest,
    disposed: AtomicBoolean,
    appManaged: Boolean = false,
    /**
     * Whether a 1×1 fill may wait for a Prebid render and be resized to the creative.
     */
    resizePrebidCreative: Boolean = false,
    /**
     * Reports an unexpected GAM refresh of app-managed inventory.
     */
    onUnsafeRefresh: () -> Unit = {},
    onRequestSent: (hasHeaderBidding: Boolean) -> Unit = {},
    /**
     * Fires as soon as GMA responds, before the response is handled on [handler].
     */
    onResponse: () -> Unit = {},
    /**
     * Per-attempt outcome for the telemetry spans.
     */
    onLoadResult: (GamLoadResult) -> Unit = {},
    /**
     * Size label of a Prebid creative the view was resized to.
     */
    onPrebidCreative: (String) -> Unit = {},
    onImpression: () -> Unit = {},
    onRefresh: (GamLoadResult) -> Unit = {},
    /**
     * Claims the outcome of this attempt; returns false if it was already decided elsewhere.
     */
    claimOutcome: (success: Boolean) -> Boolean = { true },
    isCurrent: () -> Boolean = { true },
    isCancelled: () -> Boolean = { false },
    /**
     * Thread on which GMA results are handled; the main thread by default.
     */
    handler: Handler = mainHandler,
    onAction: (W3WAdsBannerAction) -> Unit,
) {
    // Start time for every duration this attempt reports, whether it loads, fails or is rejected.
    val requestStartedAt = SystemClock.elapsedRealtime()

    loadAd(request, object : AdLoadCallback<BannerAd> {
        override fun onAdLoaded(ad: BannerAd) {
            // Runs on the GMA callback thread, before the response is handed to the handler.
            onResponse()
            // loaded and impressionPending are shared by completeLoad and the impression callback.
            // Both are touched only inside handler posts.
            var loaded = false
            var impressionPending = false
            Timber.tag("Ads").d("Banner mediation response: %s", ad.responseInfo.adapterClassName)
            // Set once the view has been resized early for a Prebid creative.
            var resizedEarly = false

            // Reports a Prebid render rejection. Attribution is built inside runCatching, so an
            // exception there leaves attribution null instead of dropping the report.
            fun rejected(
                category: ClientErrorCategory,
                outcome: MobilePrebidRenderOutcome?,
                withAttribution: Boolean = true,
            ) {
                val result = GamLoadResult.prebidRenderRejected(category, elapsed(requestStartedAt))
                val attribution = if (withAttribution) {
                    runCatching { MobileAdAttribution.from(ad.responseInfo, outcome) }.getOrNull()
                } else {
                    null
                }
                onLoadResult(result.copy(attribution = attribution))
            }

            // Releases the rejected ad. If the view was resized early, its size is reset: to the
            // slot's currentSize while the view shows the slot's current creative, otherwise to
            // the displayed ad's size, otherwise to 1×1.
            fun discardRejected() {
                discardStale(slot, ad)
                if (resizedEarly) {
                    runCatching {
                        val displayed = bannerAd
                        val size = slot.currentSize.takeIf { displayed === slot.current }
                            ?: displayed?.adSize
                            ?: AdSize(1, 1)
                        resize(size)
                    }.exceptionOrNull()?.let {
                        Timber.tag("Ads").w(it, "Prebid early resize could not be undone")
                    }
                }
                // Cleared so that a second discard does not undo the resize again.
                resizedEarly = false
            }

            fun completeLoad(
                size: AdSize?,
                outcome: MobilePrebidRenderOutcome?,
                fromPrebidRender: Boolean = false,
            ) {
                // Only a missing outcome, NOT_SELECTED or RENDERED count as accepted; any other
                // Prebid outcome turns the load into a rejection.
                val accepted = outcome == null ||
                    outcome == MobilePrebidRenderOutcome.NOT_SELECTED ||
                    outcome == MobilePrebidRenderOutcome.RENDERED
                // After disposal the outcome is claimed as false so an awaiting caller resumes. A
                // stale render is reported only on the Prebid path and only when loadAppManaged
                // has not already reported the cancellation. The ad is then released without
                // touching the view.
                if (disposed.get()) {
                    claimOutcome(false)
                    if (fromPrebidRender && !isCancelled()) {
                        rejected(
                            ClientErrorCategory.PREBID_RENDER_STALE,
                            MobilePrebidRenderOutcome.FAILED,
                            withAttribution = false,
                        )
                    }
                    slot.release(ad)
                    return
                }
                // The view must still hold this ad and the attempt must still be current;
                // otherwise the fill is stale.
                if (bannerAd === ad && isCurrent()) {
                    // Rendered means accepted and, when a size is given, resized without an
                    // exception. For example, RENDERED with 300×250 where resize throws gives
                    // rendered = false, which is reported with the outcome FAILED.
                    val rendered = if (accepted) {
                        if (size != null) {
                            val resized = runCatching { resize(size) }
                            resized.exceptionOrNull()?.let {
                                Timber.tag("Ads").w(it, "Prebid creative resize failed")
                            }
                            resized.isSuccess
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    // A refused claim means the outcome was decided elsewhere, for example the
                    // awaiting coroutine was cancelled. The ad is discarded without any telemetry.
                    if (!claimOutcome(rendered)) {
                        discardRejected()
                        // Visibility follows whether the view still holds any creative once the
                        // discard is done.
                        onAction(W3WAdsBannerAction.ChangeVisibility(bannerAd != null))
                        return
                    }
                    if (!rendered) {
                        rejected(
                            when {
                                // Without resizePrebidCreative, a load is rejected only as a 1×1
                                // fill marked FAILED below, so it is categorised as
                                // INVALID_REQUEST.
                                !resizePrebidCreative -> ClientErrorCategory.INVALID_REQUEST
                                outcome == MobilePrebidRenderOutcome.TIMEOUT ->
                                    ClientErrorCategory.PREBID_RENDER_TIMEOUT
                                outcome == MobilePrebidRenderOutcome.INVALID_SIZE ->
                                    ClientErrorCategory.PREBID_RENDER_INVALID_SIZE
                                else -> ClientErrorCategory.PREBID_RENDER_FAILED
                            },
                            if (accepted) MobilePrebidRenderOutcome.FAILED else outcome,
                        )
                        discardRejected()
                        onAction(W3WAdsBannerAction.ChangeVisibility(bannerAd != null))
                        return
                    }
                    if (size != null) {
                        onPrebidCreative(size.label())
                    }
                    // Only app-managed inventory is recorded in the slot, using the Prebid size
                    // when there is one and otherwise the ad's own size.
                    if (appManaged) {
                        slot.install(ad, size ?: ad.adSize)
                    }
                    // From here on, an impression is reported at once instead of being deferred.
                    loaded = true

                    val loadMs = elapsed(requestStartedAt)
                    val sizeLabel = size?.label() ?: ad.adSize.label()
                    val result = GamLoadResult.loaded(loadMs, sizeLabel)
                    onLoadResult(
                        result.copy(
                            qaAdapter = qaAdapter(ad.responseInfo.adapterClassName),
                            attribution = runCatching {
                                MobileAdAttribution.from(ad.responseInfo, outcome)
                            }.getOrNull(),
                        ),
                    )

                    Timber.tag("Ads").d("Banner loaded size=%s loadMs=%d", sizeLabel, loadMs)
                    this@loadBanner.logCreativeTree("loaded")
                    onAction(
                        W3WAdsBannerAction.ChangeVisibility(visible = true),
                    )
                    // An impression that arrived before the load completed is reported now.
                    if (impressionPending) {
                        onImpression()
                    }
                    return
                }
                // Reached when the view now shows another creative or the attempt is no longer
                // current.
                claimOutcome(false)
                if (fromPrebidRender && !isCancelled()) {
                    rejected(ClientErrorCategory.PREBID_RENDER_STALE, MobilePrebidRenderOutcome.FAILED)
                }
                discardRejected()
                onAction(W3WAdsBannerAction.ChangeVisibility(bannerAd != null))
            }

            // All view, slot and outcome work for this response runs on the handler.
            handler.post {
                val adSize = ad.adSize
                val is1x1 = adSize.width == 1 && adSize.height == 1
                // A 1×1 fill may be a Prebid placeholder whose creative renders later.
                val pendingPrebid = if (
                    resizePrebidCreative &&
                    is1x1 &&
                    !disposed.get() &&
                    bannerAd === ad &&
                    isCurrent()
                ) {
                    // The first lambda re-checks that the attempt is still valid, the second marks
                    // the early resize, and the last finishes the load. The returned value
                    // receives creative app events; when it is null, the load completes directly
                    // below.
                    this@loadBanner.awaitPrebidRender(
                        request,
                        handler,
                        { !disposed.get() && bannerAd === ad && isCurrent() },
                        { resizedEarly = true },
                    ) { size, outcome ->
                        completeLoad(size, outcome, fromPrebidRender = true)
                    }
                } else {
                    null
                }
                // Callbacks are attached only while this ad is still displayed and current, so a
                // stale fill gets no impression or refresh handling.
                if (!disposed.get() && bannerAd === ad && isCurrent()) {
                    val creativeEvents = pendingPrebid
                    ad.attachCallbacks(
                        this@loadBanner,
                        disposed,
                        appManaged,
                        handler,
                        onUnsafeRefresh,
                        {
                            // Posted so impressions are ordered with completeLoad. App-managed
                            // views count impressions only for the creative still displayed.
                            handler.post {
                                if (!disposed.get() && (!appManaged || bannerAd === ad)) {
                                    if (loaded) {
                                        onImpression()
                                    } else {
                                        impressionPending = true
                                    }
                                }
                            }
                        },
                        onRefresh,
                        onAction,
                    ) { name, data ->
                        creativeEvents?.invoke(name, data)
                    }
                }

                // With no Prebid wait, the load completes now. A 1×1 fill becomes FAILED and is
                // rejected, any other size becomes NOT_SELECTED when resizing is enabled, and null
                // otherwise. For example, a 320×50 fill without resizing is accepted as is.
                if (pendingPrebid == null) {
                    val outcome = when {
                        is1x1 -> MobilePrebidRenderOutcome.FAILED
                        resizePrebidCreative -> MobilePrebidRenderOutcome.NOT_SELECTED
                        else -> null
                    }
                    completeLoad(null, outcome)
                }
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            if (!disposed.get()) {
                // No response is signalled once disposed, so a disposed load does not count as
                // answered.
                onResponse()
            }
            handler.post {
                if (disposed.get()) {
                    return@post
                }
                // If the outcome was already claimed, for example by a cancellation, this failure
                // is neither reported nor logged.
                if (!claimOutcome(false)) {
                    return@post
                }
                onLoadResult(
                    GamLoadResult.failed(adError.code, elapsed(requestStartedAt)),
                )
                Timber.tag("Ads").w(
                    "Banner failed mode=%s code=%s: %s",
                    if (appManaged) "app" else "GAM",
                    adError.code,
                    adError.message,
                )
                // The view stays visible when it still shows an earlier creative.
                onAction(W3WAdsBannerAction.ChangeVisibility(visible = bannerAd != null))
            }
        }
    })

    // Header bidding is flagged when any targeting key starts with hb_ and has a non-blank value.
    // For example, hb_pb = 1.20 gives true, and hb_pb set to blank gives false. This runs after
    // loadAd returns, not after GMA answers.
    onRequestSent(request.customTargeting.let { targeting -> targeting.any { (k, v) -> k.startsWith("hb_") && v.isNotBlank() } })
}

/**
 * Installs the event and refresh callbacks on this creative. Impression, refresh and app-event
 * work is forwarded to the callers, and refresh handling runs on handler behind a disposal check.
 */
@Suppress("LongParameterList")
private fun BannerAd.attachCallbacks(
    adView: AdView,
    disposed: AtomicBoolean,
    appManaged: Boolean,
    handler: Handler,
    onUnsafeRefresh: () -> Unit,
    onImpression: () -> Unit,
    onRefresh: (GamLoadResult) -> Unit,
    onAction: (W3WAdsBannerAction) -> Unit,
    onCreativeEvent: (String, String?) -> Unit,
) {
    // Keeps repeated SDK impression callbacks for one creative down to a single report. A
    // non-app-managed refresh re-arms it.
    val impressionRecorded = AtomicBoolean(false)
    setAdEventCallback(object : BannerAdEventCallback {
        override fun onAppEvent(name: String, data: String?) {
            // App events are passed on to the Prebid render listener, if there is one.
            onCreativeEvent(name, data)
        }

        override fun onAdClicked() {
            Timber.tag("Ads").d("Ad clicked")
        }

        override fun onAdImpression() {
            if (impressionRecorded.compareAndSet(false, true)) {
                onImpression()
                Timber.tag("Ads").d("SDK impression callback received")
            }
        }
    })
    setBannerAdRefreshCallback(object : BannerAdRefreshCallback {
        override fun onAdRefreshed() {
            // Logged straight away on the SDK callback thread, before the hop to the handler.
            adView.bannerAd?.let { refreshed ->
                Timber.tag("Ads").d("Banner mediation response: %s", refreshed.responseInfo.adapterClassName)
            }
            handler.post {
                when {
                    disposed.get() -> return@post
                    // App-managed inventory must not be auto-refreshed by GAM.
                    appManaged -> {
                        Timber.tag("Ads")
                            .e("Unexpected GAM auto-refresh on app-managed inventory; destroying slot")
                        // The caller decides how to tear down the slot; nothing is reported
                        // through onRefresh.
                        onUnsafeRefresh()
                    }
                    else -> {
                        // A refreshed creative gets its own impression.
                        impressionRecorded.set(false)
                        val refreshedAd = adView.bannerAd
                        val refreshedSize = refreshedAd?.adSize
                        val sizeLabel = refreshedSize?.label()
                        // A refresh result carries only the rendered size, with no load duration.
                        val result = GamLoadResult.loaded(
                            renderedSize = sizeLabel,
                        )
                        val attribution = refreshedAd?.let {
                            runCatching {
                                MobileAdAttribution.from(it.responseInfo, null)
                            }.getOrNull()
                        }
                        onRefresh(
                            result.copy(
                                attribution = attribution,
                            ),
                        )
                        onAction(W3WAdsBannerAction.ChangeVisibility(true))
                        adView.logCreativeTree("refreshed")
                    }
                }
            }
        }

        override fun onAdFailedToRefresh(adError: LoadAdError) {
            // Refresh failures are only logged; visibility and telemetry stay as they were.
            Timber.tag("Ads").e("Ad failed to refresh: ${adError.message}")
        }
    })
}
// endregion
