package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Top bar configuration for navigation.
 */
data class TopBarConfig(
    val title: String,
    val actions: @Composable RowScope.() -> Unit = {},
    val showBackButton: Boolean = true,
)
