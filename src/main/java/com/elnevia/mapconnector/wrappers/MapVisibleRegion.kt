package com.elnevia.mapconnector.wrappers

import com.elnevia.mapconnector.model.LatLngLocation

interface MapVisibleRegion {
    fun getFarRight(): LatLngLocation
    fun getNearLeft(): LatLngLocation
    fun getNearRight(): LatLngLocation
    fun getFarLeft(): LatLngLocation
    /**
     * The result is nullable, so callers must handle null, not just true or false.
     */
    fun contains(location: LatLngLocation): Boolean?
    fun center(): LatLngLocation
}
