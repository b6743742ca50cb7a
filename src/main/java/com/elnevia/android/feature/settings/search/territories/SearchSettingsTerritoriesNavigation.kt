/*
 * Registers a composable destination whose screen renders the shared territories view model's
 * state and sends country check and filter changes back to it. It also hands the app bar a content
 * lambda through appBarAction, replacing it each time the any-country-checked flag flips.
 */
package com.elnevia.android.feature.settings.search.territories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.R

/**
 * appBarAction is called with row content for the app bar, and each call supplies the whole
 * content.
 */
fun NavGraphBuilder.searchSettingsTerritories(
    territoriesSharedViewModel: SearchSettingsTerritoriesViewModel,
    appBarAction: (@Composable RowScope.() -> Unit) -> Unit
) {
    composable<SettingsSearchTerritoriesDestination> {
        val context = LocalContext.current

        // collectAsState recomposes this destination whenever the view model emits a new state.
        val state = territoriesSharedViewModel.state.collectAsState()

        val resetButton: @Composable () -> Unit = {
            TextButton(onClick = { territoriesSharedViewModel.onResetClicked() }) {
                Text(
                    text = context.getString(R.string.reset),
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
            }
        }


        // The app bar shows the reset action only while at least one country is checked
        LaunchedEffect(state.value.isAnyCountryChecked) {
            if (state.value.isAnyCountryChecked) {
                appBarAction.invoke {
                    resetButton()
                }
            } else {
                // An empty lambda is passed, rather than skipping the call, so a reset button set
                // earlier is removed once no country is checked.
                appBarAction.invoke {
                }
            }
        }


        // The screen only reports events to the view model, and it redraws from the collected
        // state.
        SearchSettingsTerritoriesScreen (
            state = state.value, onCountrySelected = { countryCode, checked ->
                territoriesSharedViewModel.onCountryCheckChanged(countryCode, checked)
            },
            onFilterChanged = { filter ->
                territoriesSharedViewModel.onFilterChanged(filter)
            }
        )
    }
}
