/*
 * Adapts a MapboxMap to the MapWrapper interface. It forwards camera, click and long-click events
 * to the optional mapEventListener, moves and animates the camera, and switches between the
 * streets, dark and satellite styles. Zoom values given to callers are one above Mapbox's own
 * zoom, and every camera call subtracts that one again. Camera-idle events are debounced on the
 * main looper. Style changes are bracketed for the object creator: the first change request after
 * a load calls mapWillChange, and onStyleFinishedLoading calls mapChanged.
 */
package com.elnevia.mapbox

import android.os.Handler
import android.os.Looper

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.TransitionOptions
import com.elnevia.mapconnector.callbacks.CameraAnimationCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.MapEventListener
import com.elnevia.mapconnector.provider.MapObjectCreator
import com.elnevia.mapconnector.provider.ProjectionProvider
import com.elnevia.mapconnector.wrappers.MapWrapper

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.pow

// this is how many decimal places we round the zoom to in the map.
private const val DECIMAL_PLACES = 2

/**
 * MapBox implementation of [MapWrapper]
 */
class MapBoxMapWrapper(
    private val mapBoxMap: MapboxMap,
    screenDensity: Float,
) : MapWrapper {
    override var mapEventListener: MapEventListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var callback: Runnable? = null
    /**
     * Milliseconds an idle notification waits; a camera move inside this window cancels it.
     */
    private val delay: Long = 50
    private var isMapGestureEnable = true
    /**
     * True while no style change is pending. It goes false at the first change request and returns
     * to true in onStyleFinishedLoading, so several requests made before a load finishes still
     * give one mapWillChange and one mapChanged.
     */
    private val mapChange: AtomicBoolean = AtomicBoolean(true)
    /**
     * The last style requested; isMapNormal falls back to it while the map has no loaded style.
     */
    private var styleUrl: String = Styles.STYLE_STREETS
    private val _objectCreator = MapBoxMapObjectCreator(mapBoxMap, screenDensity)

    init {
        // Any pending idle runnable is cancelled before a new one is posted, so repeated idle
        // events within the delay give a single onCameraIdle; the runnable clears its own
        // reference after it runs.
        mapBoxMap.addOnCameraIdleListener {
            removeCallbacks()
            callback = Runnable {
                mapEventListener?.onCameraIdle()
                callback = null
            }
            handler.postDelayed(callback!!, delay)
        }
        mapBoxMap.addOnCameraMoveListener {
            mapEventListener?.onCameraMove()
            // A move after an idle event cancels the idle notification that is still pending.
            removeCallbacks()
        }
        // Only REASON_DEVELOPER_ANIMATION counts as a developer action; gestures and other reasons
        // report false.
        mapBoxMap.addOnCameraMoveStartedListener { reason ->
            val isDeveloperAction = (reason == MapboxMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            mapEventListener?.onCameraMoveStarted(isDeveloperAction)
        }
        // While gestures are disabled, the click is consumed and nobody is notified. Otherwise the
        // two marker layers are queried at the tapped screen point. If the first feature found has
        // a non-null id, that id is reported as a marker click. If not, the tap is reported as a
        // map click. The click is always consumed.
        mapBoxMap.addOnMapClickListener { mapBoxLatLng ->
            if (!isMapGestureEnable) return@addOnMapClickListener true

            val pointF = mapBoxMap.projection.toScreenLocation(mapBoxLatLng)
            val features = mapBoxMap.queryRenderedFeatures(
                pointF,
                _objectCreator.markersLayerId,
                _objectCreator.zoomIndependentMarkersLayerId
            )
            if (features.isNotEmpty()) {
                features[0].id()?.let {
                    mapEventListener?.onMarkerClick(it)
                    return@addOnMapClickListener true
                }
            }

            mapEventListener?.onMapClick(
                MapBoxLocationAdapter.convertToLatLngLocation(
                    mapBoxLatLng.latitude,
                    mapBoxLatLng.longitude
                )
            )
            true
        }
        // Long clicks obey the same gesture flag as clicks.
        mapBoxMap.addOnMapLongClickListener { mapBoxLatLng ->
            if (!isMapGestureEnable) return@addOnMapLongClickListener true
            mapEventListener?.onMapLongClick(MapBoxLocationAdapter.convert(mapBoxLatLng))
            true
        }
    }

    override fun isCameraNotRotated() = super.isCameraNotRotated()

    override fun getBearing(): Float = mapBoxMap.cameraPosition.bearing.toFloat()

    /**
     * Falls back to 0,0 when the camera has no target.
     */
    override val target: LatLngLocation get() =
        mapBoxMap.cameraPosition.target?.let { MapBoxLocationAdapter.convert(it) } ?: LatLngLocation(0.0, 0.0)

    override val zoom: Double get() = getMapBoxZoom()

    /**
     * MapBox zoom values are rounded to [DECIMAL_PLACES] and offset by one.
     *
     * @return Zoom level of the map.
     */
    private fun getMapBoxZoom() =
        roundToDecimals(mapBoxMap.cameraPosition.zoom, DECIMAL_PLACES) + 1

    /**
     * Scales by 10 to the power of the place count, rounds with Math.round and scales back. For
     * example, 12.3456 at 2 places becomes 1234.56, then 1235, then 12.35, so zoom reports 13.35.
     */
    private fun roundToDecimals(number: Double, numDecimalPlaces: Int): Double {
        val factor = 10.0.pow(numDecimalPlaces.toDouble())
        return Math.round(number * factor) / factor
    }

    /**
     * Any style other than satellite streets counts as normal, including the dark style.
     */
    override fun isMapNormal(): Boolean =
        (mapBoxMap.style?.uri ?: styleUrl) != Styles.STYLE_SATELLITE_STREETS

    override fun setMapNormal(value: Boolean) {
        // Returns early only when a loaded style already matches the request: a non-satellite
        // style for true, or satellite for false. With no style loaded, the style is always set
        // again.
        @Suppress("ComplexCondition")
        if (mapBoxMap.style?.uri != null && value == !(mapBoxMap.style?.uri == Styles.STYLE_SATELLITE_STREETS)) {
            return
        }
        if (mapChange.compareAndSet(true, false)) {
            _objectCreator.mapWillChange()
        }
        if (value) {
            // Normal mode picks dark or streets according to the current dark-mode flag.
            styleUrl = if (darkModeOn) {
                "mapbox://styles/mapbox/dark-v10"
            } else {
                Styles.STYLE_STREETS
            }
            mapBoxMap.setStyle(styleUrl)
        } else {
            styleUrl = Styles.STYLE_SATELLITE_STREETS
            mapBoxMap.setStyle(Styles.STYLE_SATELLITE_STREETS)
        }
    }

    override fun isDarkMode(): Boolean = darkModeOn

    override fun setDarkMode(isDarkMode: Boolean) {
        darkModeOn = isDarkMode
    }

    /**
     * Every assignment reloads the style, even when the value is unchanged. Satellite is kept if
     * it is the active style; otherwise the new value chooses dark or streets.
     */
    private var darkModeOn: Boolean = false
        set(value) {
            if (mapChange.compareAndSet(true, false)) {
                _objectCreator.mapWillChange()
            }
            styleUrl = if (isMapNormal()) {
                if (value) {
                    "mapbox://styles/mapbox/dark-v10"
                } else {
                    Styles.STYLE_STREETS
                }
            } else {
                Styles.STYLE_SATELLITE_STREETS
            }
            mapBoxMap.setStyle(styleUrl)
            field = value
        }

    /**
     * True only for the plain streets look, which is neither satellite nor dark.
     */
    override fun isNormalMapColor(): Boolean = isMapNormal() && !darkModeOn

    override val objectCreator: MapObjectCreator get() = _objectCreator

    override val projectionProvider: ProjectionProvider get() = MapBoxProjectionProvider(mapBoxMap)

    /**
     * Forgets the cancelled runnable, so a later idle event starts a fresh delay.
     */
    private fun removeCallbacks() {
        callback?.let {
            handler.removeCallbacks(it)
            callback = null
        }
    }

    override fun clear() {
        mapBoxMap.clear()
    }

    /**
     * Subtracts the one-level offset; a requested 13.35 moves Mapbox to 12.35.
     */
    override fun moveCamera(latLngLocation: LatLngLocation, zoom: Double) {
        mapBoxMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                MapBoxLocationAdapter.convert(latLngLocation),
                zoom - 1
            )
        )
    }

    /**
     * Seeds each edge from the first location and then widens it over all points. For example,
     * points (10, 20) and (5, 30) give north 10, south 5, east 30 and west 20. An empty list
     * passes the fixed seed values unchanged.
     */
    override fun moveCameraForBounds(bounds: List<LatLngLocation>, padding: Int) {
        var north = if (bounds.isNotEmpty()) bounds[0].latitude else -100.0
        var east = if (bounds.isNotEmpty()) bounds[0].longitude else 100.0
        var south = if (bounds.isNotEmpty()) bounds[0].latitude else 100.0
        var west = if (bounds.isNotEmpty()) bounds[0].longitude else -100.0
        bounds.forEach { location ->
            if (location.latitude > north) {
                north = location.latitude
            }
            if (location.latitude < south) {
                south = location.latitude
            }
            if (location.longitude > east) {
                east = location.longitude
            }
            if (location.longitude < west) {
                west = location.longitude
            }
        }
        mapBoxMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.from(north, east, south, west),
                padding
            )
        )
    }

    /**
     * Turns the view back to north-up at once, keeping the target, zoom and tilt.
     */
    override fun orientCamera() {
        val currentCameraPosition = mapBoxMap.cameraPosition
        val cameraPosition =
            CameraPosition.Builder()
                .target(currentCameraPosition.target)
                .zoom(currentCameraPosition.zoom)
                .tilt(currentCameraPosition.tilt)
                .bearing(0.0)
                .build()
        mapBoxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * The flag also gates the click and long-click listeners registered in init.
     */
    override fun setMapGesturesEnabled(enabled: Boolean) {
        mapBoxMap.uiSettings.setAllGesturesEnabled(enabled)
        isMapGestureEnable = enabled
    }

    /**
     * True only when both scroll and zoom gestures are enabled.
     */
    fun isTouchListenerEnabled(): Boolean {
        return mapBoxMap.uiSettings.isScrollGesturesEnabled && mapBoxMap.uiSettings.isZoomGesturesEnabled
    }

    override fun setMyLocationEnabled(isEnabled: Boolean) {
    }

    override fun setMyLocationButton(enabled: Boolean) {
    }

    override fun animateCamera(
        latLngLocation: LatLngLocation,
        zoom: Double,
        cameraAnimationCallback: CameraAnimationCallback?
    ) {
        // Shifts the zoom down by one, as moveCamera does. Mapbox's finish and cancel are passed
        // on to the optional callback.
        mapBoxMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(MapBoxLocationAdapter.convert(latLngLocation), zoom - 1),
            object : MapboxMap.CancelableCallback {
                override fun onFinish() {
                    cameraAnimationCallback?.onFinish()
                }

                override fun onCancel() {
                    cameraAnimationCallback?.onCancel()
                }
            }
        )
    }

    override fun animateCamera(zoom: Double) {
        mapBoxMap.animateCamera(CameraUpdateFactory.zoomTo(zoom - 1))
    }

    /**
     * Notify the SDK when a particular style has been loaded, so the [MapBoxMapObjectCreator] is told
     * that the map has changed.
     *
     * In addition, the [TransitionOptions] are set to 0 duration so that changes in style have no
     * fade effects.
     */
    fun onStyleFinishedLoading() {
        if (mapChange.compareAndSet(false, true)) {
            _objectCreator.mapChanged()
        }
        mapBoxMap.style?.transition = TransitionOptions(0, 0, false)
    }
}
