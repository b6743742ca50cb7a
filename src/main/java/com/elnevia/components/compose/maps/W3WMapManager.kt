package com.elnevia.components.compose.maps

import androidx.compose.runtime.saveable.Saver
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState
import com.elnevia.components.compose.maps.state.camera.W3WMapboxCameraState
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.google.maps.android.compose.CameraPositionState
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the state of a [W3WMapComponent]: the map state (camera of [mapProvider], selection,
 * markers by list name) and the buttons state. Words are turned into squares by [textDataSource].
 */
class W3WMapManager(
    val mapProvider: MapProvider,
    private val textDataSource: W3WTextDataSource? = null,
) {
    /** Markers by list name, in the order the lists were added. */
    internal val markersMap: MutableMap<String, MutableList<W3WMarker>> = LinkedHashMap()

    internal val _mapState = MutableStateFlow(
        W3WMapState(
            cameraState = when (mapProvider) {
                MapProvider.GOOGLE_MAP -> W3WGoogleCameraState(CameraPositionState())
                MapProvider.MAPBOX -> W3WMapboxCameraState(MapViewportState())
            }
        )
    )
    val mapState: StateFlow<W3WMapState> = _mapState.asStateFlow()

    internal val _buttonState = MutableStateFlow(W3WButtonsState())
    val buttonState: StateFlow<W3WButtonsState> = _buttonState.asStateFlow()

    internal fun setSelectedInternal(address: W3WAddress) {
        _mapState.update { it.copy(selectedAddress = address) }
        updateSelectedScreenLocation(address.center, _buttonState.value.mapProjection)
    }

    /**
     * Selects the square of [words]; words the data source does not know leave the selection as it
     * is.
     */
    internal suspend fun setSelectedAtWords(words: String) {
        val result = textDataSource?.convertToCoordinates(words) ?: return
        if (result is W3WResult.Success) setSelectedInternal(result.value)
    }

    companion object {
        /** Saves the provider and the map type across configuration changes; restores with [textDataSource]. */
        fun saver(textDataSource: W3WTextDataSource? = null): Saver<W3WMapManager, List<String>> = Saver(
            save = { listOf(it.mapProvider.name, it._mapState.value.mapType.name) },
            restore = { saved ->
                W3WMapManager(MapProvider.valueOf(saved[0]), textDataSource).apply {
                    _mapState.update { it.copy(mapType = W3WMapType.valueOf(saved[1])) }
                }
            }
        )
    }
}
