package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.ui.unit.Dp

/**
 * Container for external configuration dimensions.
 */
internal data class LayoutDimensions(
    val frameSize: Dp,
    val statusBarHeight: Dp,
    val containerWidth: Dp,
    val cornerTop: Dp
)
