/*
 * Removes markers whose three word address equals one of the given strings, from the named list or
 * from all lists, dropping lists that become empty. It then pushes the remaining markers into the
 * map state once and returns the removed ones.
 */
package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.extensions.toMarkers
import com.elnevia.components.compose.maps.models.W3WMarker
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun W3WMapManager.removeMarkersAtWords(
    listWords: List<String>,
    listName: String?
): List<W3WMarker> = coroutineScope {
    val removedMarkers = mutableListOf<W3WMarker>()

    // A string repeated in listWords finds nothing the second time, because the first pass already
    // removed its markers.
    listWords.forEach { words ->
        if (listName == null) {
            // remove markers at words from all lists
            markersMap.forEach { (_, markerList) ->
                val toRemove = markerList.filter {
                    // Exact string comparison, so a difference in case or spacing does not match.
                    it.words == words
                }
                removedMarkers.addAll(toRemove)
                markerList.removeAll(toRemove)
            }
            // remove empty marker lists
            markersMap.entries.removeIf { it.value.isEmpty() }

        } else {
            // remove markers at words from specific list
            markersMap[listName]?.let { specificList ->
                val toRemove = specificList.filter { it.words == words }
                removedMarkers.addAll(toRemove)
                specificList.removeAll(toRemove)

                if (specificList.isEmpty()) {
                    markersMap.remove(listName)
                }
            }
        }
    }

    val newMarkersList = markersMap.toMarkers()
    _mapState.update { it.copy(markers = newMarkersList.toImmutableList()) }

    removedMarkers
}
