/*
 * Adds the search settings screen to a navigation graph. The screen gets territory state collected
 * from a view model the caller passes in. Its filter actions go either to that view model or to a
 * navigation callback the caller supplies.
 */
package com.elnevia.android.feature.settings.search

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel

fun NavGraphBuilder.searchSettings(
    territoriesSharedViewModel: SearchSettingsTerritoriesViewModel,
    openFilterTerritories: () -> Unit,
) {
    composable<SettingsSearchDestination> {
        // Recomposes the screen whenever the shared view model emits new territory state, so the
        // click branch below sees the latest selection.
        val state by territoriesSharedViewModel.state.collectAsState()
        SearchSettingsScreen(
            territoriesState = state,
            onTerritoriesFilterChanged = {
                // Clears the selection if any country is checked, otherwise opens the territory filter
                if (state.isAnyCountryChecked)
                    territoriesSharedViewModel.onResetClicked()
                else
                    openFilterTerritories.invoke()
            },
            openFilterTerritories = { openFilterTerritories.invoke() }
        )
    }
}
