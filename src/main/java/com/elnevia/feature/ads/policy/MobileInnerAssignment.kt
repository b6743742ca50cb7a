/*
 * Immutable record of the chosen MobileInnerArm and its bucket, identifiers, pricing strings and
 * nullable reserve.
 */
package com.elnevia.feature.ads.policy

data class MobileInnerAssignment(
    val bucket: Int,
    val arm: MobileInnerArm,
    val profileId: String,
    val experimentId: String,
    val assignmentVersion: String,
    val gamPricing: String,
    val prebidFloor: String,
    val reserve: Double?,
)
