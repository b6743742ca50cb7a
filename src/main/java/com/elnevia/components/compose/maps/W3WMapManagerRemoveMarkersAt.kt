package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.extensions.toMarkers
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.domain.W3WAddress
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

/**
 * Removes markers for [addresses].
 *
 * Each address is looked up by its coordinates when it has them, and by its words otherwise.
 *
 * @param addresses the "w3wAddresses" you want the removed markers for.
 * @param listName the "listName" you want the removed markers for.
 * @return [List] of all the [W3WMarker] removed
 */
suspend fun W3WMapManager.removeMarkersAt(
    addresses: List<W3WAddress>,
    listName: String,
): List<W3WMarker> {
    val list = mutableListOf<W3WMarker>()
    addresses.forEach { address ->
        val markers = address.center?.let {
            // The words lookup runs only when center is null.
            removeMarkerAtCoordinates(it, listName)
        } ?: removeMarkerAtWords(
            address.words,
            listName
        )
        // An address that matches no marker adds nothing here.
        list.addAll(markers)
    }
    // State is published once, after every removal, so observers see a single update; with an
    // empty list it still republishes the current markers.
    _mapState.update {
        it.copy(markers = toMarkers(markersMap).toImmutableList())
    }
    return list
}
