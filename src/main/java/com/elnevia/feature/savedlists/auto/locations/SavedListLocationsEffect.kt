/*
 * One-off event asking the screen to open details for an address, with its source list and label.
 */
package com.elnevia.feature.savedlists.auto.locations

import com.elnevia.core.types.domain.W3WAddress

sealed interface SavedListLocationsEffect {
    data class OpenLocationDetails(
        val address: W3WAddress,
        val sourceListId: Long,
        val label: String?,
    ) : SavedListLocationsEffect
}
