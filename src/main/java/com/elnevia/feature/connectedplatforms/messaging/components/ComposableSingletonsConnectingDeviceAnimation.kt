/*
 * Holds one stored composable lambda that draws ConnectingDeviceAnimation with its default
 * arguments.
 */
package com.elnevia.feature.connectedplatforms.messaging.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsConnectingDeviceAnimationKt {

    val lambda_1: @Composable () -> Unit = {
        ConnectingDeviceAnimation()
    }
}
