/*
 * Starts the map by sending an InitializeMap intent with the marker source, color, screen density
 * and the top padding.
 */
package com.elnevia.feature.mapview.ui

import androidx.compose.foundation.layout.PaddingValues
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.feature.mapview.navigation.MarkerSource

internal fun mapContentInitialize(
    onAction: (MapViewViewModel.Intent) -> Unit,
    source: MarkerSource,
    markerColor: W3WMarkerColor,
    density: Float,
    paddingValues: PaddingValues,
) {
    onAction(
        MapViewViewModel.Intent.InitializeMap(
            source,
            markerColor,
            density,
            paddingValues.calculateTopPadding().value,
        )
    )
}
