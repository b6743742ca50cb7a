/*
 * Callbacks a map invokes for map clicks, long clicks, marker clicks by id, and camera start,
 * movement and idle.
 */
package com.elnevia.mapconnector.provider

import com.elnevia.mapconnector.model.LatLngLocation

interface MapEventListener {
    fun onMapClick(latLngLocation: LatLngLocation)
    fun onMapLongClick(latLngLocation: LatLngLocation)
    fun onCameraMove()
    fun onCameraIdle()
    fun onMarkerClick(id: String)
    fun onCameraMoveStarted(isDeveloperAction: Boolean)
}
