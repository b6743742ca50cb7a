/*
 * Builds an ActionPanelSaveToListLayoutConfig from overridable defaults: fixed dp sizes plus two
 * text styles read from the current MaterialTheme typography.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
object ActionPanelSaveToListDefaults {
    /**
     * Must run inside composition because the text-style defaults read MaterialTheme.typography.
     * Callers override only what they need, and each argument is passed on unchanged by name.
     * Example: contentPadding defaults to 16dp start, 8dp top and bottom, and zero end.
     */
    @Composable
    fun defaultLayoutConfig(
        contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 8.dp, bottom = 8.dp),
        iconSize: Dp = 24.dp,
        contentSpacing: Dp = 16.dp,

        saveToTextStyle: TextStyle = MaterialTheme.typography.bodyLarge,
        changeButtonTextStyle: TextStyle = MaterialTheme.typography.labelLarge,
        textSaveListSpacing: Dp = 4.dp,
        changeButtonSize: Dp = 40.dp,
     ) = ActionPanelSaveToListLayoutConfig(
        contentPadding = contentPadding,

        contentSpacing = contentSpacing,
        iconSize = iconSize,
        textSaveListSpacing = textSaveListSpacing,
        saveToTextStyle = saveToTextStyle,
        changeButtonSize = changeButtonSize,
        changeButtonTextStyle = changeButtonTextStyle,
    )
}
