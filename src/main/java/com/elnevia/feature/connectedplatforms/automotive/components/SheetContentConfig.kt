package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * This data class holds the title, description, and icon for a sheet's content.
 *
 * @param title The string for the content's main title.
 * @param description The string for the content's body text.
 * @param icon A composable lambda that provides the content's icon.
 * @param buttonConfig The configuration for the button (title and click handler).
 */
@Immutable
internal data class SheetContentConfig(
    val title: String,
    val description: String,
    val icon: @Composable () -> Unit,
    val buttonConfig: ButtonConfig
)
