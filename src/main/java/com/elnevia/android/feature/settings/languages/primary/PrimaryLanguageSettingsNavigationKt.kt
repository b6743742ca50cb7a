package com.elnevia.android.feature.settings.languages.primary

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers the primary language screen under the type-safe SettingsPrimaryLanguageDestination
 * route.
 */
public fun NavGraphBuilder.primaryLanguageScreen() {
  composable<SettingsPrimaryLanguageDestination> (content = ComposableSingletonsPrimaryLanguageSettingsNavigationKt.primaryLanguageContent)
}
