package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * Class representing a polygon.
 */
@Serializable
data class W3WPolygon(
    val points: List<W3WCoordinates>,
)
