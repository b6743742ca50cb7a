package com.elnevia.android.ui.map.delegate

import kotlinx.coroutines.flow.update

/**
 * Use case for updating address label display.
 * Updates the selected address with the given note.
 */
class AddressLabelUpdate(
    private val impl: ActionPanelDelegateImpl,
    private val note: String?
) {
    suspend fun run() {
        impl._actionPanelState.update {  state ->
            val currentAddress = state.selectedAddress
            // A null note clears the label to empty; with no selected address, state is left as
            // is.
            state.copy(
                selectedAddress = currentAddress?.copy(label = note?:"")
            )
        }
    }
}
