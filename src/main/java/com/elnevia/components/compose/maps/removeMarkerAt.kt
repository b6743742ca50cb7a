package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.coroutineScope

suspend fun W3WMapManager.removeMarkerAt(
    address: W3WAddress,
    listName: String?
): List<W3WMarker> {
    // fall back to the three word address when the center is unknown
    return coroutineScope {
        // Coordinates take precedence; the words are used only when center is null, with the same
        // listName.
        address.center?.let {
            removeMarkerAtCoordinates(it, listName)
        } ?: removeMarkerAtWords(address.words, listName)
    }

}
