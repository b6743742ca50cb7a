/*
 * Seven inner arms with wire names; MobileInnerAssignmentPolicy requires an allocation for every
 * entry here.
 */
package com.elnevia.feature.ads.policy

enum class MobileInnerArm(
    val wireName: String,
) {
    ON(wireName = "on"),
    OF_LOW(wireName = "of_low"),
    OF_HIGH(wireName = "of_high"),
    FN_LOW(wireName = "fn_low"),
    FN_HIGH(wireName = "fn_high"),
    FF_LOW(wireName = "ff_low"),
    FF_HIGH(wireName = "ff_high"),
}
