package com.elnevia.components.compose.maps.models

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle

/**
 * A marker on the map: a Elnevia square, drawn as a filled square when zoomed in and as a pin
 * at [center] when zoomed out.
 */
data class W3WMarker(
    val words: String,
    val square: W3WRectangle,
    val color: W3WMarkerColor,
    val center: W3WCoordinates,
    val title: String? = null,
)
