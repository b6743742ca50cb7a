/*
 * Describes one policy cell: its country group, ad unit code, device class and refresh depth are
 * the four keys MobilePolicyCellSelector.cell matches, and the other fields hold its settings.
 */
package com.elnevia.feature.ads.policy

data class MobilePolicyCell(
    val countryGroup: MobileCountryGroup,
    val logicalAdUnitCode: String,
    val deviceClass: MobileDeviceClass,
    val refreshDepth: String,
    val outerAssignment: MobileOuterAssignmentPolicy,
    val innerAssignment: MobileInnerAssignmentPolicy,
    val refresh: MobileCellRefreshPolicy,
    val familyEndpointsGbp: MobileFamilyEndpointsGbp,
)
