package com.elnevia.feature.ads.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.elnevia.feature.ads.di.AdsEntryPoint
import com.elnevia.feature.ads.manager.AdsReadyState
import com.elnevia.feature.ads.manager.W3WAdsManager
import com.elnevia.feature.ads.manager.appVersionTargeting
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun W3WAdBanner(
    state: W3WAdsBannerState,
    modifier: Modifier = Modifier,
    collapsed: Boolean = false,
    onAction: (W3WAdsBannerAction) -> Unit = {},
) {
    // Latest onAction for ad callbacks that outlive the current composition.
    val currentOnAction by rememberUpdatedState(onAction)

    val isReady = state.adsReadyState == AdsReadyState.READY
    // Collapse to 0.dp while not ready or collapsed; size changes are animated.
    val containerModifier = modifier
        .fillMaxWidth()
        .animateContentSize()
        .then(if (isReady && !collapsed) Modifier.wrapContentHeight() else Modifier.height(0.dp))
    BoxWithConstraints(modifier = containerModifier) {
        // Available width in dp.
        val availableWidthDp = maxWidth.value.toInt()
        // When collapsed but still visible, the AdView stays composed at zero height so the loaded
        // ad survives. Once it is collapsed and not visible, this subtree leaves composition and
        // onDispose destroys the AdView.
        if (!isReady || (collapsed && !state.isVisible)) return@BoxWithConstraints
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        val adsManager = remember(context) {
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                AdsEntryPoint::class.java,
            ).w3wAdsManager()
        }

        // Adaptive size for the current width followed by the configured fixed sizes.
        // An empty list means no size is available and no ad is requested.
        val requestSizes = remember(state.config, availableWidthDp) {
            resolveRequestSizes(context, availableWidthDp, state.config)
        }
        // The AdView is created here and the request is loaded directly into it.
        val adView = remember(context) {
            // A new context yields a new AdView; the DisposableEffect keyed on it destroys the
            // previous one.
            AdView(context)
        }
        // Set in onDispose so callbacks posted to the main thread afterwards do nothing.
        val isDisposed = remember(adView) { AtomicBoolean(false) }
        // Per-(adView, sizes) guard so a restarted lifecycle block doesn't issue loadAd() again.
        var adRequested by remember(adView, requestSizes) { mutableStateOf(false) }
        DisposableEffect(adView) {
            onDispose {
                isDisposed.set(true)
                adView.destroy()
            }
        }

        AndroidView(
            factory = { adView },
            modifier = Modifier.fillMaxWidth(),
        )

        // Keys: `adView` + `lifecycleOwner` + `requestSizes` + `collapsed`; `config` is not a key.
        LaunchedEffect(adView, lifecycleOwner, requestSizes, collapsed) {
            // requestSizes is a key, so this effect reruns once a non-empty list is resolved.
            if (requestSizes.isEmpty()) {
                Timber.tag("Ads").w("loadAd skipped: no ad size configured")
                return@LaunchedEffect
            }

            // Only request while the lifecycle is at least RESUMED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Nothing to do when collapsed, already requested or an ad is already shown.
                if (collapsed) return@repeatOnLifecycle
                // A shown ad is kept through recomposition; only a view with no bannerAd gets a
                // first load.
                if (!adRequested && adView.bannerAd == null) {
                    // Wait until the ads manager allows the next request.
                    val waitMs = adsManager.millisUntilNextAllowedRequest()
                    if (waitMs > 0L) {
                        Timber.tag("Ads")
                            .d("Throttling ad request for ${waitMs}ms (60s min interval)")
                        // The delay is cancelled if the lifecycle drops below RESUMED. adRequested
                        // is still false at that point, so the next resume asks the manager for a
                        // fresh wait.
                        delay(waitMs)
                    }

                    // Record the request and set the guard before loading. A lifecycle restart
                    // while the load is still in flight then sees adRequested and does not call
                    // loadAd() again.
                    adsManager.onAdRequested()
                    adRequested = true
                    adView.loadAd(state.config, requestSizes, isDisposed) { action ->
                        currentOnAction(action)
                    }
                }
            }

        }
    }
}

/**
 * Build the candidate-size list for a GAM request, anchored to the slot's
 * allocated width:
 *  1. The FIRST entry is a large anchored adaptive size for that width.
 *  2. The site-config fixed `sizes` follow as fallbacks.
 *
 * When the width is not known, only the fixed sizes are returned.
 */
@Suppress("DEPRECATION")
fun resolveRequestSizes(
    context: Context,
    availableWidthDp: Int,
    config: W3WAdsBannerConfig,
): List<AdSize> {
    // Width unknown: just use the fixed sizes.
    if (availableWidthDp <= 0) return config.sizes

    // The adaptive size comes first, followed by the fixed sizes, e.g. [adaptive, 320x50,
    // 300x250].
    val adaptive = AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, availableWidthDp)

    Timber.tag("Ads").d("Large anchored adaptive ${adaptive.label()} for width ${availableWidthDp}dp — requesting adaptive + fixed ${config.sizes.map { it.label() }}")

    return listOf(adaptive) + config.sizes
}

