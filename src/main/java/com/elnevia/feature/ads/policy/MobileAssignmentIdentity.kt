/*
 * Pairs an assignment identifier with a label for its source.
 */
package com.elnevia.feature.ads.policy

data class MobileAssignmentIdentity(
    val value: String,
    val source: String
)
