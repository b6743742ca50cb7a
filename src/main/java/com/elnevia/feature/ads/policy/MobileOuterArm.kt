/*
 * Two outer arms, each carrying only a wire-name string.
 */
package com.elnevia.feature.ads.policy

enum class MobileOuterArm(
    val wireName: String,
) {
    DIRECT_GAM(wireName = "direct_gam"),
    PREBID_GAM(wireName = "prebid_gam"),
}