/**
 * For example, a 320 by 50 size gives "320x50".
 */
private fun AdSize.label(): String = "${width}x${height}"

/**
 * Build a [BannerAdRequest] for [sizes] and load it into this [AdView].
 *
 * The app-version custom targeting pair is added when available.
 */
@Suppress("DEPRECATION")
private fun AdView.loadAd(
    config: W3WAdsBannerConfig,
    sizes: List<AdSize>,
    isDisposed: AtomicBoolean,
    onAction: (W3WAdsBannerAction) -> Unit,
) {
    // Ad callbacks are posted here before they touch the disposed flag or onAction.
    val mainHandler = Handler(Looper.getMainLooper())
    val request = BannerAdRequest.Builder(config.adManagerAdUnitId, sizes)
    // A null result adds no custom targeting.
    appVersionTargeting(context)?.let { (name, value) ->
        Timber.tag("Ads").d("Custom targeting $name=$value")
        request.putCustomTargeting(name, value)
    }

    var loadStartedElapsedMs = 0L
    // The request is loaded directly into this AdView.
    val bannerAdLoadCallback = object : AdLoadCallback<BannerAd> {
        override fun onAdLoaded(ad: BannerAd) {
            // Post back to main; destroy the ad if the banner was disposed meanwhile.
            val loadToLoadedMs = SystemClock.elapsedRealtime() - loadStartedElapsedMs
            ad.attachCallbacks(this@loadAd, isDisposed, loadStartedElapsedMs, config.adManagerAdUnitId, onAction)
            mainHandler.post {
                Timber.tag("Ads").d("Ad loaded successfully (size=%s, unit=%s, loadToLoadedMs=%d)",
                    ad.adSize.label(),
                    config.adManagerAdUnitId,
                    loadToLoadedMs
                )
                // The AdView may have been destroyed while this was queued, so the newly loaded ad
                // is destroyed too rather than leaked.
                if (isDisposed.get()) { ad.destroy(); return@post }
                onAction(W3WAdsBannerAction.ChangeVisibility(true))
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Timber.tag("Ads").e("Ad failed to load: ${adError.message}; SDK will retry to fill")
            mainHandler.post {
                if (isDisposed.get()) return@post
                // Hiding is the only reaction here. adRequested stays true, so nothing is
                // requested again until the keys change.
                onAction(W3WAdsBannerAction.ChangeVisibility(false))
            }
        }
    }
    Timber.tag("Ads").d("loadAd (Next-Gen) — loading direct GAM")
    // Set just before loadAd() so that onAdLoaded measures from the start of this load, not from
    // 0.
    loadStartedElapsedMs = SystemClock.elapsedRealtime()
    loadAd(request.build(), bannerAdLoadCallback)

}




private fun BannerAd.attachCallbacks(adView: AdView, isDisposed: AtomicBoolean, loadStartedElapsedMs: Long, adUnitId: String, onAction: (W3WAdsBannerAction) -> Unit ) {
    val mainHandler = Handler(Looper.getMainLooper())
    // 0 until the first refresh; then the time of the latest refresh.
    val refreshedElapsedMs = AtomicLong(0L)

    adEventCallback = object : BannerAdEventCallback {
        override fun onAdClicked() {
            Timber.tag("Ads").d("Ad clicked")
        }

        override fun onAdImpression() {
            val now = SystemClock.elapsedRealtime()
            val refreshedAt = refreshedElapsedMs.get()
            // 0 means no refresh has happened yet, so this impression belongs to the initial load.
            if (refreshedAt == 0L) {
                Timber.tag("Ads").d("Ad impression recorded (unit=%s, loadToImpressionMs=%d)",
                    adUnitId,
                    now - loadStartedElapsedMs
                )
                return
            }
            Timber.tag("Ads").d("Refreshed ad impression recorded (unit=%s, refreshToImpressionMs=%d)",
                adUnitId,
                now - refreshedAt
            )
        }
    }


    bannerAdRefreshCallback = object : BannerAdRefreshCallback {
        // The refresh time is recorded right away; the ad size lookup and the
        // visibility update happen on the main thread.
        override fun onAdRefreshed() {
            // Stamped before posting, so a delayed main thread does not shift the
            // refreshToImpressionMs baseline.
            refreshedElapsedMs.set(SystemClock.elapsedRealtime())
            mainHandler.post {
                if (isDisposed.get()) return@post
                // Reads the ad currently held by the view; when it is null the size is logged as
                // "unknown".
                val adSize = adView.bannerAd?.adSize
                Timber.tag("Ads").d("Ad refreshed (size=${adSize?.label() ?: "unknown"})")
                onAction(W3WAdsBannerAction.ChangeVisibility(true))
            }
        }

        override fun onAdFailedToRefresh(adError: LoadAdError) {
            Timber.tag("Ads").e("Ad failed to refresh: ${adError.message}")
        }
    }
}
