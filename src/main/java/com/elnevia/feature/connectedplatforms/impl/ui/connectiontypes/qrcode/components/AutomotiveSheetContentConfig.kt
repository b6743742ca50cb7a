/*
 * Picks the title, description, icon and button of the automotive device-connection bottom sheet
 * from the connect state. Loading takes priority over success, and success over error. With none
 * of these, the sheet offers to connect the device. Errors are matched by exception type to
 * specific titles and messages, often including the error's code. Every button reports its choice
 * through onAction as a ConnectedPlatformsAction rather than acting directly.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.connectedplatforms.impl.R as DesignSystemDrawables
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException

@Composable
internal fun automotiveSheetContentConfig(
    state: ConnectedPlatformsState.DeviceConnectState,
    device: Connection.DeviceCode,
    onAction: (ConnectedPlatformsAction) -> Unit
): SheetContentConfig {
    // The loading sheet's button has an empty onClick, so pressing it while the request runs has
    // no effect.
    return if (state.isLoading) {
        SheetContentConfig(
            title = stringResource(R.string.connected_platform_aaos_loading),
            description = stringResource(R.string.connected_platform_aaos_loading_message),
            icon = { CircularProgressIndicator() },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platform_aaos_success_button),
                onClick = {}
            )
        )
    } else if (state.isSuccess) {
        SheetContentConfig(
            title = stringResource(R.string.connected_platform_aaos_success),
            description = stringResource(R.string.connected_platform_aaos_success_message),
            icon = {
                Icon(
                    painter = painterResource(DesignSystemDrawables.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platform_aaos_success_button),
                onClick = { onAction(ConnectedPlatformsAction.DismissDeviceBottomSheet) }
            )
        )
    } else {
        // A non-null error replaces the whole sheet. Otherwise the idle prompt shows the device
        // name and the platform icon, and its button sends ConnectDevice for this device.
        state.error?.let {
            automotiveErrorSheetContentConfig(it, device, onAction)
        } ?: SheetContentConfig(
            title = stringResource(R.string.connected_platform_aaos_title),
            description = device.deviceName,
            icon = { PlatformIcon(device.platform) },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platform_aaos_button),
                onClick = { onAction(ConnectedPlatformsAction.ConnectDevice(device)) }
            )
        )
    }
}

/**
 * Starts from a generic error sheet whose button rescans a QR code for the device's platform, then
 * narrows it by exception type. ConnectedPlatformsException subtypes return early. ServerException
 * and ApiException replace the title and description. Any other Throwable keeps the generic text.
 */
@Composable
private fun automotiveErrorSheetContentConfig(
    e: Throwable,
    code: Connection.DeviceCode,
    onAction: (ConnectedPlatformsAction) -> Unit
): SheetContentConfig {
    // This dismiss button is used only in the device-limit case; every other error keeps the
    // rescan button.
    val primaryButton = ButtonConfig(
        title = stringResource(R.string.connected_platform_aaos_success_button),
        onClick = { onAction(ConnectedPlatformsAction.DismissDeviceBottomSheet) }
    )

    val button = ButtonConfig(
        title = stringResource(R.string.automotive_scan_title),
        onClick = { onAction(ConnectedPlatformsAction.ScanQRCode(code.platform)) }
    )

    var content = SheetContentConfig(
        title = stringResource(R.string.connected_platforms_available_error_title_deprecated),
        description = stringResource(R.string.automotive_connection_error_message),
        icon = {
            Icon(
                painter = painterResource(DesignSystemDrawables.drawable.ic_error),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(32.dp)
            )
        },
        buttonConfig = button
    )

    // Each branch in this block returns, so the ServerException and ApiException checks below
    // never see a ConnectedPlatformsException.
    if (e is ConnectedPlatformsException) {
        // Exceeding the device limit is the only case that offers dismissal instead of another
        // scan.
        return if (e is ConnectedPlatformsException.TooManyDevicesConnectedException) {
            content.copy(
                title = stringResource(R.string.automotive_device_limit_title, e.code),
                description = stringResource(R.string.automotive_device_limit_message),
                buttonConfig = primaryButton
            )
        } else if (e is ConnectedPlatformsException.ExpiredDeviceCodeException) {
            content.copy(
                title = stringResource(R.string.automotive_code_expired_title, e.code),
                description = stringResource(R.string.automotive_code_expired)
            )
        } else if (e is ConnectedPlatformsException.DeviceAlreadyDisconnectedException) {
            content.copy(
                title = stringResource(R.string.automotive_device_disconnected_title, e.code),
                description = stringResource(R.string.automotive_device_disconnected_message)
            )
        } else if (e is ConnectedPlatformsException.DeviceDisconnectedException) {
            // The message names the device, falling back to the platform's display name when
            // deviceName is blank (empty or only whitespace).
            content.copy(
                title = stringResource(R.string.automotive_disconnected_title, e.code),
                description = stringResource(
                    R.string.automotive_disconnected_message,
                    code.deviceName.ifBlank { code.platform.name.asString() }
                )
            )
        } else if (e is ConnectedPlatformsException.DeviceAlreadyConnectedException) {
            content.copy(
                title = stringResource(R.string.automotive_already_connected_title, e.code),
                description = stringResource(R.string.automotive_already_connected_message)
            )
        } else {
            // Any other ConnectedPlatformsException subtype shows its code in the generic
            // connection-error title and keeps the rescan button.
            content.copy(
                title = stringResource(R.string.automotive_connection_error_title, e.code),
                description = stringResource(R.string.automotive_connection_error_message)
            )
        }
    }

    // ServerException is tested first, so an error matching both checks shows its HTTP status code
    // instead of an ApiException code.
    if (e is ServerException) {
        content = content.copy(
            title = stringResource(R.string.automotive_connection_failed_title, e.statusCode),
            description = stringResource(R.string.automotive_connection_failed_message)
        )
    } else if (e is ApiException) {
        // The ApiException text matches the generic description but adds the exception's code to
        // the title.
        content = content.copy(
            title = stringResource(R.string.automotive_connection_error_title, e.code),
            description = stringResource(R.string.automotive_connection_error_message)
        )
    }
    // Errors matching none of the checks return the generic sheet built above, unchanged.
    return content
}
