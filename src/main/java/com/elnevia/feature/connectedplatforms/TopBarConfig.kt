/*
 * Top bar settings: actions default to an empty row, and the back button shows unless disabled.
 */
package com.elnevia.feature.connectedplatforms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

data class TopBarConfig(
    val title: String,
    val actions: @Composable RowScope.() -> Unit = {},
    val showBackButton: Boolean = true
)
