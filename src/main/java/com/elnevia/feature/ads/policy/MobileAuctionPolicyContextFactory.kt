/*
 * Builds the flat MobileAuctionPolicyContext from an outer assignment. The baseline path takes
 * only a profile id, and the experiment path takes its bucket, arm, identifiers and pricing from
 * the inner assignment. Both paths go through one private builder, so policy, country, device,
 * refresh and identity fields always come from the outer assignment and only the inner values
 * differ.
 */
package com.elnevia.feature.ads.policy

object MobileAuctionPolicyContextFactory {
    /**
     * Used when no inner experiment applies. Inner bucket and arm stay null, and the defaults mark
     * the experiment fields not_applicable, pricing optimized and no Prebid floor.
     */
    fun baseline(
        outer: MobileOuterAssignment,
        profileId: String,
    ): MobileAuctionPolicyContext = context(outer = outer, profileId = profileId)

    fun experiment(
        outer: MobileOuterAssignment,
        inner: MobileInnerAssignment,
    ): MobileAuctionPolicyContext = context(
        outer = outer,
        profileId = inner.profileId,
        innerBucket = inner.bucket,
        innerArm = inner.arm,
        experimentId = inner.experimentId,
        assignmentVersion = inner.assignmentVersion,
        gamPricing = inner.gamPricing,
        prebidFloor = inner.prebidFloor,
        reserve = inner.reserve,
    )

    /**
     * Modes are derived from the raw strings, which are also kept as values. gamPricing
     * "optimized" gives mode optimized and anything else gives fixed. prebidFloor "none" gives
     * none and anything else gives fixed. Country status is "unknown" only for the UNKNOWN group.
     */
    private fun context(
        outer: MobileOuterAssignment,
        profileId: String,
        innerBucket: Int? = null,
        innerArm: MobileInnerArm? = null,
        experimentId: String = "not_applicable",
        assignmentVersion: String = "not_applicable",
        gamPricing: String = "optimized",
        prebidFloor: String = "none",
        reserve: Double? = null,
    ) = MobileAuctionPolicyContext(
        schemaVersion = outer.policy.schemaVersion,
        contractId = outer.policy.contractId,
        manifestVersion = outer.policy.manifestVersion,
        manifestSha256 = outer.policy.manifestSha256,
        logicalAdUnitCode = outer.logicalAdUnitCode,
        countryGroup = outer.country,
        countryGroupVersion = outer.policy.countryGroupVersion,
        deviceClass = outer.deviceClass,
        refreshBucket = outer.refreshBucket,
        countryIso2 = outer.countryIso2,
        countryResolutionStatus = if (outer.country == MobileCountryGroup.UNKNOWN) "unknown" else "resolved",
        outerAssignmentVersion = outer.cell.outerAssignment.assignmentVersion,
        outerBucket = outer.bucket,
        outerArm = outer.arm,
        innerExperimentId = experimentId,
        innerAssignmentVersion = assignmentVersion,
        innerBucket = innerBucket,
        innerArm = innerArm,
        profileId = profileId,
        gamPricingMode = if (gamPricing == "optimized") "optimized" else "fixed",
        gamPricingValue = gamPricing,
        prebidFloorMode = if (prebidFloor == "none") "none" else "fixed",
        prebidFloorValue = prebidFloor,
        publisherReserveCpmGbp = reserve,
        refreshEnabled = outer.nextRefresh.enabled,
        refreshIntervalSeconds = outer.nextRefresh.intervalSeconds,
        maxRefreshCount = outer.nextRefresh.maxRefreshCount,
        assignmentSource = outer.identity.source,
    )
}
