/*
 * Creates banner placement controllers from a config, request sizes and page view id; eligibility
 * defaults to always true.
 */
package com.elnevia.feature.ads.ui.banner

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

/** Builds banner placement controllers. */
interface BannerPlacementControllerFactory {
    fun create(
        config: W3WAdsBannerConfig,
        requestSizes: List<AdSize>,
        pageViewId: String,
        isEligible: () -> Boolean = { true },
    ): BannerPlacementController
}
