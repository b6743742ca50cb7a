/*
 * Keeps one close-icon lambda for the bottom sheet, which draws the material Close vector in white
 * with the accessibility label "Close".
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Stateless lambda instances for [DeviceConnectBottomSheet].
 */
internal object ComposableSingletonsDeviceConnectBottomSheet {

    /**
     * Tint is fixed to white rather than read from the theme, and the description is a literal
     * string rather than a resource.
     */
    val closeIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White,
        )
    }
}
