/*
 * Supplies the body of a navigation destination for the distance-units settings screen. It gets
 * the screen's view model and, when the language has changed, applies that language's default unit
 * and display option. It then draws the screen from the view model's state and sends the user's
 * choices back to the view model.
 */
package com.elnevia.android.feature.settings.distance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

import java.util.Locale

import com.elnevia.android.feature.settings.R

object `ComposableSingletons$DistanceNavigationKt` {
    /**
     * The LaunchedEffect keyed on Unit runs only when this destination enters composition, not on
     * each recomposition; collectAsState recomposes the screen on every state emission.
     */
    internal val `lambda$-634141040`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            val context = LocalContext.current
            val viewModel: DistanceUnitsScreenViewModel = hiltViewModel()
            // Re-apply the language's default unit and display option after a language change
            LaunchedEffect(key1 = Unit, block = {
                if (viewModel.hasLanguageChanged) {
                    // "KM".lowercase(Locale.ROOT) gives "km", so a resource of "km" yields true
                    // while "KM" yields false, since the comparison is case-sensitive.
                    val isMetricKm = context.resources.getString(R.string.menu_distance_units_default_unit) == "KM".lowercase(Locale.ROOT)
                    // toInt throws NumberFormatException if the resource is not an integer string.
                    val options = context.resources.getString(R.string.menu_distance_units_display_option).toInt()
                    viewModel.updateByLanguageChange(isMetric = isMetricKm, separator = options)
                }
            })

            val state by viewModel.state.collectAsState()
            DistanceUnitsScreen(state,
                {
                    // Forwards the unit the user picks on the screen.
                    viewModel.updateMetricByAction(it)
                }, {
                    // Forwards the separator option the user picks.
                    viewModel.updateSeparatorByAction(it)
                })
        }
}
