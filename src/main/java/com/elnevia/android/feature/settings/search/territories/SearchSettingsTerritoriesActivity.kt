/*
 * Hosts the territory search settings screen as a Compose UI on top of a Hilt-provided view model.
 * State flows from the view model's state into the top bar and the screen. User actions (checking
 * a country, changing the filter, resetting) go back to view model methods. Both the system back
 * gesture and the toolbar back button finish the activity with RESULT_OK and an empty Intent, so
 * the caller learns only that the screen closed.
 */
package com.elnevia.android.feature.settings.search.territories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.elnevia.core.ui.base.BaseActivityCompose
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SearchSettingsTerritoriesActivity : Hilt_SearchSettingsTerritoriesActivity() {

    /**
     * The opt-in is needed because TopAppBar and its color defaults are experimental Material 3
     * APIs.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This callback replaces the default back handling, so system back returns RESULT_OK
        // exactly like the toolbar button does.
        onBackPressedDispatcher.addCallback(this) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        setContentWithTheme {
            // hiltViewModel ties the view model to this activity, so it outlives recompositions
            // and configuration changes.
            val model = hiltViewModel<SearchSettingsTerritoriesViewModel>()
            // Each new state value emitted by the view model triggers a recomposition of the top
            // bar and the screen.
            val state by model.state.collectAsState()

            // The screen opens showing the selected territories
            LaunchedEffect(Unit) {
                // A recreated activity builds a new composition, so this effect runs again and
                // switches the filter back to SELECTED.
                model.onFilterChanged(SearchSettingsTerritoriesViewModel.TerritoriesFilter.SELECTED)
            }

            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(onClick = {
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                            }) {
                                backIcon()
                            }
                        },
                        actions = {
                            if (state.isAnyCountryChecked) {
                                TextButton(onClick = { model.onResetClicked() }) {
                                    resetText()
                                }
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer
                        )
                    )
                },
                content = {
                    SearchSettingsTerritoriesScreen(
                        state = state,
                        onCountrySelected = { code, checked ->
                            model.onCountryCheckChanged(code, checked)
                        },
                        onFilterChanged = model::onFilterChanged,
                        modifier = Modifier.padding(it),
                    )
                }
            )
        }
    }
}
