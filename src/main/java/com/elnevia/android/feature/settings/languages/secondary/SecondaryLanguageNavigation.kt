/*
 * Registers the secondary-language settings destination, tying a Hilt-provided settings view model
 * to the shared language screen and reporting a chosen language to a result view model supplied by
 * the caller. Screen state comes from the view model's state flow and download progress from its
 * optional LiveData, and effects feed both back.
 */
package com.elnevia.android.feature.settings.languages.secondary

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.languages.SettingsLanguageScreen
import com.fenrera.resources.utils.RestartProcess

fun NavGraphBuilder.secondaryLanguageScreen(
    secondaryLanguageResult: SecondaryLanguageResultViewModel,
) {
    composable<SettingsSecondaryLanguageDestination> {
        val context = LocalContext.current
        val settingsViewModel = hiltViewModel<SecondaryLanguageSettingsViewModel>()
        val state = settingsViewModel.state.collectAsState()

        val downloadStateLiveData = settingsViewModel.currentDownloadLiveData
        // When the view model exposes no download LiveData, this is null, and the effect below
        // passes null on.
        val downloadState = downloadStateLiveData?.observeAsState()?.value

        // Keyed on downloadState, so progress is handled again on each new observed value,
        // including the first composition.
        LaunchedEffect(downloadState) {
            settingsViewModel.handleDownloadProgress(downloadState)
        }

        // Only a non-null selection marks the result as updated.
        LaunchedEffect(state.value.selectedLanguage) {
            if (state.value.selectedLanguage != null) {
                secondaryLanguageResult.setLanguageUpdated(true)
            }
        }

        SettingsLanguageScreen(
            state = state.value,
            onLanguageSelected = { settingsViewModel.onLanguageSelected(it) },
            onDownloadConfirmed = { settingsViewModel.onDownloadConfirmed(it) },
            onRestartAppConfirmed = { RestartProcess.triggerRestart(context) },
            onDownloadCanceled = { settingsViewModel.cancelDownload() },
            onRetryDownload = { settingsViewModel.retryDownload() },
        )
    }
}
