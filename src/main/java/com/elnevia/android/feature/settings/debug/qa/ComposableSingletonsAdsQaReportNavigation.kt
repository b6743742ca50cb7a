/*
 * Holds one reusable navigation destination body. It gets the screen's Hilt view model, collects
 * its state as Compose state, and renders AdsQaReportScreen. Each user action goes back to the
 * view model.
 */
package com.elnevia.android.feature.settings.debug.qa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

/** Cache of the composable lambdas from AdsQaReportNavigation.kt. */
@Suppress("EnumEntryName", "LocalVariableName", "SpellCheckingInspection")
internal object `ComposableSingletons$AdsQaReportNavigationKt` {
    internal val `lambda$-748092779`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        @Composable
        { _ ->
            val viewModel: AdsQaReportViewModel = hiltViewModel()
            // The delegated read makes this lambda recompose each time the view model's state
            // emits a new value.
            val state by viewModel.state.collectAsState()
            AdsQaReportScreen(state = state, onAction = viewModel::onAction)
        }
}
