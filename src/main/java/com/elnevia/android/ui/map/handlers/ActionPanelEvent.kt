/*
 * Defines the closed set of events an action panel can emit. Only AddNote carries data: any
 * existing note text and the analytics source list.
 */
package com.elnevia.android.ui.map.handlers

sealed class ActionPanelEvent {

    object CloseListSelector : ActionPanelEvent()

    object OpenListSelector : ActionPanelEvent()

    object Login : ActionPanelEvent()

    object ShowUndoAddNote : ActionPanelEvent()
    data class AddNote(
        val existingNote: String?,
        val analyticsSourceList: String
    ) : ActionPanelEvent()

    object SavedLimitReached : ActionPanelEvent()

}
