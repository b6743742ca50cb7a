/*
 * Holds an inner-arm experiment setup and, when constructed, rejects allocation maps that do not
 * cover every arm or do not total exactly 100.
 */
package com.elnevia.feature.ads.policy

data class MobileInnerAssignmentPolicy(
    val enabled: Boolean,
    val experimentId: String,
    val assignmentVersion: String,
    val salt: String,
    val allocations: Map<MobileInnerArm, Int>,
) {
    init {
        require(allocations.keys == MobileInnerArm.entries.toSet()) {
            "Every mobile inner arm must have an allocation"
        }
        // Example: six arms at 15 plus one arm at 10 totals 100 and passes; a negative value
        // fails.
        require(allocations.values.all { it in 0..100 } && allocations.values.sum() == 100) {
            "Mobile inner allocations must be percentages summing to 100"
        }
    }
}
