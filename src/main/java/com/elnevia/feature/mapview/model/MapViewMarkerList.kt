/*
 * Groups markers with a single W3WMarkerColor shared by the whole list.
 */
package com.elnevia.feature.mapview.model

import com.elnevia.components.compose.maps.models.W3WMarkerColor

data class MapViewMarkerList(
    val markers: List<MapViewMarker>,
    val markerColor: W3WMarkerColor
)
