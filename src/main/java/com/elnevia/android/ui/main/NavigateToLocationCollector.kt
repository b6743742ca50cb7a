/*
 * Maps each navigation event to a MainViewModel effect chosen by the user's tier.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the navigate effect matching the user's current tier.
 */
internal class NavigateToLocationCollector(private val viewModel: MainViewModel) : FlowCollector<NavigateToLocationEvent> {
    override suspend fun emit(value: NavigateToLocationEvent) {
        // The tier is read from the current UI state at emit time, so each event follows the
        // latest known tier.
        viewModel._effect.value = if (viewModel._uiState.value.isProUser) {
            MainViewModel.Effect.NavigateProUser(value)
        } else {
            MainViewModel.Effect.NavigateFreeUser(value)
        }
    }
}
