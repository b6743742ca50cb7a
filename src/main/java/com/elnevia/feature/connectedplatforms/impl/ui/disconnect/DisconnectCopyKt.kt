/*
 * Turns a connection into the six strings the disconnect flow shows for confirmation, failure and
 * success. The public extension picks one of three private builders by connection kind and
 * platform type. Each builder resolves every field through stringResource, so all of them must run
 * inside composition. Names are resolved once per builder and reused, with the device name falling
 * back to the platform name when blank. The error code is optional: two builders format a missing
 * code as zero, while the wearable builder switches to a title with no number.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.disconnect

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.label
import com.fenrera.resources.R

/**
 * Builds the [DisconnectCopy] for this connection and the optional [errorCode].
 *
 * OTP connections use the messaging copy; device-code connections use the wearable
 * copy for wearables and the automotive copy for automotive and messaging platforms.
 * For wearables, codes 903..906 get the disconnect-failed title and other codes the
 * connection-error title.
 */
@Composable
internal fun Connection.disconnectCopy(errorCode: Int? = null): DisconnectCopy = when (this) {

    is Connection.Otp -> messagingDisconnectCopy(this, errorCode)

    is Connection.DeviceCode -> when (platform.type) {
        SupportedPlatformTypes.WEARABLES -> wearableDisconnectCopy(this, errorCode)
        // Automotive and messaging device-code connections share one builder. This when is used as
        // a value with no else branch, so a new platform type will not compile until it gets a
        // branch here.
        SupportedPlatformTypes.AUTOMOTIVE,
        SupportedPlatformTypes.MESSAGING -> automotiveDisconnectCopy(this, errorCode)
    }
}

@Composable
private fun messagingDisconnectCopy(
    otp: Connection.Otp,
    errorCode: Int?,
): DisconnectCopy {
    // Resolved once so the title, both descriptions and both outcome texts show the same platform
    // name.
    val platformName = otp.platform.name.asString()
    // A missing error code is formatted as 0 in the failed title, so a null code reads the same as
    // code 0.
    return DisconnectCopy(
        title = stringResource(R.string.messaging_platforms_disconnect_title, platformName),
        description = stringResource(R.string.messaging_platforms_disconnect_description, otp.phoneNumber, platformName),
        failedTitle = stringResource(R.string.messaging_platforms_disconnect_failed_title, errorCode ?: 0),
        failedDescription = stringResource(R.string.messaging_platforms_disconnect_failed_description, platformName),

        doneTitle = stringResource(R.string.messaging_platforms_disconnected_successfully_title, platformName),
        doneDescription = stringResource(R.string.messaging_platforms_disconnected_successfully_description, platformName),
    )
}

/**
 * Reuses the messaging failed-title and failed-description strings. The description names the
 * device, or the platform when the device name is blank, while the done title always names the
 * platform.
 */
@Composable
private fun automotiveDisconnectCopy(
    code: Connection.DeviceCode,
    errorCode: Int?,
): DisconnectCopy = DisconnectCopy(
    title = stringResource(R.string.automotive_disconnect_title),
    description = stringResource(R.string.automotive_disconnect_description, displayDeviceName(code)),
    failedTitle = stringResource(R.string.messaging_platforms_disconnect_failed_title, errorCode ?: 0),
    failedDescription = stringResource(
        R.string.messaging_platforms_disconnect_failed_description,
        displayDeviceName(code),
    ),
    doneTitle = stringResource(R.string.automotive_disconnect_complete_title, code.platform.name.asString()),
    doneDescription = stringResource(R.string.automotive_disconnect_complete_description),
)

@Composable
private fun wearableDisconnectCopy(
    code: Connection.DeviceCode,
    errorCode: Int?,
): DisconnectCopy {
    // Computed once and reused in the description, the failed description and the done
    // description.
    val deviceName = displayDeviceName(code)
    return DisconnectCopy(
        title = stringResource(R.string.connected_platforms_wearables_disconnect_title),
        description = stringResource(R.string.connected_platforms_wearables_disconnect_description, deviceName, code.platform.label()),
        failedTitle = when (errorCode) {
            // With no code, a generic title that takes no number is used. For example, 904 falls
            // in the range and gets the disconnect-failed title, while 907 gets the
            // connection-error title, each showing the code.
            null -> stringResource(R.string.connected_platforms_wearables_error_title)
            in 903..906 -> stringResource(R.string.connected_platforms_wearables_disconnect_failed_title, errorCode)
            else -> stringResource(R.string.connected_platforms_wearables_connection_error_title, errorCode)
        },
        failedDescription = stringResource(R.string.connected_platforms_wearables_disconnect_failed_description, deviceName),
        doneTitle = stringResource(R.string.connected_platforms_wearables_disconnect_complete_title),
        doneDescription = stringResource(R.string.connected_platforms_wearables_disconnect_complete_description, deviceName),
    )
}

// Falls back to the platform name when the device name is blank.
@Composable
private fun displayDeviceName(code: Connection.DeviceCode): String = code.deviceName
    .takeIf { it.isNotBlank() }
    ?: code.platform.name.asString()
