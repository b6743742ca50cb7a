/*
 * Builds the screen content for the primary language settings destination. It gets a Hilt-provided
 * view model, collects its state flow and observes its optional download LiveData. A
 * LaunchedEffect keyed on the latest download value passes each change to the view model. It then
 * hands SettingsLanguageScreen callbacks that call the view model, or restart the process.
 */
package com.elnevia.android.feature.settings.languages.primary

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.elnevia.android.feature.settings.languages.SettingsLanguageScreen
import com.fenrera.resources.utils.RestartProcess

/** Composable content of the primary language settings destination. */
internal object ComposableSingletonsPrimaryLanguageSettingsNavigationKt {
  /**
   * The back stack entry argument is ignored. If currentDownloadLiveData is null, currentDownload
   * stays null, so the effect runs once with null.
   */
  val primaryLanguageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    val viewModel = hiltViewModel<PrimaryLanguageSettingsViewModel>()
    val state by viewModel.state.collectAsState()
    val currentDownload = viewModel.currentDownloadLiveData?.observeAsState()?.value

    // Forward every new download progress value to the view model
    LaunchedEffect(currentDownload) { viewModel.handleDownloadProgress(currentDownload) }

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
