package com.elnevia.android.ui.map.action

/**
 * Only these three values exist, so a when over them can be exhaustive.
 */
enum class SnackbarAction {
    REMOVE_NOTE,
    REMOVE_SAVED_LOCATION,
    HIDE
}
