package com.elnevia.mapconnector.model

/**
 * A location together with its accuracy
 */
data class LatLngAccuracyLocation(
    val location: LatLngLocation?,
    val accuracy: Int = 0
)
