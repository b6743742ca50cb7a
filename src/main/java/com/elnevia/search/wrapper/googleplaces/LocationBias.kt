package com.elnevia.search.wrapper.googleplaces

import com.elnevia.core.types.geometry.W3WCoordinates

/**
 * The area Google Places favours in its answers.
 */
sealed class LocationBias {
    data class Circle(val center: W3WCoordinates, val radiusMeters: Double) : LocationBias()
}
