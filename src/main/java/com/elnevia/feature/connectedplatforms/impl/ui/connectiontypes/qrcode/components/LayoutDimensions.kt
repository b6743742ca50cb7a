package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.ui.unit.Dp

/**
 * Data class to hold layout dimensions.
 */
internal data class LayoutDimensions(
    val frameSize: Dp,
    val statusBarHeight: Dp,
    val containerWidth: Dp,
    val cornerTop: Dp
)
