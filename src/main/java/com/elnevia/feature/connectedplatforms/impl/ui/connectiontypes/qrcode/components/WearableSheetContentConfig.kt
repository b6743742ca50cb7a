/*
 * Builds the bottom-sheet content for pairing a wearable by device code, turning the connect state
 * into a SheetContentConfig with a title, description, 64dp icon and one button. The public
 * extension checks the state's flags in a fixed order and builds the loading, success or found
 * sheet itself. For errors it hands off to a private Throwable extension, which maps the exception
 * type to a title and message pair and wraps them in a failure sheet. Both functions are
 * composables because every text comes from stringResource, which must run inside composition.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.label
import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.NetworkException
import com.elnevia.kmp.account.network.error.ServerException

/**
 * Sheet content for connecting a wearable device, chosen by the connect state:
 * loading, success, error, or the device found and ready to connect.
 */
@Composable
fun ConnectedPlatformsState.DeviceConnectState.wearableSheetContentConfig(
    device: Connection.DeviceCode,
    onAction: (ConnectedPlatformsAction) -> Unit,
): SheetContentConfig {
    // The platform label is computed once and reused in the loading and success messages and in
    // the found title. It is also passed to the error builder for messages that name the platform.
    val platformLabel = device.platform.label()
    // Built once and shared by the success sheet and every error sheet. Clicking it sends
    // DismissDeviceBottomSheet. It is created on every call, even when the loading or found branch
    // ends up being used.
    val dismiss = ButtonConfig(
        title = stringResource(R.string.connected_platforms_wearables_dismiss_button),
        onClick = { onAction(ConnectedPlatformsAction.DismissDeviceBottomSheet) },
    )

    // Branch order sets priority: loading wins over everything, then success, then error. So a
    // state that has both isLoading and an error still shows the spinner. The final else is the
    // found sheet, which shows the device name and platform logo and whose Connect button sends
    // ConnectDevice(device).
    return when {
        // Keeps the same Connect title as the found sheet but disables the button with an empty
        // onClick. This way no second ConnectDevice action can be sent while a connection is in
        // progress.
        isLoading -> SheetContentConfig(
            title = stringResource(R.string.connected_platforms_wearables_loading_title),
            description = stringResource(R.string.connected_platforms_wearables_loading_message, platformLabel),
            icon = {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    strokeWidth = 6.dp,
                )
            },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platforms_wearables_connect_button),
                onClick = {},
                enabled = false,
            ),
        )

        // Success has no further step: a primary-tinted check icon and the shared dismiss button
        // are its only action.
        isSuccess -> SheetContentConfig(
            title = stringResource(R.string.connected_platforms_wearables_success_title),
            description = stringResource(R.string.connected_platforms_wearables_success_message, platformLabel),
            icon = {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            },
            buttonConfig = dismiss,
        )

        // Reached only when error is non-null.
        error != null -> error.wearableErrorSheetContentConfig(
            device = device,
            label = platformLabel,
            dismissButton = dismiss,
        )

        else -> SheetContentConfig(
            title = stringResource(R.string.connected_platforms_wearables_found_title, platformLabel),
            description = device.deviceName,
            icon = { PlatformIcon(device.platform) },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platforms_wearables_connect_button),
                onClick = { onAction(ConnectedPlatformsAction.ConnectDevice(device)) },
            ),
            logo = device.platform.logo,
        )
    }
}

/**
 * Produces the failure sheet for any Throwable. Most titles are formatted with the exception's
 * code or statusCode, and some messages use the platform label or the device name.
 */
@Composable
private fun Throwable.wearableErrorSheetContentConfig(
    device: Connection.DeviceCode,
    label: String,
    dismissButton: ButtonConfig,
): SheetContentConfig {
    // Kotlin's when takes the first matching branch, so the specific ConnectedPlatformsException
    // subtypes must stay above the general `is ConnectedPlatformsException` branch, or they would
    // get the generic connection-error text. For example, a ServerException with statusCode 503
    // gets the connection-failed title formatted with 503 and a message naming the platform. A
    // NetworkException gets the offline title with no code. Any other Throwable falls to the plain
    // error title.
    val (title, message) = when (this) {
        is ConnectedPlatformsException.TooManyDevicesConnectedException ->
            stringResource(R.string.connected_platforms_wearables_device_limit_title, code) to
                stringResource(R.string.connected_platforms_wearables_device_limit_message)

        is ConnectedPlatformsException.ExpiredDeviceCodeException ->
            stringResource(R.string.connected_platforms_wearables_code_expired_title, code) to
                stringResource(R.string.connected_platforms_wearables_code_expired_message)

        is ConnectedPlatformsException.DeviceAlreadyDisconnectedException ->
            stringResource(R.string.connected_platforms_wearables_device_disconnected_title, code) to
                stringResource(R.string.connected_platforms_wearables_device_disconnected_message)

        is ConnectedPlatformsException.DeviceDisconnectedException ->
            stringResource(R.string.connected_platforms_wearables_disconnected_title, label, code) to
                stringResource(
                    R.string.connected_platforms_wearables_disconnected_message,
                    // Fall back to the platform label when the device has no name
                    device.deviceName.ifBlank { label },
                )

        is ConnectedPlatformsException.DeviceAlreadyConnectedException ->
            stringResource(R.string.connected_platforms_wearables_already_connected_title, code) to
                stringResource(
                    R.string.connected_platforms_wearables_already_connected_message,
                    device.platform.name.asString(),
                )

        is ConnectedPlatformsException ->
            stringResource(R.string.connected_platforms_wearables_connection_error_title, code) to
                stringResource(R.string.connected_platforms_wearables_connection_error_message)

        is ApiException ->
            stringResource(R.string.connected_platforms_wearables_connection_error_title, code) to
                stringResource(R.string.connected_platforms_wearables_connection_error_message)

        is GenericHttpException ->
            stringResource(
                R.string.connected_platforms_wearables_connection_error_title,
                statusCode,
            ) to stringResource(R.string.connected_platforms_wearables_connection_error_message)

        is ServerException ->
            stringResource(R.string.connected_platforms_wearables_connection_failed_title, statusCode) to
                stringResource(R.string.connected_platforms_wearables_connection_failed_message, label)

        is NetworkException ->
            stringResource(R.string.connected_platforms_wearables_offline_title) to
                stringResource(R.string.connected_platforms_wearables_connection_failed_message, label)

        else ->
            stringResource(R.string.connected_platforms_wearables_error_title) to
                stringResource(R.string.connected_platforms_wearables_connection_error_message)
    }

    // Every error shares this layout: a Cancel icon tinted with the theme's error color and the
    // shared dismiss button, so no error sheet offers a retry.
    return SheetContentConfig(
        title = title,
        description = message,
        icon = {
            Icon(
                imageVector = Icons.Default.Cancel,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.error,
            )
        },
        buttonConfig = dismissButton,
    )
}
