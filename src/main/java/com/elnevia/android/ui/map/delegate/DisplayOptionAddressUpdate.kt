package com.elnevia.android.ui.map.delegate

import com.elnevia.core.types.geometry.W3WCoordinates

/**
 * Use case for updating address display option.
 * Refetches the selected address for the new display option.
 */
class DisplayOptionAddressUpdate(
    private val impl: ActionPanelDelegateImpl
) {
    suspend fun run() {
        // With no selected address there is nothing to refetch, so a display option change does
        // nothing.
        val currentAddress = impl._actionPanelState.value.selectedAddress ?: return
        impl.updateAddressDetail(
            currentAddress.primaryLanguageWords,
            W3WCoordinates(currentAddress.latitude, currentAddress.longitude)
        )
    }
}
