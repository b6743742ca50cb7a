/*
 * Adds the primary language destination to a navigation graph. It wires SettingsLanguageScreen to
 * a Hilt PrimaryLanguageSettingsViewModel tied to that destination's back stack entry, and
 * forwards download progress from the view model's LiveData back into the view model.
 */
package com.elnevia.android.feature.settings.languages.primary

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.languages.SettingsLanguageScreen
import com.fenrera.resources.utils.RestartProcess

/**
 * Registers the primary language screen under the type-safe SettingsPrimaryLanguageDestination
 * route.
 */
public fun NavGraphBuilder.primaryLanguageScreen() {
  composable<SettingsPrimaryLanguageDestination> {
    val context = LocalContext.current
    val viewModel = hiltViewModel<PrimaryLanguageSettingsViewModel>()
    val state by viewModel.state.collectAsState()
    // The LiveData is nullable, so currentDownload can be null. The effect below is keyed on this
    // value, so it restarts whenever the value changes and also runs once with null.
    val currentDownload = viewModel.currentDownloadLiveData?.observeAsState()?.value

    // Forward every new download progress value to the view model
    LaunchedEffect(currentDownload) { viewModel.handleDownloadProgress(currentDownload) }

    // The callbacks are passed by position in SettingsLanguageScreen's parameter order. The
    // restart callback hands RestartProcess the context read from LocalContext during composition.
    SettingsLanguageScreen(
        state,
        { selectedLanguage -> viewModel.onLanguageSelected(selectedLanguage) },
        { confirm -> viewModel.onDownloadConfirmed(confirm) },
        { RestartProcess.triggerRestart(context) },
        { viewModel.cancelDownload() },
        { viewModel.retryDownload() },
    )
  }
}
