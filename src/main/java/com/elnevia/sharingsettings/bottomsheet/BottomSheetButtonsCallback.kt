/*
 * Receives the bottom sheet's button clicks, each together with a BottomSheetState.
 */
package com.elnevia.sharingsettings.bottomsheet

interface BottomSheetButtonsCallback {
    fun onNegativeButtonClick(state: BottomSheetState)
    fun onPositiveButtonClick(state: BottomSheetState)
}
