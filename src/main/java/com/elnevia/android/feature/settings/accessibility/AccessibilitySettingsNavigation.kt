/*
 * Registers the accessibility settings screen in a navigation graph. It gets the Hilt view model,
 * collects its read-aloud flag as Compose state, and sends each toggle back to the model together
 * with the app locale's language code.
 */
package com.elnevia.android.feature.settings.accessibility

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenrera.resources.utils.LocaleWrapper

fun NavGraphBuilder.accessibilitySettings() {
    composable<SettingsAccessibilityDestination> {
        val model: AccessibilityViewModel = hiltViewModel()
        val readAloud by model.readAloudEnabled.collectAsState()
        // Remembered per model so the screen receives a stable callback across recompositions,
        // while the language is still read at toggle time.
        val onReadAloudChanged = remember(model) {
            fun(enabled: Boolean) {
                val language = LocaleWrapper.appLocale?.language ?: ""
                model.updateReadAloud(enabled, language)
            }
        }
        AccessibilitySettingsScreen(
            readAloudEnabled = readAloud,
            onReadAloudChanged = onReadAloudChanged,
        )
    }
}
