package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * Represents a line segment between two geographic coordinates.
 * This data class is used to represent a straight line between a starting point and an ending point
 * on the Earth's surface, defined by their geographic coordinates.
 *
 * @property start The starting point of the line segment, represented by a [W3WCoordinates] object.
 * @property end The ending point of the line segment, represented by a [W3WCoordinates] object.
 */
@Serializable
data class W3WLine(
    val start: W3WCoordinates,
    val end: W3WCoordinates
)
