package com.elnevia.android.feature.settings.maptype

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.mapPreferencesScreen() {
    // Registers the map preferences screen under the SettingsMapDestination route.
    composable<SettingsMapDestination> {
        MapPreferencesRoute()
    }
}
