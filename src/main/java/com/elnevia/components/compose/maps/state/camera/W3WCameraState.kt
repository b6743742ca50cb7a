package com.elnevia.components.compose.maps.state.camera

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

/**
 * The camera of one map provider, wrapping that provider's own camera state [cameraState].
 *
 * [visibleBound] is the area on screen and [gridBound] the larger area the grid is loaded for;
 * both are set by the map each time the camera settles.
 */
abstract class W3WCameraState<T>(val cameraState: T) {
    abstract val center: W3WCoordinates?
    abstract val zoomLevel: Float
    abstract val bearing: Float
    abstract val tilt: Float

    var visibleBound: W3WRectangle? = null
    var gridBound: W3WRectangle? = null
    var isCameraMoving: Boolean = false

    /**
     * Moves the camera to [center], at [zoomLevel] when given, else at the current zoom.
     */
    abstract suspend fun moveToPosition(
        center: W3WCoordinates,
        zoomLevel: Float? = null,
        duration: Long? = null
    )

    /**
     * Moves the camera so that all [coordinates] are on screen, keeping [padding] pixels free at
     * the edges of the visible area.
     */
    suspend fun moveToPosition(coordinates: List<W3WCoordinates>, padding: Int) {
        if (coordinates.isEmpty()) return
        val south = coordinates.minOf { it.lat }
        val north = coordinates.maxOf { it.lat }
        val west = coordinates.minOf { it.lng }
        val east = coordinates.maxOf { it.lng }
        val target = W3WCoordinates((south + north) / 2, (west + east) / 2)
        val visible = visibleBound
        if (visible == null || coordinates.size == 1) {
            moveToPosition(target, zoomLevel)
            return
        }
        // Zoom changes the shown span by a factor of two per level.
        val visibleLat = visible.northeast.lat - visible.southwest.lat
        val visibleLng = visible.northeast.lng - visible.southwest.lng
        val paddingFactor = 1.0 + 2.0 * padding / VIEWPORT_REFERENCE_PX
        val needLat = max((north - south) * paddingFactor, MIN_SPAN)
        val needLng = max((east - west) * paddingFactor, MIN_SPAN)
        val ratio = min(visibleLat / needLat, visibleLng / needLng)
        val zoom = (zoomLevel + ln(ratio) / ln(2.0)).toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM)
        moveToPosition(target, zoom)
    }

    private companion object {
        const val VIEWPORT_REFERENCE_PX = 1080.0
        const val MIN_SPAN = 1e-5
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
    }
}
