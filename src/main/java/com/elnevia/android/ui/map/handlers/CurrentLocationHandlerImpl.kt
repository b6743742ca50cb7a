/*
 * Decides whether the map location lies within about a metre of the user by measuring between two
 * android Location objects. A null user location produces the -1 sentinel, and the sentinel always
 * answers false.
 */
package com.elnevia.android.ui.map.handlers

import android.location.Location
import com.elnevia.mapconnector.model.LatLngLocation

class CurrentLocationHandlerImpl: CurrentLocationHandler {
    companion object {
        /**
         * This is an inclusive limit in whole metres, compared after truncation.
         */
        private const val DISTANCE_THRESHOLD = 1
        private const val INVALID_DISTANCE = -1
    }

    override fun isMapCloseToUserLocation(userLocation: LatLngLocation?, mapLocation: LatLngLocation): Boolean {
        val distanceBetweenCurrentLocationAndW3wLocation: Int = getDistanceBetweenCurrentLocationAndW3wLocation(userLocation, mapLocation)

        return if (distanceBetweenCurrentLocationAndW3wLocation != INVALID_DISTANCE) {
            (distanceBetweenCurrentLocationAndW3wLocation <= DISTANCE_THRESHOLD)
        } else {
            false
        }
    }

    private fun getDistanceBetweenCurrentLocationAndW3wLocation(
        userLocation: LatLngLocation?,
        mapLocation: LatLngLocation
    ): Int {
       userLocation?.let {
           val w3wLocation = Location("W3W").apply {
               latitude = mapLocation.latitude
               longitude = mapLocation.longitude
           }
           val currentLocation = Location("UserLocation").apply {
               latitude = userLocation.latitude
               longitude = userLocation.longitude
           }
           // distanceTo returns metres as a Float, and toInt truncates it. So 1.9 m becomes 1 and
           // counts as close, while 2.0 m becomes 2 and does not.
           return w3wLocation.distanceTo(currentLocation).toInt()
       }

        return INVALID_DISTANCE
    }
}
