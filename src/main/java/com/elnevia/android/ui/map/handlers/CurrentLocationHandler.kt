/*
 * Contract for checking whether the map is near a possibly unknown user location.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.mapconnector.model.LatLngLocation

interface CurrentLocationHandler {
    fun isMapCloseToUserLocation(userLocation: LatLngLocation?, mapLocation: LatLngLocation): Boolean
}
