/*
 * Screen state holding the three grouped list collections, each empty by default until loaded.
 */
package com.elnevia.feature.savedlists.auto.lists

import com.elnevia.realmmodule.model.LocationsListUiModel

data class SavedListsState(
    val myLists: List<LocationsListUiModel> = listOf(),
    val sharedByMe: List<LocationsListUiModel> = listOf(),
    val sharedWithMe: List<LocationsListUiModel> = listOf()
)
