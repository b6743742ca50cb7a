package com.elnevia.components.compose.maps

import com.elnevia.core.types.domain.W3WAddress

/**
 * Changes the selected marker to match the [address].
 *
 * The address is selected by its coordinates when it has them, and by its words otherwise.
 *
 * @param address the new w3w address for the selected.
 * @return [Unit]
 */
suspend fun W3WMapManager.setSelectedAt(
    address: W3WAddress,
) {
    // Selection goes by the full address whenever center is present, otherwise by words.
    address.center?.let {
        setSelectedInternal(address)
    } ?: setSelectedAtWords(address.words)
}
