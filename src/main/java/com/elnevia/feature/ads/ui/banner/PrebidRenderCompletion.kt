/*
 * Reports a single outcome for rendering a header-bidding banner: awaitPrebidRender checks the
 * request's hb_cache_id and hb_size targeting, starts a timeout, and returns a callback that the
 * caller feeds render events into. Each event is handled on the handler's thread. A matching size
 * report may resize the view early, and a matching ready report checks the size against the slot's
 * width in dp. While the slot is too narrow, both checks wait for a layout listener to retry them.
 */
package com.elnevia.feature.ads.ui.banner

import android.os.Handler
import android.view.View
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.prebid.validPrebidRenderSize
import com.elnevia.feature.ads.telemetry.MobilePrebidRenderOutcome
import kotlin.math.roundToInt

private const val PREBID_RENDER_EVENT = "w3w_prebid_render"
private const val PREBID_RENDER_SIZE_EVENT = "w3w_prebid_render_size"
private const val PREBID_RENDER_TIMEOUT_MS = 3_000L

internal fun AdView.awaitPrebidRender(
    request: BannerAdRequest,
    handler: Handler,
    isCurrent: () -> Boolean,
    onEarlyResize: () -> Unit = {},
    complete: (AdSize?, MobilePrebidRenderOutcome) -> Unit,
): (String, String?) -> Unit {
    // Makes finish run complete at most once; every later path checks it first.
    var finished = false
    var timeout: Runnable? = null
    var layoutListener: View.OnLayoutChangeListener? = null
    var layoutListenerView: View? = null
    // Stays a no-op until the upfront checks pass, so layout callbacks before then do nothing.
    var tryValidateAtCurrentWidth: () -> Unit = {}
    var sizeReported = false
    var renderReported = false
    var earlyResizeReported = false
    val cacheId = request.customTargeting["hb_cache_id"]
    val size = request.customTargeting["hb_size"]
    // "320x50" gives [320, 50]; a non-numeric part is dropped, so the two-element check below
    // rejects it.
    val targetingSize = size?.split('x')?.mapNotNull { it.toIntOrNull() }
    val targetingWidth = targetingSize?.getOrNull(0) ?: 0
    val targetingHeight = targetingSize?.getOrNull(1) ?: 0

    fun finish(adSize: AdSize?, outcome: MobilePrebidRenderOutcome) {
        if (finished) return
        finished = true
        // Removes the timeout and the layout listener so neither fires after the outcome is
        // reported.
        timeout?.let(handler::removeCallbacks)
        layoutListener?.let { listener -> layoutListenerView?.removeOnLayoutChangeListener(listener) }
        complete(adSize, outcome)
    }

    // Retries once the slot has been laid out with a usable width.
    fun awaitAvailableWidth() {
        // Registers at most one listener, however often the width is awaited.
        if (layoutListener != null) return
        // Listens on the parent when it is a View, matching slotWidth, which prefers the parent's
        // width.
        layoutListenerView = parent as? View ?: this
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            handler.post { tryValidateAtCurrentWidth() }
        }
        layoutListener = listener
        layoutListenerView?.addOnLayoutChangeListener(listener)
    }

    fun resizeForVisiblePrebidSize(width: Int, height: Int) {
        if (finished || earlyResizeReported || !isCurrent()) return
        val availableWidth = slotWidth(this)
        // A width of 0 or 1 dp means the slot has not been laid out yet.
        if (availableWidth <= 1) {
            awaitAvailableWidth()
        } else if (
            validPrebidRenderSize(
                width = width,
                height = height,
                expected = size,
                offered = request.adSizes,
                availableWidth = availableWidth,
            ) &&
            runCatching { resize(AdSize(width, height)) }.isSuccess
        ) {
            // Set only when the size is valid and resize did not throw, so a failed resize can be
            // retried on a later call.
            earlyResizeReported = true
            onEarlyResize()
        }
    }

    fun validateRenderedCache(width: Int, height: Int) {
        if (finished) return
        // A request that is no longer current fails at once rather than waiting.
        if (!isCurrent()) return finish(null, MobilePrebidRenderOutcome.FAILED)
        val availableWidth = slotWidth(this)
        if (availableWidth <= 1) return awaitAvailableWidth()
        val renderedAtCurrentWidth = validPrebidRenderSize(
            width = width,
            height = height,
            expected = size,
            offered = request.adSizes,
            availableWidth = availableWidth,
        )
        // An AdSize goes out only with RENDERED; INVALID_SIZE goes out with null.
        finish(
            renderedAtCurrentWidth.takeIf { renderedAtCurrentWidth }?.let { AdSize(width, height) },
            if (renderedAtCurrentWidth) MobilePrebidRenderOutcome.RENDERED
            else MobilePrebidRenderOutcome.INVALID_SIZE,
        )
    }

    // The targeting width is passed as the available width, so the slot's real width plays no part
    // in this check.
    if (cacheId.isNullOrBlank() || targetingSize == null || targetingSize.size != 2 ||
        !validPrebidRenderSize(
            width = targetingWidth,
            height = targetingHeight,
            expected = size,
            offered = request.adSizes,
            availableWidth = targetingWidth,
        )
    ) {
        // Posting means complete never runs before this function has returned its callback.
        handler.post { finish(null, MobilePrebidRenderOutcome.FAILED) }
        return { _, _ -> }
    }

    timeout = Runnable { finish(null, MobilePrebidRenderOutcome.TIMEOUT) }
    handler.postDelayed(timeout, PREBID_RENDER_TIMEOUT_MS)
    tryValidateAtCurrentWidth = {
        if (sizeReported) resizeForVisiblePrebidSize(targetingWidth, targetingHeight)
        if (renderReported) validateRenderedCache(targetingWidth, targetingHeight)
    }

    // Events only count when their result matches this request's cache id and size.
    return { event, result ->
        handler.post {
            if (finished) return@post
            when (event) {
                // With cache id "abc" and size "320x50", only "abc:size:320x50" counts.
                PREBID_RENDER_SIZE_EVENT -> if (result != "$cacheId:size:$size") {
                    return@post
                } else {
                    sizeReported = true
                    resizeForVisiblePrebidSize(targetingWidth, targetingHeight)
                }
                PREBID_RENDER_EVENT -> {
                    val ready = result == "$cacheId:ready:$size"
                    if (!ready && result != "$cacheId:failed:$size") return@post
                    // A matching failed report, or a ready report for a stale request, ends with
                    // FAILED.
                    if (!isCurrent() || !ready) return@post finish(null, MobilePrebidRenderOutcome.FAILED)
                    renderReported = true
                    validateRenderedCache(targetingWidth, targetingHeight)
                }
                else -> return@post
            }
        }
    }
}

/**
 * Converts pixels to dp, rounded: 1080 px at density 3.0 gives 360.
 */
private fun slotWidth(view: AdView) =
    ((view.parent as? View)?.width?.takeIf { it > 0 } ?: view.width).let { width ->
        (width / view.resources.displayMetrics.density).roundToInt()
    }
