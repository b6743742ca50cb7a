/*
 * Draws a full-width section label for settings lists: muted labelLarge text on a surfaceContainer
 * band with fixed padding.
 */
package com.elnevia.android.feature.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SettingsHeader(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier runs first, then the band is applied. Background comes before padding,
    // so the color also fills the padded area around the text.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge
    )
}
