/*
 * Outer-assignment settings for one cell: an on switch, a version, a salt and two integer
 * allocations.
 */
package com.elnevia.feature.ads.policy

data class MobileOuterAssignmentPolicy(
    val enabled: Boolean,
    val assignmentVersion: String,
    val salt: String,
    val directGamAllocation: Int,
    val prebidGamAllocation: Int,
)
