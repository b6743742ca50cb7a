package com.elnevia.components.compose.maps

import com.elnevia.components.compose.maps.models.W3WMarker

/**
 * Removes the markers of the square [words] from [listName], or from every list when it is null.
 */
suspend fun W3WMapManager.removeMarkerAtWords(
    words: String,
    listName: String?
): List<W3WMarker> = removeMarkersAtWords(listOf(words), listName)
