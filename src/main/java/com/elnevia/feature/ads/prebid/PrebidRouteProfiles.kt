/*
 * Resolves a route id to its Prebid overrides. Synthetic ids get the synthetic flag and one pair
 * of version overrides, and supplier-test ids get another pair plus a pinned banner size. Every
 * other id gets an empty default profile, which adds no targeting and keeps all sizes.
 */
package com.elnevia.feature.ads.prebid

/** Static mapping from route ids to their [PrebidRouteProfile]. */
internal object PrebidRouteProfiles {
    internal val syntheticRouteIds = setOf(
        "android_home_screen_top_w3wtest_no_bid_v1",
        "android_home_screen_top_w3wtest_fixed_bid_v1",
        "android_home_screen_top_w3wtest_timeout_v1",
        "android_home_screen_top_w3wtest_http_500_v1"
    )

    private const val SYNTHETIC_CONTRACT =
        "2026-08-07-android-w3wtest-profile-routes-v1"
    private const val SYNTHETIC_POLICY = "2026-07-31-bidder-privacy-v7"

    /** Supplier-test routes, each pinned to a single banner size (width to height). */
    private const val SUPPLIER_TEST_CONTRACT =
        "2026-08-14-mobile-multibidder-routes-v2"
    private const val SUPPLIER_TEST_POLICY = "2026-08-17-bidder-privacy-v12"

    private val supplierTestRoutes = mapOf(
        "android_home_screen_top_teal_test_320x50_v1" to (320 to 50),
        "android_home_screen_top_teal_test_320x100_v1" to (320 to 100)
    )

    internal val supplierTestRouteIds: Set<String>
        get() = supplierTestRoutes.keys

    /**
     * Synthetic ids are matched first, so an id listed in both collections would resolve as
     * synthetic with no required size. getValue cannot throw here because that branch runs only
     * for keys present in the map.
     */
    fun resolve(routeId: String): PrebidRouteProfile = when (routeId) {
        in syntheticRouteIds -> PrebidRouteProfile(
            synthetic = true,
            contractVersionOverride = SYNTHETIC_CONTRACT,
            bidderPolicyVersionOverride = SYNTHETIC_POLICY
        )
        in supplierTestRoutes -> PrebidRouteProfile(
            contractVersionOverride = SUPPLIER_TEST_CONTRACT,
            bidderPolicyVersionOverride = SUPPLIER_TEST_POLICY,
            requiredSize = supplierTestRoutes.getValue(routeId)
        )
        else -> PrebidRouteProfile()
    }
}
