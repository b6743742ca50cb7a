/*
 * Builds Google Mobile Ads requests by layering custom targeting in a fixed order. Every request
 * gets the app version first. Banners then get refresh and lifecycle context plus any policy
 * targeting, and finally the filtered Prebid key-values. Each layer is an extension on
 * BaseRequestBuilder that returns the builder, so the same helpers chain for both request types.
 */
package com.elnevia.feature.ads.request

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequestBuilder
import com.elnevia.feature.ads.prebid.BannerRequestContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

internal const val LIFECYCLE_TARGETING_KEY = "w3w_ad_lifecycle"
internal const val REFRESH_COUNT_TARGETING_KEY = "w3w_refresh_count"
internal const val SYNTHETIC_PREBID_TEST_CELL_KEY = "w3w_test_cell"
/**
 * Keeps only keys that start with hb_ or equal the test-cell key, then drops blank values. For
 * example, {hb_pb=1.20, hb_bidder=, foo=x, w3w_test_cell=b} becomes {hb_pb=1.20, w3w_test_cell=b}.
 */
internal fun allowedPrebidTargeting(targeting: Map<String, String>): Map<String, String> {
    return targeting.filterKeys { key ->
        key.startsWith("hb_") || key == SYNTHETIC_PREBID_TEST_CELL_KEY
    }.filterValues(String::isNotBlank)
}

class DefaultAdRequestFactory @Inject constructor(
    @ApplicationContext private val context: Context
) : AdRequestFactory {

    /**
     * Full-screen requests carry only the common app-version targeting, since no caller targeting
     * is accepted.
     */
    override fun fullScreen(adUnitId: String): AdRequest =
        AdRequest.Builder(adUnitId).withCommonTargeting().build()

    override fun banner(
        adUnitId: String,
        sizes: List<AdSize>,
        targeting: Map<String, String>,
        requestContext: BannerRequestContext?,
    ): BannerAdRequest =
        bannerBuilder(adUnitId, sizes, targeting, requestContext).build()

    /**
     * Targeting is applied as common, then opportunity context, then Prebid keys, so the Prebid
     * keys are the last ones put on the builder.
     */
    override fun bannerBuilder(
        adUnitId: String,
        sizes: List<AdSize>,
        targeting: Map<String, String>,
        requestContext: BannerRequestContext?,
    ): BannerAdRequest.Builder =
        BannerAdRequest.Builder(adUnitId, sizes).withCommonTargeting()
            .withOpportunityTargeting(requestContext)
            .withPrebidTargeting(targeting)

    /**
     * When appVersionTargeting returns null, the builder is returned unchanged.
     */
    private fun <T : BaseRequestBuilder<T>> T.withCommonTargeting(): T = apply {
        appVersionTargeting(context)?.let { (key, value) ->
            Timber.tag("Ads").d("Custom targeting $key=$value")
            putCustomTargeting(key, value)
        }
    }

    private fun <T : BaseRequestBuilder<T>> T.withOpportunityTargeting(
        requestContext: BannerRequestContext?,
    ): T = apply {
        // Without a request context, no refresh, lifecycle or policy keys are sent and nothing is
        // logged.
        if (requestContext == null) return@apply
        // The bounded depth is the value sent; the exact refreshDepth appears only in the debug
        // log below.
        putCustomTargeting(REFRESH_COUNT_TARGETING_KEY, requestContext.boundedRefreshDepth)
        putCustomTargeting(LIFECYCLE_TARGETING_KEY, requestContext.lifecycle.wireName)
        requestContext.policy?.gamTargeting()?.forEach { (key, value) ->
            putCustomTargeting(key, value)
        }
        Timber.tag("Ads")
            .d(
                "Banner ${requestContext.lifecycle.wireName} exactDepth=${requestContext.refreshDepth} " +
                    "policyBucket=${requestContext.boundedRefreshDepth}",
            )
    }

    private fun <T : BaseRequestBuilder<T>> T.withPrebidTargeting(targeting: Map<String, String>): T = apply {
        // Shadows the parameter so that only the filtered map is logged and applied.
        val targeting = allowedPrebidTargeting(targeting)
        Timber.tag("Ads").d("GAM builder targeting keys (before optional Prebid mutation)=${targeting.keys.sorted()}")
        Timber.tag("Ads")
            .d(
                "Prebid GAM match values bidder=${targeting["hb_bidder"]} " +
                    "pb=${targeting["hb_pb"]} " +
                    "size=${targeting["hb_size"]} " +
                    "testCell=${targeting[SYNTHETIC_PREBID_TEST_CELL_KEY]}",
            )
        targeting.forEach { (key, value) -> putCustomTargeting(key, value) }
    }
}
