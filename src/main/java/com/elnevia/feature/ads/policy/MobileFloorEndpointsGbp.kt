/*
 * Plain immutable pair of low and high Double values, with no checks in construction.
 */
package com.elnevia.feature.ads.policy

data class MobileFloorEndpointsGbp(
    val low: Double,
    val high: Double,
)
