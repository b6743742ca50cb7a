/*
 * Reacts to the view model's current effect. A location permission request launches the system
 * dialog for fine and coarse location, then consumes the effect.
 */
package com.elnevia.feature.mapview.ui

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State

internal fun mapViewActivityPermissionEffect(
    effectState: State<MapViewViewModel.Effect?>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    viewModel: MapViewViewModel,
) {
    val effect = effectState.value
    when (effect) {
        is MapViewViewModel.Effect.RequestLocationPermission -> {
            launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
            // Sent right after launching so the view model can clear the effect; while the effect
            // stays set, each call would launch the dialog again.
            viewModel.handleIntent(MapViewViewModel.Intent.ConsumeEffect)
        }

        // With no pending effect there is nothing to launch.
        null -> Unit
    }
}
