/*
 * Holds one resolved ad-auction policy for an ad unit: manifest identity, country and device
 * grouping, outer and inner experiment assignment, pricing and floor settings, and refresh limits.
 * The outer arm decides whether Prebid runs, and gamTargeting turns selected fields into string
 * targeting pairs.
 */
package com.elnevia.feature.ads.policy

data class MobileAuctionPolicyContext(
    val schemaVersion: Int,
    val contractId: String,
    val manifestVersion: String,
    val manifestSha256: String,
    val logicalAdUnitCode: String,
    val countryGroup: MobileCountryGroup,
    val countryGroupVersion: String = "unknown",
    val deviceClass: MobileDeviceClass = MobileDeviceClass.PHONE,
    val refreshBucket: String = "0",
    val countryIso2: String?,
    val countryResolutionStatus: String,
    val outerAssignmentVersion: String,
    val outerBucket: Int,
    val outerArm: MobileOuterArm,
    val innerExperimentId: String,
    val innerAssignmentVersion: String,
    val innerBucket: Int?,
    val innerArm: MobileInnerArm?,
    val profileId: String,
    val gamPricingMode: String,
    val gamPricingValue: String,
    val prebidFloorMode: String,
    val prebidFloorValue: String,
    val publisherReserveCpmGbp: Double?,
    val refreshEnabled: Boolean = true,
    val refreshIntervalSeconds: Int = 30,
    val maxRefreshCount: Int? = null,
    val assignmentSource: String
) {
    /**
     * Only the PREBID_GAM outer arm yields true; every other arm skips Prebid.
     */
    val shouldRunPrebid: Boolean
        get() = outerArm == MobileOuterArm.PREBID_GAM

    /**
     * take(32) keeps the first 32 characters of the manifest hash, or the whole value if it is
     * shorter.
     */
    fun gamTargeting(): Map<String, String> = mapOf(
        "w3w_gam_pricing" to gamPricingValue,
        "w3w_prebid_floor" to prebidFloorValue,
        "w3w_floor_policy" to profileId,
        "w3w_policy_route" to outerArm.wireName,
        "w3w_policy_manifest" to manifestSha256.take(32)
    )
}
