/*
 * UI state for the banner, combining its visibility, ads readiness and config.
 */
package com.elnevia.feature.ads.ui

import com.elnevia.feature.ads.manager.AdsReadyState

internal data class W3WAdsBannerState (
    val isVisible: Boolean,
    val adsReadyState: AdsReadyState,
    val config: W3WAdsBannerConfig
) {
    /**
     * Default state before anything arrives: hidden, still loading, and a config with no sizes.
     */
    constructor(): this(
        isVisible = false,
        adsReadyState = AdsReadyState.LOADING,
        config = W3WAdsBannerConfig("", emptyList())
    )
}
