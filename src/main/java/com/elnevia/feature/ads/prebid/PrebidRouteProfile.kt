package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

/**
 * Per-route Prebid overrides. Synthetic and supplier-test routes carry the
 * test cell targeting; all other routes send no extra targeting.
 */
internal data class PrebidRouteProfile(
    val synthetic: Boolean = false,
    val contractVersionOverride: String? = null,
    val bidderPolicyVersionOverride: String? = null,
    val requiredSize: Pair<Int, Int>? = null
) {
    /**
     * Supplier-test routes are recognised by a non-null requiredSize, so they get the test cell
     * targeting too.
     */
    val targeting: Map<String, String>
        get() = if (synthetic || requiredSize != null) TEST_TARGETING else emptyMap()

    fun acceptedSizes(sizes: List<AdSize>): List<AdSize> {
        // With no required size every size passes; with one, a list lacking that exact width and
        // height filters to empty.
        val required = requiredSize ?: return sizes
        val width = required.first
        val height = required.second
        return sizes.filter { it.width == width && it.height == height }
    }

    private companion object {
        private val TEST_TARGETING = mapOf("w3w_test_cell" to "android_prebid_poc_v1")
    }
}
