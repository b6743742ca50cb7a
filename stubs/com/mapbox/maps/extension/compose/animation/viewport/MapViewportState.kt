// Stand-in for com.mapbox.maps.extension.compose.animation.viewport.MapViewportState of the Mapbox
// Compose extension (com.mapbox.extension:maps-compose, not served). Keeps the camera as Compose
// state; setCameraOptions moves it at once.
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets

class MapViewportState(
    initialCameraState: CameraState = CameraState(
        Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0
    )
) {
    var cameraState: CameraState? by mutableStateOf(initialCameraState)
        private set

    fun setCameraOptions(cameraOptions: CameraOptions) {
        val current = cameraState ?: return
        cameraState = CameraState(
            cameraOptions.center ?: current.center,
            current.padding,
            cameraOptions.zoom ?: current.zoom,
            cameraOptions.bearing ?: current.bearing,
            cameraOptions.pitch ?: current.pitch
        )
    }
}
