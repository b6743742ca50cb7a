package com.elnevia.feature.savedlists.auto.lists

import com.elnevia.realmmodule.model.LocationsListUiModel

/**
 * User actions that can be dispatched to the Android Auto Saved Lists screen ViewModel.
 *
 * - [FetchLists]: Triggers retrieval of all saved lists
 * - [SelectList]: Opens a specific list to view its saved locations
 *
 * @see SavedListsAutoViewModel.onAction for how actions are processed
 */
sealed interface SavedListsAction {
    /**
     * Action to retrieve all saved lists.
     *
     * Dispatched when the saved lists screen is created.
     */
    data object FetchLists : SavedListsAction
    
    /**
     * Action when user selects a specific list to view.
     * 
     * @param list The locations list that was selected by the user
     */
    data class SelectList(val list: LocationsListUiModel) : SavedListsAction
}
