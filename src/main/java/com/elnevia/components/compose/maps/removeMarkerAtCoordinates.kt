/*
 * Removes markers whose square contains the given coordinates, from one named list or from every
 * list in markersMap, and returns the removed markers. Lists left empty are dropped from
 * markersMap, so it never keeps an empty entry. Afterwards the remaining markers are flattened and
 * pushed into the map state.
 */
package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.extensions.contains
import com.elnevia.components.compose.maps.extensions.toMarkers
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun W3WMapManager.removeMarkerAtCoordinates(
    coordinates: W3WCoordinates,
    listName: String?
): List<W3WMarker> = coroutineScope {
    val removedMarkers = mutableListOf<W3WMarker>()

    // A null list name searches every list. A name with no entry removes nothing but still
    // republishes the state.
    if (listName == null) {
        // remove markers at coordinates from all lists
        markersMap.forEach { (_, markerList) ->
            val toRemove = markerList.filter {
                it.square.contains(coordinates)
            }
            removedMarkers.addAll(toRemove)
            markerList.removeAll(toRemove)
        }

        // remove empty marker lists
        markersMap.entries.removeIf { it.value.isEmpty() }

    } else {
        // remove markers at coordinates from specific list
        markersMap[listName]?.let { specificList ->
            val toRemove = specificList.filter { it.square.contains(coordinates) }
            removedMarkers.addAll(toRemove)
            specificList.removeAll(toRemove)

            if (specificList.isEmpty()) {
                markersMap.remove(listName)
            }
        }
    }

    // Rebuilt from markersMap after the removals, so the state matches the map even when nothing
    // was removed.
    val newMarkersList = markersMap.toMarkers()
    _mapState.update { it.copy(markers = newMarkersList.toImmutableList()) }

    removedMarkers
}
