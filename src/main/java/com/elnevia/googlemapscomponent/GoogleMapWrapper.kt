/*
 * Adapts a Google Maps GoogleMap to the MapWrapper interface, so callers control the camera, map
 * type, style and gestures through LatLngLocation and plain numbers instead of SDK types. The init
 * block installs the SDK's click, marker and camera listeners once. Each of them forwards to
 * whatever mapEventListener is set when the event fires, so the listener can be swapped or cleared
 * later. Marker clicks are turned back into caller keys by searching the markers held by the
 * shared GoogleMapObjectCreator. The gesture and dark-mode flags are kept locally because the
 * click callbacks and isDarkMode read them.
 */
package com.elnevia.googlemapscomponent

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.elnevia.mapconnector.callbacks.CameraAnimationCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.MapEventListener
import com.elnevia.mapconnector.provider.MapObjectCreator
import com.elnevia.mapconnector.provider.ProjectionProvider
import com.elnevia.mapconnector.wrappers.MapWrapper

internal class GoogleMapWrapper(
    private val map: GoogleMap,
    screenDensity: Float,
) : MapWrapper {
    /**
     * Kept here because the applied style cannot be read back from the map; only setDarkMode
     * changes it.
     */
    private var isDarkMode: Boolean = false
    override var mapEventListener: MapEventListener? = null
    /**
     * Mirrors the last setMapGesturesEnabled call. While it is false, the click, long-click and
     * marker callbacks stay silent, but the camera callbacks still fire.
     */
    private var isMapGestureEnable: Boolean = true
    private val _objectCreator = GoogleMapObjectCreator(map, screenDensity)

    init {
        map.uiSettings.isIndoorLevelPickerEnabled = false
        map.setOnMapClickListener { lng ->
            if (!isMapGestureEnable) return@setOnMapClickListener
            mapEventListener?.onMapClick(GoogleLocationAdapter.convert(lng))
        }
        map.setOnMapLongClickListener { lng ->
            if (!isMapGestureEnable) return@setOnMapLongClickListener
            mapEventListener?.onMapLongClick(GoogleLocationAdapter.convert(lng))
        }
        map.setOnMarkerClickListener { marker ->
            if (!isMapGestureEnable) return@setOnMarkerClickListener false
            // The SDK supplies only a Marker, so its id is compared with every stored marker to
            // find the caller's key; a marker not created through _objectCreator matches nothing.
            for ((key, value) in _objectCreator.markers) {
                if (value.id == marker.id) {
                    mapEventListener?.onMarkerClick(key)
                    // Returning true consumes the click, so the SDK skips its default centering
                    // and info window; the false below keeps that default behaviour.
                    return@setOnMarkerClickListener true
                }
            }
            false
        }
        map.setOnCameraIdleListener {
            mapEventListener?.onCameraIdle()
        }
        // Passes true only for REASON_DEVELOPER_ANIMATION; starts caused by a gesture or an API
        // animation both pass false.
        map.setOnCameraMoveStartedListener { reason: Int ->
            mapEventListener?.onCameraMoveStarted(reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        }
        map.setOnCameraMoveListener {
            mapEventListener?.onCameraMove()
        }
        map.isIndoorEnabled = false
    }

    /**
     * Each read builds a new provider bound to the same map; the provider holds no projection of
     * its own.
     */
    override val projectionProvider: ProjectionProvider get() {
        return ProjectionProviderImpl(map)
    }

    override fun setMyLocationEnabled(isEnabled: Boolean) {
        map.isMyLocationEnabled = isEnabled
    }

    override val objectCreator: MapObjectCreator get() = _objectCreator

    override fun clear() {
        map.clear()
    }

    override fun animateCamera(zoom: Double) {
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom.toFloat()), MAP_ANIMATION_DURATION,
            null)
    }

    override fun setMyLocationButton(enabled: Boolean) {
        map.uiSettings.isMyLocationButtonEnabled = enabled
    }

    /**
     * Keeps target, zoom and tilt but resets the bearing to 0 so north points up, and applies it
     * as an instant move without animation.
     */
    override fun orientCamera() {
        val cameraPosition = map.cameraPosition
        val newCameraPosition = CameraPosition(cameraPosition.target, cameraPosition.zoom,
            cameraPosition.tilt, 0F)
        map.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition))
    }

    override fun animateCamera(
        latLngLocation: LatLngLocation,
        zoom: Double,
        cameraAnimationCallback: CameraAnimationCallback?,
    ) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(GoogleLocationAdapter.convert(latLngLocation), zoom.toFloat()),
            MAP_ANIMATION_DURATION,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    cameraAnimationCallback?.onFinish()
                }

                override fun onCancel() {
                    cameraAnimationCallback?.onCancel()
                }

            }
        )
    }

    override fun moveCamera(latLngLocation: LatLngLocation, zoom: Double) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
            GoogleLocationAdapter.convert(latLngLocation),
            zoom.toFloat()
        ))
    }

    /**
     * builder.build() throws IllegalStateException when no point was included, so bounds needs at
     * least one entry; padding is the pixel margin around the fitted box.
     */
    override fun moveCameraForBounds(bounds: List<LatLngLocation>, padding: Int) {
        val builder = LatLngBounds.builder()
        bounds.forEach {
            builder.include(LatLng(it.latitude, it.longitude))
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
    }

    override val target: LatLngLocation get() {
        return GoogleLocationAdapter.convert(map.cameraPosition.target)
    }

    override val zoom: Double get() = map.cameraPosition.zoom.toDouble()

    override fun setMapNormal(isMapNormal: Boolean) {
        // Passing false selects hybrid, after which isMapNormal reports false.
        if (isMapNormal) map.mapType = GoogleMap.MAP_TYPE_NORMAL
        else map.mapType = GoogleMap.MAP_TYPE_HYBRID
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        // A null style restores the map's default look.
        val mapStyleOptions: MapStyleOptions? =
            if (isDarkMode) MapStyleOptions(DarkModeStyle.darkMode) else null
        map.setMapStyle(mapStyleOptions)
        this.isDarkMode = isDarkMode
    }

    override fun getBearing(): Float = map.cameraPosition.bearing

    /**
     * True only for the normal map type without the dark style; hybrid or dark mode each give
     * false.
     */
    override fun isNormalMapColor(): Boolean =
        (isMapNormal() && !isDarkMode())

    override fun setMapGesturesEnabled(enabled: Boolean) {
        map.uiSettings.setAllGesturesEnabled(enabled)
        isMapGestureEnable = enabled
    }

    override fun isMapNormal(): Boolean = map.mapType == GoogleMap.MAP_TYPE_NORMAL

    override fun isDarkMode(): Boolean = isDarkMode

    companion object {
        /**
         * In milliseconds, shared by both animateCamera overloads.
         */
        const val MAP_ANIMATION_DURATION = 300
    }
}
