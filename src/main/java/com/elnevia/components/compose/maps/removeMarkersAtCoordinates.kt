/*
 * Batch form of removal by coordinates. For each coordinate in turn, it deletes markers whose
 * square contains that coordinate, from the named list or from all lists, prunes emptied lists and
 * collects the removed markers. The map state is updated once, after the whole batch.
 */
package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.extensions.contains
import com.elnevia.components.compose.maps.extensions.toMarkers
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun W3WMapManager.removeMarkersAtCoordinates(
    listCoordinates: List<W3WCoordinates>,
    listName: String?
): List<W3WMarker> = coroutineScope {
    val removedMarkers = mutableListOf<W3WMarker>()

    // Coordinates run in order against lists that earlier coordinates have already shrunk. Two
    // coordinates in the same square therefore return that marker once, not twice. An empty input
    // only republishes the state.
    listCoordinates.forEach { coordinates ->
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
    }

    // A single update for the whole batch, rather than one per coordinate.
    val newMarkersList = markersMap.toMarkers()
    _mapState.update { it.copy(markers = newMarkersList.toImmutableList()) }

    removedMarkers
}
