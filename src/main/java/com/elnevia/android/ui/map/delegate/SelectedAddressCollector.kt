/*
 * Stores each selected address, null included, in the map state and then refreshes the recall
 * button.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.core.types.domain.W3WAddress

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SelectedAddressCollector(private val mapDelegate: MapDelegateImpl) : FlowCollector<W3WAddress?> {
    override suspend fun emit(value: W3WAddress?) {
        // The map state already holds the new selection when the recall refresh below runs.
        mapDelegate._mapState.update {
            it.copy(
                selectedAddress = value
            )
        }
        mapDelegate.updateRecallButtonState() // Refresh recall state based on new selected address
    }
}
