/*
 * Gives the four corner coordinates of the visible map area and its center.
 */
package com.elnevia.mapconnector.wrappers

import com.elnevia.mapconnector.model.LatLngLocation

interface MapVisibleRegion {
    val farRight: LatLngLocation
    val nearLeft: LatLngLocation
    val nearRight: LatLngLocation
    val farLeft: LatLngLocation
    /**
     * The result is a nullable Boolean, so callers must handle null.
     */
    fun contains(location: LatLngLocation): Boolean?
    fun center(): LatLngLocation
}
