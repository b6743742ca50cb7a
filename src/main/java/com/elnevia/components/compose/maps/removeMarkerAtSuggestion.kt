package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.core.types.domain.W3WSuggestion
import kotlinx.coroutines.coroutineScope

suspend fun W3WMapManager.removeMarkerAt(
    suggestion: W3WSuggestion,
    listName: String?
): List<W3WMarker> {

    // fall back to the three word address when the center is unknown
    return coroutineScope {
        // Same lookup as the address overload: center first, words only when the suggestion's
        // address has none.
        suggestion.w3wAddress.center?.let {
            removeMarkerAtCoordinates(it, listName)
        } ?: removeMarkerAtWords(suggestion.w3wAddress.words, listName)
    }
}
