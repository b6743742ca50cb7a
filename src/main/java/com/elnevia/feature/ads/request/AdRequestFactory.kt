/*
 * Declares how callers obtain ad requests: a full-screen request that takes only an ad unit id,
 * and banner requests, either built or returned as a builder so the caller can add settings before
 * calling build. Banner targeting and request context default to none.
 */
package com.elnevia.feature.ads.request

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.elnevia.feature.ads.prebid.BannerRequestContext

interface AdRequestFactory {

    fun fullScreen(adUnitId: String): AdRequest

    fun banner(
        adUnitId: String,
        sizes: List<AdSize>,
        targeting: Map<String, String> = emptyMap(),
        requestContext: BannerRequestContext? = null,
    ): BannerAdRequest

    /**
     * Returns the unbuilt banner builder with targeting already applied, so callers can add
     * settings before building.
     */
    fun bannerBuilder(
        adUnitId: String,
        sizes: List<AdSize>,
        targeting: Map<String, String> = emptyMap(),
        requestContext: BannerRequestContext? = null,
    ): BannerAdRequest.Builder
}
