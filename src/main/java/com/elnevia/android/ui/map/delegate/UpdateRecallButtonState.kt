package com.elnevia.android.ui.map.delegate

import android.graphics.PointF
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlinx.coroutines.flow.update

/**
 * Updates the recall button state based on the selected address and map projection.
 * Computes viewport visibility and rotation angle toward the address.
 */
internal suspend fun MapDelegateImpl.updateRecallButtonState(
    mapProjection: W3WMapProjection,
    selectedAddressCenter: W3WCoordinates,
    recallButtonViewport: W3WGridScreenCell,
    recallButtonPosition: PointF
) {
    val location = mapProjection.toScreenLocation(selectedAddressCenter)
    // The address counts as out of viewport when its projected screen point falls outside the
    // button's cell.
    val isOutOfViewport = !recallButtonViewport.containsPoint(location)
    val rotation = computeRecallButtonRotation(location, recallButtonPosition)

    _buttonState.update {
        it.copy(
            isRecallOutOfViewport = isOutOfViewport,
            recallButtonRotation = rotation,
            isCameraMoving = _mapState.value.cameraState?.isCameraMoving == true,
            recallButtonPosition = location
        )
    }
}
