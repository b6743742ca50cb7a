package com.elnevia.android.feature.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One settings row with a title; tapping it calls onSettingsClicked. A row that opens another
 * screen (isClickable) shows an arrow; a row that switches something on (isEnableable) shows its
 * title in the primary colour.
 */
@Composable
fun SettingsItem(
    title: String,
    modifier: Modifier = Modifier,
    isClickable: Boolean = true,
    isEnableable: Boolean = false,
    onSettingsClicked: () -> Unit
) {
    ListItem(
        headlineContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = if (isEnableable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            )
        },
        modifier = modifier.clickable(onClick = onSettingsClicked),
        trailingContent = if (isClickable) {
            { Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) }
        } else null,
        colors = SettingsDefaults.listItemColors()
    )
}
