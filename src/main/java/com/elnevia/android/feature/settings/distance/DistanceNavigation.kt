package com.elnevia.android.feature.settings.distance

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.distanceUnitsScreen() {
    // Type-safe route: the destination object's type identifies this screen in the graph.
    composable<SettingsDistanceUnitsDestination> {
        DistanceUnitsScreen()
    }
}
