/*
 * Shows an ad banner that either draws a fixed-height placeholder in preview and inspection mode
 * or drives a real banner from view model state. W3WAdsBanner gets the view model, sends it each
 * eligibility change as an intent and passes its state to W3WAdsBannerContent. The content
 * measures the available width and builds a request size list: one adaptive size followed by the
 * configured sizes. BannerSurface keeps one controller for each ad unit, refresh mode and size
 * list, hosts that controller's view and reports whether the view is on screen. It runs the
 * controller only while the lifecycle is RESUMED and disposes it once it is replaced or leaves
 * composition.
 */
package com.elnevia.feature.ads.ui.banner

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.ads.core.label
import com.elnevia.feature.ads.core.labels
import timber.log.Timber

private val PREVIEW_HEIGHT = 50.dp

@Composable
fun W3WAdsBanner(eligibleFreeUser: Boolean, modifier: Modifier = Modifier, collapsed: Boolean = false) {
    // In inspection mode the view model and ads SDK are never touched, so a placeholder
    // PREVIEW_HEIGHT tall stands in for the banner.
    if (LocalInspectionMode.current) {
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(PREVIEW_HEIGHT)
                    .background(MaterialTheme.colorScheme.surfaceContainer), )
        return
    }

    val viewModel: W3WAdsBannerViewModel = viewModel(factory = W3WAdsBannerViewModelFactory)
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Runs on first composition and again whenever the view model or the eligibility flag changes.
    LaunchedEffect(viewModel, eligibleFreeUser) {
        viewModel.onIntent(W3WAdsBannerIntent.EligibilityChanged(eligibleFreeUser))
    }

    W3WAdsBannerContent(
        state = state,
        collapsed = collapsed,
        createController = remember(viewModel) { viewModel::createController },
        modifier = modifier,
    )
}

@Composable
fun W3WAdsBannerContent(
    state: W3WAdsBannerState,
    collapsed: Boolean,
    createController: (List<AdSize>) -> BannerPlacementController,
    modifier: Modifier = Modifier,
) {
    val adsAllowed = state.adsAllowed
    BoxWithConstraints(
        modifier =
            modifier
                .fillMaxWidth()
                .animateContentSize()
                .then(
                    if (adsAllowed && !collapsed) Modifier.wrapContentHeight() else Modifier.height(0.dp),
                ),
    ) {
        // Returning here drops BannerSurface from composition, which fires its DisposableEffect
        // and disposes the controller.
        if (!adsAllowed) return@BoxWithConstraints

        val context = LocalContext.current
        // The dp width is truncated, so 411.4 becomes 411.
        val availableWidthDp = maxWidth.value.toInt()
        val requestSizes = remember(context, availableWidthDp, state.config) { resolveRequestSizes(context, availableWidthDp, state.config) }
        BannerSurface(
            config = state.config,
            requestSizes = requestSizes,
            collapsed = collapsed,
            createController = createController,
        )
    }
}

// Scoped to `adsAllowed == true` — parent's `if (adsAllowed)` is the kill-switch.
@Composable
private fun BannerSurface(config: W3WAdsBannerConfig, requestSizes: List<AdSize>, collapsed: Boolean, createController: (List<AdSize>) -> BannerPlacementController) {
    val currentCreateController by rememberUpdatedState(createController)
    // Only the ad unit id, logical code, refresh mode or size list cause a new controller. Other
    // config fields reach the existing controller through updateConfig. rememberUpdatedState makes
    // a rebuild use the latest factory.
    val controller = remember(config.adManagerAdUnitId, config.logicalAdUnitCode, config.refresh.mode, requestSizes) { currentCreateController(requestSizes) }
    // Runs after every successful composition, so the controller always holds the latest config
    // and collapsed flag.
    SideEffect {
        controller.updateConfig(config)
        controller.onCollapsedChanged(collapsed)
    }
    DisposableEffect(controller) {
        onDispose { controller.dispose() }
    }
    // A new controller gets a fresh view.
    key(controller) {
        AndroidView(
            factory = controller::createView,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { controller.onViewportChanged(it.overlapsViewport())},
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Activate on RESUMED, suspend on PAUSED.
    LaunchedEffect(controller, lifecycleOwner) {
        // controller.run is cancelled when the lifecycle falls below RESUMED and started again on
        // the next resume.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { controller.run() }
    }
}

/**
 * True only when the bounds have positive width and height and intersect the root's window bounds.
 * For example, a top of 900 against a root bottom of 800 gives false.
 */
private fun LayoutCoordinates.overlapsViewport() =
    boundsInWindow().let { b ->
        findRootCoordinates().boundsInWindow().let { vp ->
            b.right - b.left > 0f && b.bottom - b.top > 0f &&
                b.bottom > vp.top && b.top < vp.bottom &&
                b.right > vp.left && b.left < vp.right
        }
    }

@Composable
@Preview(showBackground = true)
private fun W3WAdsBannerPreview() {
    W3WTheme { W3WAdsBanner(eligibleFreeUser = false) }
}

fun resolveRequestSizes(context: Context, availableWidthDp: Int, config: W3WAdsBannerConfig): List<AdSize> {
    // A width of 0 or less falls back to the configured sizes alone.
    if (availableWidthDp <= 0) return config.sizes
    val adaptive = AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, availableWidthDp)
    Timber.tag("Ads").d("Adaptive %s; fixed=%s", adaptive.label(), config.sizes.labels())
    // The adaptive size goes first, so config sizes [A, B] give [adaptive, A, B].
    return listOf(adaptive) + config.sizes
}
