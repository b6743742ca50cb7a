/*
 * Adds the distance-units settings destination to the navigation graph, applies language defaults
 * from string resources when the view model flags a language change, then renders a state-driven
 * screen whose unit and separator changes go back to the view model.
 */
package com.elnevia.android.feature.settings.distance

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.R
import java.util.Locale

fun NavGraphBuilder.distanceUnitsScreen() {
    composable<SettingsDistanceUnitsDestination> {
        val context = LocalContext.current
        val viewModel: DistanceUnitsScreenViewModel = hiltViewModel()
        // Re-apply the language's default unit and display option after a language change
        LaunchedEffect(key1 = Unit) {
            if (viewModel.hasLanguageChanged) {
                // Metric only when the resource is exactly lowercase km; any other value selects
                // imperial.
                val isMetricKm = context.resources.getString(R.string.menu_distance_units_default_unit) == "KM".lowercase(Locale.ROOT)
                val options = context.resources.getString(R.string.menu_distance_units_display_option).toInt()
                viewModel.updateByLanguageChange(isMetricKm, options)
            }
        }
        val state by viewModel.state.collectAsState()
        DistanceUnitsScreen(
            state = state,
            onUnitChanged = { viewModel.updateMetricByAction(it) },
            onSeparatorChanged = { viewModel.updateSeparatorByAction(it) }
        )
    }
}
