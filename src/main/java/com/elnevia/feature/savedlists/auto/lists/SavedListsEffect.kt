/*
 * One-off events the view model sends for the UI to handle.
 */
package com.elnevia.feature.savedlists.auto.lists

import com.elnevia.realmmodule.model.LocationsListUiModel

sealed interface SavedListsEffect {
    data class OpenListLocations(val list: LocationsListUiModel) : SavedListsEffect
}
