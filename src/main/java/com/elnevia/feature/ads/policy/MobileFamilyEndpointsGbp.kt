/*
 * Groups three MobileFloorEndpointsGbp pairs under the properties of, fn and ff.
 */
package com.elnevia.feature.ads.policy

data class MobileFamilyEndpointsGbp(
    val of: MobileFloorEndpointsGbp,
    val fn: MobileFloorEndpointsGbp,
    val ff: MobileFloorEndpointsGbp,
)
