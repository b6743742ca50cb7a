package com.elnevia.android.ui.map

/**
 * Three constants, where SAVED_SELECTED is its own value and not a flag combination.
 */
enum class LocationState {
    SELECTED,
    SAVED,
    SAVED_SELECTED
}
