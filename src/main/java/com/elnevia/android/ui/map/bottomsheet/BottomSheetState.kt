package com.elnevia.android.ui.map.bottomsheet

/**
 * Where the map's inspector sheet stands; it starts in its first state.
 */
enum class BottomSheetState {
    FIRST_STATE
}
