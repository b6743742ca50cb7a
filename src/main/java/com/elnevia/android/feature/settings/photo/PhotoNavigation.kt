/*
 * Registers the settings photo destination in a navigation graph, giving PhotoScreen a Hilt view
 * model's collected state and a callback that forwards toggles back to that view model.
 */
package com.elnevia.android.feature.settings.photo

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.photoScreen() {
    composable<SettingsPhotoDestination> {
        val viewModel: PhotoScreenViewModel = hiltViewModel()
        // Each new state value recomposes this entry, so the switch follows the view model's
        // latest state.
        val state by viewModel.state.collectAsState()

        PhotoScreen(
            state = state,
            onCheckChanged = { enabled -> viewModel.onOriginalPhotoEnabledChanged(enabled) },
        )
    }
}
