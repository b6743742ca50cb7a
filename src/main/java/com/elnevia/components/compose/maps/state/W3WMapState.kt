package com.elnevia.components.compose.maps.state

import com.elnevia.components.compose.maps.models.W3WGridLines
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.core.types.domain.W3WAddress
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * What the map shows: camera, map type, the grid around the camera, the selected square and the
 * markers.
 */
data class W3WMapState(
    val mapType: W3WMapType = W3WMapType.NORMAL,
    val isDarkMode: Boolean = false,
    val isMyLocationEnabled: Boolean = false,
    val isLocationPermissionGranted: Boolean = false,
    val cameraState: W3WCameraState<*>? = null,
    val gridLines: W3WGridLines = W3WGridLines(),
    val selectedAddress: W3WAddress? = null,
    val markers: ImmutableList<W3WMarker> = persistentListOf(),
)
