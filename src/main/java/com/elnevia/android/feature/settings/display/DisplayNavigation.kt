/*
 * Registers the display settings destination in the navigation graph and wires its screen to the
 * view model and to DarkModeThemeHelper. Each click handler first updates the view model and then
 * applies viewModel.darkModeSetting() through updateAppTheme. That order matters, because applying
 * first would push the previous setting.
 */
package com.elnevia.android.feature.settings.display

import android.app.UiModeManager
import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.displayScreen() {
    composable<SettingsDisplayDestination> {
        val context = LocalContext.current
        val viewModel: DisplayScreenViewModel = hiltViewModel()
        // Runs once when this destination enters composition, not on recomposition. It syncs the
        // view model with the theme that is currently applied, and shouldForceSystemMode = false marks this as
        // not being a user choice.
        LaunchedEffect(Unit) {
            viewModel.updateDarkMode(
                DarkModeThemeHelper.isDarkTheme(context.resources),
                shouldForceSystemMode = false
            )
        }
        // Collected as Compose State, so the screen recomposes on each new view model state.
        val state by viewModel.state.collectAsState()
        // Looked up on each recomposition of this destination. The cast assumes the system returns
        // a UiModeManager.
        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Light and dark pass shouldForceSystemMode = true to mark an explicit user choice. Device
        // settings instead switches to following the system through updateDarkModeSystem(true).
        DisplayScreen(
            state = state,
            onLightModeClick = {
                viewModel.updateDarkMode(false, shouldForceSystemMode = true)
                DarkModeThemeHelper.updateAppTheme(
                    viewModel.darkModeSetting(),
                    uiModeManager
                )
            },
            onDarkModeClick = {
                viewModel.updateDarkMode(true, shouldForceSystemMode = true)
                DarkModeThemeHelper.updateAppTheme(
                    viewModel.darkModeSetting(),
                    uiModeManager
                )
            },
            onDeviceSettingsClick = {
                viewModel.updateDarkModeSystem(true)
                DarkModeThemeHelper.updateAppTheme(
                    viewModel.darkModeSetting(),
                    uiModeManager
                )
            }
        )
    }
}
