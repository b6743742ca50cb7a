package com.elnevia.mapconnector.model

/**
 * Represents geographic bounds given by their south-west and north-east corners
 *
 */
internal data class LatLngLocationBounds(
    val sw: LatLngLocation,
    val ne: LatLngLocation
)
