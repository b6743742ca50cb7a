package com.elnevia.mapconnector.model

import android.graphics.PointF
import com.elnevia.mapconnector.wrappers.MapProjection

/**
 * Represents a rectangle on the globe, each vertex represented as a [LatLngLocation]
 *
 */
data class GridCell(
    val v1: LatLngLocation,
    val v2: LatLngLocation,
    val v3: LatLngLocation,
    val v4: LatLngLocation
) {
    /**
     * Computed once at construction; not part of equals or copy arguments, since it is declared in
     * the body.
     */
    val center: LatLngLocation = computeCenterCoords()

    /**
     * Takes v1 and v3 as opposite corners, e.g. (10, 20) and (12, 24) give center (11, 22).
     */
    private fun computeCenterCoords(): LatLngLocation {
        val centerLatitude = 0.5 * (v1.latitude + v3.latitude)
        val centerLongitude = 0.5 * (v1.longitude + v3.longitude)
        return LatLngLocation(centerLatitude, centerLongitude)
    }

    /**
     * Maps a [GridCell] to a **rectangle** on the screen, each vertex represented as a [PointF]
     *
     */
    fun toGridScreenCell(projection: MapProjection): GridScreenCell =
        GridScreenCell(
            projection.toScreenLocation(v1),
            projection.toScreenLocation(v2),
            projection.toScreenLocation(v3),
            projection.toScreenLocation(v4)
        )
}
