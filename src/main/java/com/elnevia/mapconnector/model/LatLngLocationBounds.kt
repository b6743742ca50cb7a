package com.elnevia.mapconnector.model

/**
 * Represents geographic bounds given by their south-west and north-east corners
 *
 */
data class LatLngLocationBounds(
    val sw: LatLngLocation,
    val ne: LatLngLocation
)
