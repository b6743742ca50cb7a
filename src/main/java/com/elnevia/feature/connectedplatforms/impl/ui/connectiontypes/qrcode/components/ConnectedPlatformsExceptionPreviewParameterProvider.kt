/*
 * Supplies throwables for Compose previews, so one previewed composable renders once per listed
 * error: a server error, each connected-platforms failure about user or device codes and device
 * connection state, and a network error. Every instance carries an empty message, so only the type
 * of the error can change the result.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.NetworkException
import com.elnevia.kmp.account.network.error.ServerException

internal class ConnectedPlatformsExceptionPreviewParameterProvider :
    PreviewParameterProvider<Throwable> {
    /**
     * Declared as Sequence<Exception> while overriding a Sequence<Throwable> property, which
     * compiles because Sequence is covariant in its element type.
     */
    override val values: Sequence<Exception> = sequenceOf(
        ServerException(500, ""),
        ConnectedPlatformsException.InvalidUserCodeException(""),
        ConnectedPlatformsException.TooManyDevicesConnectedException(""),
        ConnectedPlatformsException.ExpiredDeviceCodeException(""),
        ConnectedPlatformsException.DeviceAlreadyDisconnectedException(""),
        ConnectedPlatformsException.DeviceNameTooLongException(""),
        ConnectedPlatformsException.DeviceDisconnectedException(""),
        ConnectedPlatformsException.DeviceAlreadyConnectedException(""),
        NetworkException(""),
    )
}
