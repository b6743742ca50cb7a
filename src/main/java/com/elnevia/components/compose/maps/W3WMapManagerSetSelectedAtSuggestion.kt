package com.elnevia.components.compose.maps

import com.elnevia.core.types.domain.W3WSuggestion

/**
 * Changes the selected marker to match the address of the [suggestion].
 *
 * The address is selected by its coordinates when it has them, and by its words otherwise.
 *
 * @param suggestion the suggestion whose w3w address becomes the selected one.
 * @return [Unit]
 */
suspend fun W3WMapManager.setSelectedAt(
    suggestion: W3WSuggestion,
) {
    suggestion.w3wAddress.let { address ->
        address.center?.let {
            // With a center the whole address is passed on; words alone are used only without one.
            setSelectedInternal(address)
        } ?: setSelectedAtWords(address.words)
    }
}
