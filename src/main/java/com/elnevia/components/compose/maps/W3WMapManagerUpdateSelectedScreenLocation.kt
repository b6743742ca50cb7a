package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlinx.coroutines.flow.update

/**
 * Calculates the on-screen position of the selected address (i.e. its coordinates
 * on the screen as a 2D point) using [mapProjection].
 * The result, or null when either input is missing, is stored in the buttons state.
 */
internal fun W3WMapManager.updateSelectedScreenLocation(
    selectedAddress: W3WCoordinates?,
    mapProjection: W3WMapProjection?
) {
    val selectedScreenLocation =
        selectedAddress?.let { mapProjection?.toScreenLocation(it) }
    // Null is written as well, clearing an earlier screen location when the selection or
    // projection is missing.
    _buttonState.update {
        it.copy(screenLocation = selectedScreenLocation)
    }
}
