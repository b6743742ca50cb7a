package com.elnevia.feature.connectedplatforms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Lambdas held once here, so every caller shares the same instance instead of building a new one.
 */
internal object ComposableSingletonsConnectedPlatformsActivityKt {
    // Row content that draws nothing.
    val emptyRowContent: @Composable RowScope.() -> Unit = {}

    // Back arrow icon without a content description.
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
