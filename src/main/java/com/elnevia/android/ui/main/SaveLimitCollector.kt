/*
 * Passes each emitted boolean straight to MainViewModel as the saved-location limit dialog's
 * visibility.
 */
package com.elnevia.android.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class SaveLimitCollector(private val viewModel: MainViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setSavedLocationExceedDialogVisible(value)
    }
}
