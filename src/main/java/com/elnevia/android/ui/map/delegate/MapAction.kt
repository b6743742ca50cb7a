/*
 * Defines the events a map screen can send as one sealed interface, so handlers can match them
 * exhaustively; objects mark events without data, and data classes carry the coordinates, marker
 * or camera state involved.
 */
package com.elnevia.android.ui.map.delegate

import android.graphics.PointF
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.core.types.geometry.W3WCoordinates

sealed interface MapAction {
    object MyLocationButtonClicked : MapAction
    object RecallButtonClicked : MapAction
    object SwitchMapType : MapAction
    data class RecallButtonPositionProvided(val position: PointF) : MapAction
    data class MapClicked(val coordinates: W3WCoordinates) : MapAction
    object MapLoaded : MapAction
    object GridDrawn : MapAction
    object MapUserRefreshed : MapAction
    /**
     * The star projection lets this accept a camera state with any type argument.
     */
    data class CameraUpdated(val cameraState: W3WCameraState<*>) : MapAction
    data class MarkerClicked(val marker: W3WMarker) : MapAction
    data class SetMapProjection(val mapProjection: W3WMapProjection) : MapAction
    data class SetMapViewPort(val mapViewPort: W3WGridScreenCell) : MapAction
    /**
     * Only coordinates are required; with no other arguments, originalAddress is null and the zoom
     * level is 20.
     */
    data class SetSelectedAddress(
        val coordinates: W3WCoordinates,
        val originalAddress: String? = null,
        val zoomLevel: Float = 20f
    ) : MapAction
}
