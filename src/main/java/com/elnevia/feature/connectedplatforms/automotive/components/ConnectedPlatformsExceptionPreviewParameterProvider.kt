/*
 * Gives Compose previews one server error and one instance of each of six connected-platform
 * exception types, so a preview using this provider renders once for each error.
 */
package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException

internal class ConnectedPlatformsExceptionPreviewParameterProvider :
    PreviewParameterProvider<Throwable> {
    /**
     * The type is Sequence<Exception>, which still satisfies the Throwable provider because
     * Sequence is covariant. Every message is an empty string.
     */
    override val values: Sequence<Exception> =
        sequenceOf(
            ServerException(500, ""),
            ConnectedPlatformsException.InvalidUserCodeException(""),
            ConnectedPlatformsException.TooManyDevicesConnectedException(""),
            ConnectedPlatformsException.ExpiredDeviceCodeException(""),
            ConnectedPlatformsException.DeviceAlreadyDisconnectedException(""),
            ConnectedPlatformsException.DeviceNameTooLongException(""),
            ConnectedPlatformsException.DeviceDisconnectedException("")
        )
}
