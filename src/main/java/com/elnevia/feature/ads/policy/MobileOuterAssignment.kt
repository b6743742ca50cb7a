/*
 * Holds the outcome of one outer assignment: the policy, the matched cell with the keys used to
 * find it, the next refresh settings, the optional two-letter country, the identity, the integer
 * bucket and the arm.
 */
package com.elnevia.feature.ads.policy

data class MobileOuterAssignment(
    val policy: MobileAuctionPolicy,
    val logicalAdUnitCode: String,
    val country: MobileCountryGroup,
    val deviceClass: MobileDeviceClass,
    val refreshBucket: String,
    val cell: MobilePolicyCell,
    val nextRefresh: MobileCellRefreshPolicy,
    val countryIso2: String?,
    val identity: MobileAssignmentIdentity,
    val bucket: Int,
    val arm: MobileOuterArm,
)
