/*
 * Enumerates saved-list panel modes, each with a distinct integer value; ActionPanelState defaults
 * to HIDE.
 */
package com.elnevia.templates.ui.actionpanel

enum class SavedListState(val value: Int) {
    SHOW(1),
    HIDE(2),
    DELETE_CONFIRM(3),
    SAVE_RESTRICTION(4)
}
