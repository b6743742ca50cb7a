/*
 * Holds a single composable lambda that draws the auto-mirrored back-arrow icon with no content
 * description, created once and reused.
 */
package com.elnevia.feature.mapview.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMapViewActivity {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
}
