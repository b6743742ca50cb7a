/*
 * Holds the complete immutable state of the map view screen: map provider, chosen address, map and
 * button states, label mode, marker pop-up and loading flag.
 */
package com.elnevia.feature.mapview.ui

import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.feature.mapview.ui.popup.MarkerPopUpAnnotationState

/**
 * Every field has a default, so UiState() means Google Maps, no selection, label mode on, an empty
 * pop-up and not loading.
 */
data class UiState(
    val mapProvider: MapProvider = MapProvider.GOOGLE_MAP,
    val selectedSuggestion: W3WAddress? = null,
    val mapState: W3WMapState = W3WMapState(),
    val buttonState: W3WButtonsState = W3WButtonsState(),
    val isMapLabelMode: Boolean = true,
    val markerPopUpAnnotationState: MarkerPopUpAnnotationState = MarkerPopUpAnnotationState(),
    val isLoading: Boolean = false,
)
