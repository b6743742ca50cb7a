/*
 * Keeps the four corner Positions of a visible region and reduces them to one Box built from their
 * smallest and largest latitude and longitude; containsPosition tests against that box, not the
 * four-corner shape itself.
 */
package com.elnevia.mapgridoverlay.data

import kotlin.math.max
import kotlin.math.min

data class VisibleRegionSnapshot(
    val nearLeft: Position,
    val farLeft: Position,
    val nearRight: Position,
    val farRight: Position,
) {
    fun toBoundingBox(): Box {
        // Infinite starting values let the first corner set every extreme.
        var minLat = Double.POSITIVE_INFINITY
        var minLng = Double.POSITIVE_INFINITY
        var maxLat = Double.NEGATIVE_INFINITY
        var maxLng = Double.NEGATIVE_INFINITY
        val corners = arrayOf(nearLeft, nearRight, farLeft, farRight)
        for (corner in corners) {
            val (lat, lng) = corner
            minLat = min(minLat, lat)
            minLng = min(minLng, lng)
            maxLat = max(maxLat, lat)
            maxLng = max(maxLng, lng)
        }
        return Box(Position(minLat, minLng), Position(maxLat, maxLng))
    }

    fun containsPosition(position: Position): Boolean {
        return toBoundingBox().containsPosition(position)
    }
}
