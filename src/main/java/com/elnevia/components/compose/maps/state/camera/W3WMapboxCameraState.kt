/*
 * Adapts the Mapbox MapViewportState to the shared camera type. Its inner cameraState can be null,
 * so every read falls back to null or 0.
 */
package com.elnevia.components.compose.maps.state.camera

import com.elnevia.core.types.geometry.W3WCoordinates
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

/**
 * Camera of the Mapbox map, over the Mapbox Compose [MapViewportState].
 */
class W3WMapboxCameraState(cameraState: MapViewportState) :
    W3WCameraState<MapViewportState>(cameraState) {

    /**
     * Returns null until the viewport has a camera state. A Mapbox Point stores longitude first,
     * so the getters are read in that order.
     */
    override val center: W3WCoordinates?
        get() = cameraState.cameraState?.center?.let { W3WCoordinates(it.latitude(), it.longitude()) }

    /**
     * Mapbox keeps these values as Doubles; here they become Floats. Each one reads 0 while there
     * is no camera state, so a move with a null zoom at that point uses zoom 0.
     */
    override val zoomLevel: Float get() = cameraState.cameraState?.zoom?.toFloat() ?: 0f
    override val bearing: Float get() = cameraState.cameraState?.bearing?.toFloat() ?: 0f
    override val tilt: Float get() = cameraState.cameraState?.pitch?.toFloat() ?: 0f

    override suspend fun moveToPosition(
        center: W3WCoordinates,
        zoomLevel: Float?,
        duration: Long?
    ) {
        // Only the center and the zoom are set, and duration is unused. Point.fromLngLat takes lng
        // before lat.
        cameraState.setCameraOptions(
            CameraOptions.Builder()
                .center(Point.fromLngLat(center.lng, center.lat))
                .zoom((zoomLevel ?: this.zoomLevel).toDouble())
                .build()
        )
    }
}
