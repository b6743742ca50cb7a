package com.elnevia.android.feature.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Frame of a settings page: the window inset area in windowsInsetColor and the content on
 * surfaceColor inside the system bars.
 */
@Composable
fun SettingsScreen(
    surfaceColor: Color,
    windowsInsetColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(windowsInsetColor)
    ) {
        Box(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .background(surfaceColor)
        ) {
            content()
        }
    }
}
