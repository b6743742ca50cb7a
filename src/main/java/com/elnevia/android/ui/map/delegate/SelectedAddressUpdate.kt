/*
 * Replaces the panel's selected address with a new entry built from a W3WAddress, then awaits the
 * detail, list and label refreshes in that order.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.templates.ui.actionpanel.SelectedAddressInformation

import kotlinx.coroutines.flow.update

/**
 * Use case for updating selected address state.
 * Updates panel state, fetches address details, lists info, and address label.
 */
class SelectedAddressUpdate(
    private val impl: ActionPanelDelegateImpl
) {
    suspend fun run(address: W3WAddress) {
        // An address without a center is ignored entirely: state stays unchanged and none of the
        // refreshes run.
        val coordinates = address.center ?: return
        impl._actionPanelState.update {
            // Three fields start as empty strings; savedListState is SHOW only when the presenter
            // reports these coordinates as a saved location, otherwise HIDE.
            it.copy(
                selectedAddress = SelectedAddressInformation(
                    coordinates.lat,
                    coordinates.lng,
                    "",
                    address.words,
                    "",
                    ""
                ),
                savedListState = if (impl.savedLocationsAndListsPresenter.isSavedLocation(
                        coordinates
                    )
                ) SavedListState.SHOW
                else SavedListState.HIDE
            )
        }
        impl.updateAddressDetail(address.words, coordinates)
        impl.updateListInfo()
        impl.updateAddressLabelForSelectedAddress()
    }
}
