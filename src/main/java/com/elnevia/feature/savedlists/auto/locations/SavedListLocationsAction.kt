/*
 * Inputs the saved-list locations screen sends: open a tapped item, or load the list.
 */
package com.elnevia.feature.savedlists.auto.locations

sealed interface SavedListLocationsAction {
    data class LocationClicked(val locationItem: SavedLocationItem) : SavedListLocationsAction
    data object FetchLocations : SavedListLocationsAction
}
