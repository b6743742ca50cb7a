package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.runtime.Immutable

/**
 * This data class holds a button's title and its click action.
 *
 * @param title The string to display on the button.
 * @param onClick The lambda to execute when the button is clicked.
 * @param enabled Whether this button is enabled (default: true).
 */
@Immutable
internal data class ButtonConfig(
    val title: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
)
