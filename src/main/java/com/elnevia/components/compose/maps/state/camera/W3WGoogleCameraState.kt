/*
 * Adapts the maps-compose CameraPositionState to the shared camera type. Reads come straight from
 * the current position, and a move replaces that position in one assignment.
 */
package com.elnevia.components.compose.maps.state.camera

import com.elnevia.components.compose.maps.mapper.toGoogleLatLng
import com.elnevia.core.types.geometry.W3WCoordinates
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

/**
 * Camera of the Google map, over maps-compose's [CameraPositionState].
 */
class W3WGoogleCameraState(cameraState: CameraPositionState) :
    W3WCameraState<CameraPositionState>(cameraState) {

    /**
     * This getter always returns a value, because the target of a CameraPosition is never null.
     */
    override val center: W3WCoordinates?
        get() = cameraState.position.target.let { W3WCoordinates(it.latitude, it.longitude) }

    override val zoomLevel: Float get() = cameraState.position.zoom
    override val bearing: Float get() = cameraState.position.bearing
    override val tilt: Float get() = cameraState.position.tilt

    override suspend fun moveToPosition(
        center: W3WCoordinates,
        zoomLevel: Float?,
        duration: Long?
    ) {
        // Tilt and bearing are copied from the current position, so only the target and the zoom
        // change. A null zoomLevel keeps the current zoom, and duration is not used.
        val current = cameraState.position
        cameraState.position = CameraPosition(
            center.toGoogleLatLng(),
            zoomLevel ?: current.zoom,
            current.tilt,
            current.bearing
        )
    }
}
