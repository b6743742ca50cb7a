package com.elnevia.feature.savedlists.auto.lists

/**
 * MVI actions for [SaveToListAutoViewModel].
 */
sealed interface SaveToListAction {
    /** Fetch the list data. */
    data object FetchLists : SaveToListAction

    /** Apply the current [SaveToListState.checkedListIds]. */
    data object ApplyChanges : SaveToListAction

    /** Toggle one list's checked state. */
    data class ToggleList(val listId: Long, val isChecked: Boolean) : SaveToListAction
}
