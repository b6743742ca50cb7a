package com.elnevia.components.compose.maps.models

import android.graphics.PointF
import com.elnevia.core.types.geometry.W3WCoordinates

/**
 * Turns coordinates into screen pixels of the map as it stands and back.
 */
interface W3WMapProjection {
    fun toScreenLocation(coordinates: W3WCoordinates): PointF
    fun fromScreenLocation(point: PointF): W3WCoordinates
}
