/*
 * Converts between screen points and coordinates, and exposes the region that is currently
 * visible.
 */
package com.elnevia.mapconnector.wrappers

import android.graphics.PointF
import com.elnevia.mapconnector.model.LatLngLocation

interface MapProjection {
    fun fromScreenLocation(point: PointF): LatLngLocation
    fun toScreenLocation(latLng: LatLngLocation): PointF
    val visibleRegion: MapVisibleRegion
}
