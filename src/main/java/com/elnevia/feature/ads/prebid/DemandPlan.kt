/*
 * Describes the outcome of planning a banner request: abandon it, send it directly, or run an
 * auction first.
 */
package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.config.PrebidBannerConfig
import com.elnevia.feature.ads.consent.PrebidPrivacyMode
import com.elnevia.feature.ads.privacy.MobilePrivacySnapshot
import com.elnevia.feature.ads.telemetry.AdFallbackReason

/** Which demand path a banner request takes. */
internal sealed interface DemandPlan {
    /**
     * No request is made, and only the reason is kept.
     */
    data class Abort(val reason: AdFallbackReason) : DemandPlan
    /**
     * The auction is skipped. The fallback reason is null when no fallback applies.
     */
    data class Direct(
        val fallbackReason: AdFallbackReason?,
        val guardTargeting: Map<String, String>,
    ) : DemandPlan
    /**
     * Holds everything needed to run the Prebid auction for this request.
     */
    data class Auction(
        val config: PrebidBannerConfig,
        val route: PrebidRouteProfile,
        val routeSizes: List<AdSize>,
        val privacy: PrebidPrivacyMode,
        val guardTargeting: Map<String, String>,
        val snapshot: MobilePrivacySnapshot,
    ) : DemandPlan
}
