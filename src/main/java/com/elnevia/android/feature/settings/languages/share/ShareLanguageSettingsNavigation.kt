package com.elnevia.android.feature.settings.languages.share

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
 * Navigation definition for the Share Settings Language screen.
 *
 * This extension method registers the [SettingsLanguageScreen] as a composable destination
 * in the NavGraph.
 *
 * It manages the integration between the Compose Navigation and the screen's lifecycle:
 * 1. Retrieves the [ShareLanguageSettingsViewModel] through Hilt.
 * 2. Collects the UI state from the ViewModel.
 * 3. Handles side effects:
 *    - Restarting the application process when requested.
 *    - Updating the [ShareLanguageResultViewModel] to notify other screens of changes.
 *
 * @param sharedLanguageResult The shared ViewModel instance used to pass the "language updated"
 * result back to the calling flow.
 */
fun NavGraphBuilder.shareLanguageScreen(
    sharedLanguageResult: ShareLanguageResultViewModel,
) {
    composable<SettingsShareLanguageDestination> { _ ->

        val context = LocalContext.current

        // hiltViewModel() is scoped to this destination's back stack entry, so the instance lasts
        // as long as the entry stays on the back stack.
        val viewmodel: ShareLanguageSettingsViewModel = hiltViewModel()
        val state by viewmodel.state.collectAsState()
        // This is null when the ViewModel exposes no download LiveData, and the null is still
        // passed to handleDownloadProgress.
        val downloadProgress = viewmodel.currentDownloadLiveData?.observeAsState()?.value
        // The effect relaunches only when the observed value changes, so an equal repeated value
        // is not handled twice.
        LaunchedEffect(downloadProgress) {
            viewmodel.handleDownloadProgress(downloadProgress)
        }
        // Reports a language change once a sharing language is selected.
        LaunchedEffect(state.selectedLanguage) {
            // This also runs on first composition, so a selection already present on entry reports
            // true as well; a null selection never resets the flag.
            state.selectedLanguage?.let {
                sharedLanguageResult.setLanguageUpdated(true)
            }
        }

        SettingsLanguageScreen(
            state = state,
            onLanguageSelected = { viewmodel.onLanguageSelected(it) },
            onDownloadConfirmed = { viewmodel.onDownloadConfirmed(it) },
            onRestartAppConfirmed = { RestartProcess.triggerRestart(context) },
            onDownloadCanceled = { viewmodel.cancelDownload() },
            onRetryDownload = { viewmodel.retryDownload() }
        )
    }
}
