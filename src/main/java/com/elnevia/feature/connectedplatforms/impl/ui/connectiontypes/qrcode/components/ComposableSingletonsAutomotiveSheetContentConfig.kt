/*
 * Holds three shared composable lambdas for the automotive sheet config: a 24 dp connecting
 * animation, a success icon and an error icon. Each is created once with the object, so every use
 * gets the same instance.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.feature.connectedplatforms.impl.ui.component.ConnectingDeviceAnimation

/**
 * Stateless lambda instances for [AutomotiveSheetContentConfig].
 */
internal object ComposableSingletonsAutomotiveSheetContentConfig {

    /**
     * The 24 dp size is fixed inside the lambda, so callers cannot change it without a new lambda.
     */
    val connectingAnimation: @Composable (() -> Unit) = { ConnectingDeviceAnimation(modifier = Modifier.size(24.dp)) }

    val successIcon: @Composable (() -> Unit) = { SuccessIcon() }

    val errorIcon: @Composable (() -> Unit) = { ErrorIcon() }
}
