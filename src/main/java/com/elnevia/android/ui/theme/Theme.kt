/*
 * Wraps content in W3WTheme, picking dark or light by passing the app preferences and the system
 * dark setting to DarkModeThemeHelper.isDarkTheme.
 */
package com.elnevia.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.elnevia.android.ui.main.settings.darkmode.DarkModeThemeHelper
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.preferences.AppPrefsManager

@Composable
fun W3WThemeWrapper(
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The lazy holder is not remembered, so each composition makes a new one and calls
    // AppPrefsManager.getInstance once, at the value read below.
    val prefsManagerProvider = lazy<AppPrefsManager> {
        AppPrefsManager.getInstance(
            context
        )
    }
    return W3WTheme(
        DarkModeThemeHelper.isDarkTheme(
            prefsManagerProvider.value,
            isSystemInDarkTheme()
        ),
        content = content
    )
}
