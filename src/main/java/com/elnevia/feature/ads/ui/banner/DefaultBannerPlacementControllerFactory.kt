/*
 * Builds a BannerPlacementController on each create call. It combines the caller's per-slot
 * arguments (config, request sizes, page-view id and eligibility check) with the injected
 * services, which every controller made by this factory shares.
 */
package com.elnevia.feature.ads.ui.banner

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence
import com.elnevia.feature.ads.prebid.PrebidDemandProvider
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry
import javax.inject.Inject

class DefaultBannerPlacementControllerFactory @Inject constructor(
    private val configProvider: AdsConfigProvider,
    private val requestFactory: AdRequestFactory,
    private val demandProvider: PrebidDemandProvider,
    private val telemetry: MobileAuctionTelemetry,
    private val fullScreenAdPresence: FullScreenAdPresence,
) : BannerPlacementControllerFactory {
    /**
     * config is fixed when create runs, but latestConfig calls configProvider.banner() again each
     * time it is invoked. That lets the controller see banner config changes after creation.
     * isEligible is passed on without being called here.
     */
    override fun create(
        config: W3WAdsBannerConfig,
        requestSizes: List<AdSize>,
        pageViewId: String,
        isEligible: () -> Boolean,
    ): BannerPlacementController =
        BannerPlacementController(
            config = config,
            latestConfig = { configProvider.banner().toBannerRenderConfig() },
            requestSizes = requestSizes,
            pageViewId = pageViewId,
            requestFactory = requestFactory,
            demandProvider = demandProvider,
            telemetry = telemetry,
            isEligible = isEligible,
            fullScreenAdShowing = fullScreenAdPresence.isShowing,
        )
}
