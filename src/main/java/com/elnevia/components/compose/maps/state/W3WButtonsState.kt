package com.elnevia.components.compose.maps.state

import android.graphics.PointF
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection

/**
 * State of the buttons drawn over the map (my location, map type switch, recall).
 */
data class W3WButtonsState(
    val isRecallButtonEnabled: Boolean = true,
    val myLocationButtonStatus: LocationStatus = LocationStatus.INACTIVE,
    val locationAccuracy: Float = 0f,
    val isMapProviderSwitchEnable: Boolean = true,
    val mapProjection: W3WMapProjection? = null,
    val mapViewPort: W3WGridScreenCell? = null,
    val recallButtonViewPort: W3WGridScreenCell? = null,
    val recallButtonPosition: PointF = PointF(0f, 0f),
    val isRecallOutOfViewport: Boolean = false,
    val recallButtonRotation: Float = 0f,
    val isCameraMoving: Boolean = false,
    val screenLocation: PointF? = null,
)
