/*
 * Kinds of snackbar the action panel shows or hides.
 */
package com.elnevia.android.ui.map.handlers

enum class SnackbarAction {
    REMOVE_NOTE,
    UPDATE_NOTE,
    REMOVE_SAVED_LOCATION,
    HIDE
}
