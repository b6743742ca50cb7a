package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * Class representing a rectangle.
 */
@Serializable
data class W3WRectangle(
    val southwest: W3WCoordinates,
    val northeast: W3WCoordinates,
)
