/*
 * Bundles the GAM banner request with its opportunity context, a Prebid-targeting flag and the
 * opportunity's reporter.
 */
package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.telemetry.AdOpportunityReporter

data class PrebidDemandResult(
    val request: BannerAdRequest,
    val opportunity: BannerRequestContext,
    val prebidTargetingAdded: Boolean,
    val report: AdOpportunityReporter,
)
