/*
 * Forwards each Boolean emitted by a collected flow into the view model's isProUserLiveData
 * through postValue, so collection can run off the main thread.
 */
package com.elnevia.android.ui.main.savedLocations

import kotlinx.coroutines.flow.FlowCollector

internal class ProUserFlowCollector(private val viewModel: SavedLocationsViewModel) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.isProUserLiveData.postValue(value)
    }
}
