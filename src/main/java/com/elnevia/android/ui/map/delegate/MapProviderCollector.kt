/*
 * Turns each map state into a provider value for the wrapped collector, with one emission per
 * incoming state.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState

import kotlinx.coroutines.flow.FlowCollector

class MapProviderCollector(
    private val downstream: FlowCollector<MapProvider>
): FlowCollector<W3WMapState> {
    override suspend fun emit(value: W3WMapState) {
        downstream.emit(
            if (value.cameraState is W3WGoogleCameraState) {
                MapProvider.GOOGLE_MAP
            } else {
                // Every camera state that is not a Google one maps to MAPBOX, not only Mapbox
                // camera states.
                MapProvider.MAPBOX
            }
        )
    }
}
