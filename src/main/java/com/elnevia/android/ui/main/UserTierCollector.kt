package com.elnevia.android.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the pro state and, for pro users, tracks the first charge after the trial.
 */
internal class UserTierCollector(private val viewModel: MainViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateUserProState(value)
        // The pro state is updated for every value; charge tracking runs only when it is true.
        if (value) {
            viewModel.trackProPostTrialFirstChargeUseCase()
        }
    }
}
