package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState

/**
 * True when the map state currently uses a Google camera state.
 */
private suspend fun MapDelegateImpl.isGoogleCameraState(state: W3WMapState): Boolean =
    state.cameraState is W3WGoogleCameraState
