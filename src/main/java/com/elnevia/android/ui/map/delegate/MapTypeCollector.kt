/*
 * Switches the map's camera state to match the stored map type preference, and marks the map not
 * ready while it does.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState
import com.elnevia.components.compose.maps.state.camera.W3WMapboxCameraState
import com.elnevia.preferences.AppPrefsManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MapTypeCollector(private val mapDelegate: MapDelegateImpl) : FlowCollector<AppPrefsManager.MapType> {
    override suspend fun emit(value: AppPrefsManager.MapType) {

        // Any preference other than GOOGLE selects Mapbox.
        val newProvider = if (value == AppPrefsManager.MapType.GOOGLE) {
            MapProvider.GOOGLE_MAP
        } else {
            MapProvider.MAPBOX
        }

        val cameraState = mapDelegate._mapState.value.cameraState
        val isCurrentProvider = when (newProvider) {
            MapProvider.GOOGLE_MAP -> cameraState is W3WGoogleCameraState
            MapProvider.MAPBOX -> cameraState is W3WMapboxCameraState
        }

        // Repeated emissions change nothing: for example, GOOGLE while a W3WGoogleCameraState is
        // already set returns here.
        if (isCurrentProvider) return
        // Readiness is cleared before the camera state update, so it is already false when
        // observers see the new camera state.
        mapDelegate._isMapReady.value = false

        mapDelegate._mapState.update {
            it.copy(cameraState = mapDelegate.createCameraState(newProvider))
        }
    }
}
