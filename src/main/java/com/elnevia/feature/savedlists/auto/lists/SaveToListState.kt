package com.elnevia.feature.savedlists.auto.lists

import com.elnevia.realmmodule.model.LocationsListUiModel

/**
 * State for the Android Auto screen that saves a location to one or more lists.
 *
 * @property isLoading True while the lists are being loaded.
 * @property myLists The user's own lists.
 * @property sharedByMe Lists the user shares with others.
 * @property checkedListIds IDs of the lists that are currently checked.
 * @property hasChanges True if the checked lists differ from the initial selection.
 */
data class SaveToListState(
    val isLoading: Boolean = true,
    val myLists: List<LocationsListUiModel> = emptyList(),
    val sharedByMe: List<LocationsListUiModel> = emptyList(),
    val checkedListIds: Set<Long> = emptySet(),
    val hasChanges: Boolean = false,
)
