package com.elnevia.components.compose.maps.extensions

import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle

/**
 * True when [coordinates] lie in this rectangle, edges included.
 */
fun W3WRectangle.contains(coordinates: W3WCoordinates): Boolean =
    coordinates.lat >= southwest.lat && coordinates.lat <= northeast.lat &&
            coordinates.lng >= southwest.lng && coordinates.lng <= northeast.lng

/**
 * All markers of all lists, list by list in the map's order.
 */
fun Map<String, List<W3WMarker>>.toMarkers(): List<W3WMarker> = values.flatten()

@JvmName("markersOf")
fun toMarkers(markersMap: Map<String, List<W3WMarker>>): List<W3WMarker> = markersMap.toMarkers()
