package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * A point on the Earth's surface, in degrees.
 *
 * @property lat The latitude.
 * @property lng The longitude.
 */
@Serializable
data class W3WCoordinates(
    val lat: Double,
    val lng: Double
)
