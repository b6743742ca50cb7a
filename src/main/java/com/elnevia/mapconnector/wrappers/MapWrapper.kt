/*
 * Abstracts one map instance: it supplies the object creator and projection provider, sends events
 * to an optional listener, and controls the camera, location display, map mode and dark mode.
 */
package com.elnevia.mapconnector.wrappers

import com.elnevia.mapconnector.callbacks.CameraAnimationCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.MapEventListener
import com.elnevia.mapconnector.provider.MapObjectCreator
import com.elnevia.mapconnector.provider.ProjectionProvider

/**
 * A bearing above this or below MIN_CAMERA_ROTATION counts as not rotated, which leaves a margin
 * of 5 on either side of zero.
 */
private const val MAX_CAMERA_ROTATION = 355f
private const val MIN_CAMERA_ROTATION = 5f

interface MapWrapper {

    val objectCreator: MapObjectCreator
    val projectionProvider: ProjectionProvider
    fun setMyLocationButton(enabled: Boolean)
    fun setMyLocationEnabled(isEnabled: Boolean)
    fun isMapNormal(): Boolean
    fun setMapNormal(mapMode: Boolean)
    fun isNormalMapColor(): Boolean
    fun isDarkMode(): Boolean
    var mapEventListener: MapEventListener?
    fun setDarkMode(isDarkMode: Boolean)
    fun setMapGesturesEnabled(enabled: Boolean)
    fun orientCamera()
    /**
     * A default method that uses only getBearing: a bearing of 3 or 358 gives true, while 90 gives
     * false, and exactly 5 or 355 also gives false.
     */
    fun isCameraNotRotated(): Boolean {
        val bearing = getBearing()
        return bearing < MIN_CAMERA_ROTATION || bearing > MAX_CAMERA_ROTATION
    }

    fun animateCamera(latLngLocation: LatLngLocation, zoom: Double, cameraAnimationCallback: CameraAnimationCallback?)
    fun moveCamera(latLngLocation: LatLngLocation, zoom: Double)
    fun moveCameraForBounds(bounds: List<LatLngLocation>, padding: Int)
    fun animateCamera(zoom: Double)
    fun clear()
    val target: LatLngLocation
    val zoom: Double
    fun getBearing(): Float

}
