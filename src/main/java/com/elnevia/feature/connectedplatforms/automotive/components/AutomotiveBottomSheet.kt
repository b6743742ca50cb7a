/*
 * Shows a modal bottom sheet for connecting an automotive platform, with a fixed header and a body
 * whose icon, title, description and single button depend on the current connect state. The public
 * composable wraps ModalBottomSheet and, inside its content, turns the state into a
 * SheetContentConfig. That mapping checks loading, then success, then error, then falls back to
 * the idle connect prompt. Errors go through a second mapping keyed on exception type. User input
 * leaves only through onAction, so the caller owns the state and whether the sheet stays shown.
 * The private previews render each state already expanded.
 */
package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.R
import com.elnevia.feature.connectedplatforms.model.AAOS
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.rememberGradientBrush
import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException

/**
 * Entry point. Without a sheetState argument it remembers a modal sheet state in this composition.
 * The previews pass a standard state created as Expanded, so they render open.
 */
@Composable
fun AutomotiveBottomSheet(
    platform: AutomotivePlatformUiModel,
    connectState: ConnectedPlatformsState.AutomotiveConnectState,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState()
) {
    // A scrim tap, swipe-down or back press only reports DismissAutomotiveBottomSheet through
    // onAction. The sheet leaves the screen only when the caller stops composing this function.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissAutomotiveBottomSheet)
        },
        modifier = Modifier.testTagIfDebugOrBeta("connectedPlatforms.automotive.bottomSheet"),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        // Built inside the content lambda because toSheetContentConfig calls stringResource and
        // must run during composition. It is rebuilt on recomposition, so a new connectState swaps
        // the content in place.
        val sheetContent = connectState.toSheetContentConfig(platform, onAction)

        // The close action is passed separately from the config, so the header close button works
        // in every state. This includes loading, where the primary button is disabled.
        AutomotiveBottomSheetContent(
            config = sheetContent,
            onDismiss = { onAction(ConnectedPlatformsAction.DismissAutomotiveBottomSheet) }
        )
    }
}

/**
 * Lays out a header with a gradient brush, the logo and a close button above a body with an icon,
 * title, description and full-width primary button. Only the body comes from the config.
 */
@Composable
private fun AutomotiveBottomSheetContent(
    config: SheetContentConfig,
    onDismiss: () -> Unit
) {
    // Clipping the outer column to 28dp top corners also clips the header's gradient background,
    // so it follows the sheet's rounded top edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
    ) {
        // Top Section with gradient background
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(rememberGradientBrush())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_w3w_logo_pro),
                contentDescription = null,
                modifier = Modifier.height(24.dp)
            )
            // Calls the same onDismiss that swipe dismissal uses, so both paths send one action.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(24.dp),
                content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) }
            )
        }

        // Main Content Section with surface background
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Platform info row
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Status Icon
                config.icon()

                // Text section
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Title
                    Text(
                        text = config.title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // Description
                    Text(
                        text = config.description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }

            // The click handler and enabled flag come straight from the config. Among the shown
            // branches, only the loading one passes enabled = false, and it pairs that with a
            // no-op click.
            Button(
                onClick = config.buttonConfig.onClick,
                modifier = Modifier
                    .testTagIfDebugOrBeta("connectedPlatforms.automotive.bottomSheet.primary")
                    .fillMaxWidth(),
                enabled = config.buttonConfig.enabled,
            ) {
                Text(config.buttonConfig.title)
            }
        }
    }
}

/**
 * The conditions are tested in order and the first match wins. For example, a state with isLoading
 * = true and a non-null error still shows the loading sheet, and isSuccess beats an error. When no
 * flag is set and error is null, the idle sheet shows the platform title. It uses deviceName, or
 * an empty description when that is null, plus a button that sends
 * ConnectAutomotivePlatform(model).
 */
@Composable
private fun ConnectedPlatformsState.AutomotiveConnectState.toSheetContentConfig(
    model: AutomotivePlatformUiModel,
    onAction: (ConnectedPlatformsAction) -> Unit
): SheetContentConfig = when {
    // While loading, the button reuses the success-button label but is disabled and does nothing.
    // This leaves the header close button as the only way out.
    isLoading -> {
        SheetContentConfig(
            title = stringResource(R.string.connected_platform_aaos_loading),
            description = stringResource(R.string.connected_platform_aaos_loading_message),
            icon = { PlatformIcon() },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platform_aaos_success_button),
                onClick = { },
                enabled = false
            )
        )
    }

    // On success, the primary button and the close button send the same dismiss action.
    isSuccess -> {
        SheetContentConfig(
            title = stringResource(R.string.connected_platform_aaos_success),
            description = stringResource(R.string.connected_platform_aaos_success_message),
            icon = { SuccessIcon() },
            buttonConfig = ButtonConfig(
                title = stringResource(R.string.connected_platform_aaos_success_button),
                onClick = { onAction(ConnectedPlatformsAction.DismissAutomotiveBottomSheet) },
            ),
        )
    }

    // The error mapping receives the platform model because its retry and scan actions carry it.
    // The device-disconnected message also needs a display name from it.
    error != null -> {
        error.toSheetContentConfig(model, onAction)
    }

    else -> SheetContentConfig(
        title = stringResource(id = R.string.connected_platform_aaos_title),
        description = model.deviceName.orEmpty(),
        icon = { PlatformIcon() },
        buttonConfig = ButtonConfig(
            title = stringResource(R.string.connected_platform_aaos_button),
            onClick = { onAction(ConnectedPlatformsAction.ConnectAutomotivePlatform(model)) },
        ),
    )
}

/**
 * Builds the candidate buttons first, then a base config with a generic error title, message and
 * error icon, and the scan button. Each branch below copies the base and overrides only some
 * fields. As a result, every error keeps the error icon, and all but the device-limit case keep
 * the scan button.
 */
@Composable
private fun Throwable.toSheetContentConfig(
    model: AutomotivePlatformUiModel,
    onAction: (ConnectedPlatformsAction) -> Unit
): SheetContentConfig {
    // Used only by the device-limit branch, where scanning again is not offered.
    val dismissButton = ButtonConfig(
        title = stringResource(R.string.connected_platform_aaos_success_button),
        onClick = { onAction(ConnectedPlatformsAction.DismissAutomotiveBottomSheet) },
    )

    val retryButton = ButtonConfig(
        title = stringResource(R.string.messaging_platforms_disconnect_failed_positive_button),
        onClick = { onAction(ConnectedPlatformsAction.RetryConnectAutomotivePlatform(model)) },
    )

    // Labelled with the scan title and sends ScanQrCode(model). As the base button, it is the
    // default action for every error except the device limit.
    val disconnectButton = ButtonConfig(
        title = stringResource(R.string.automotive_scan_title),
        onClick = { onAction(ConnectedPlatformsAction.ScanQrCode(model)) },
    )

    // The fallback for any Throwable that no branch matches. It is also the template that every
    // branch copies from.
    val baseConfig = SheetContentConfig(
        title = stringResource(R.string.connected_platforms_available_error_title_deprecated),
        description = stringResource(R.string.automotive_connection_error_message),
        icon = { ErrorIcon() },
        buttonConfig = disconnectButton
    )

    // The is-checks run top to bottom, so an exception that matches more than one branch takes the
    // first one.
    return when (this) {
        is ConnectedPlatformsException -> {
            // Each subtype puts its own code into the title string as a format argument. Any other
            // ConnectedPlatformsException gets the generic connection-error title with its code.
            when (this) {
                is ConnectedPlatformsException.TooManyDevicesConnectedException -> baseConfig.copy(
                    title = stringResource(R.string.automotive_device_limit_title, code),
                    description = stringResource(R.string.automotive_device_limit_message),
                    buttonConfig = dismissButton
                )

                is ConnectedPlatformsException.ExpiredDeviceCodeException -> baseConfig.copy(
                    title = stringResource(R.string.automotive_code_expired_title, code),
                    description = stringResource(R.string.automotive_code_expired)
                )

                is ConnectedPlatformsException.DeviceAlreadyDisconnectedException -> baseConfig.copy(
                    title = stringResource(R.string.automotive_device_disconnected_title, code),
                    description = stringResource(R.string.automotive_device_disconnected_message)
                )

                is ConnectedPlatformsException.DeviceDisconnectedException -> baseConfig.copy(
                    title = stringResource(R.string.automotive_disconnected_title, code),
                    description = stringResource(
                        R.string.automotive_disconnected_message,
                        (model.deviceName ?: model.formattedDisplayName.asString())
                    ),
                )

                is ConnectedPlatformsException.DeviceAlreadyConnectedException -> baseConfig.copy(
                    title = stringResource(R.string.automotive_already_connected_title, code),
                    description = stringResource(R.string.automotive_already_connected_message)
                )

                else -> baseConfig.copy(
                    title = stringResource(R.string.automotive_connection_error_title, code),
                    description = stringResource(R.string.automotive_connection_error_message)
                )
            }
        }

        is ServerException -> {
            // Server failures format the title with statusCode instead of code.
            baseConfig.copy(
                title = stringResource(R.string.automotive_connection_failed_title, statusCode),
                description = stringResource(R.string.automotive_connection_failed_message),
            )
        }

        is ApiException -> {
            // Produces the same title and message as the unmatched ConnectedPlatformsException
            // case, again formatted with code.
            baseConfig.copy(
                title = stringResource(R.string.automotive_connection_error_title, code),
                description = stringResource(R.string.automotive_connection_error_message),
            )
        }

        else -> {
            // Throwables of any other type show the generic title and message with no code, plus
            // the scan button.
            baseConfig
        }
    }
}

/**
 * An error glyph tinted with the theme's error colour. It is shown for every error config.
 */
@Composable
private fun ErrorIcon() {
    Icon(
        imageVector = Icons.Default.Error,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * A check glyph tinted with the design library's success colour. It is used only in the success
 * state.
 */
@Composable
private fun SuccessIcon() {
    Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.w3wColorScheme.success
    )
}

/**
 * The automotive drawable tinted with the secondary colour. It is shared by the idle and loading
 * states.
 */
@Composable
private fun PlatformIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_auto_24),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Renders the idle prompt, with the default AAOS model and a default connect state.
 */
@Composable
private fun PreviewDetected() {
    W3WTheme {
        AutomotiveBottomSheet(
            platform = AAOS(),
            connectState = ConnectedPlatformsState.AutomotiveConnectState(),
            onAction = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}

/**
 * Renders the loading state with its disabled button.
 */
@Composable
private fun PreviewLoading() {
    W3WTheme {
        AutomotiveBottomSheet(
            platform = AAOS(),
            connectState = ConnectedPlatformsState.AutomotiveConnectState(isLoading = true),
            onAction = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}

/**
 * Renders the success state for a named device.
 */
@Composable
private fun PreviewSuccess() {
    W3WTheme {
        AutomotiveBottomSheet(
            platform = AAOS(deviceName = "Tesla Model 3"),
            connectState = ConnectedPlatformsState.AutomotiveConnectState(isSuccess = true),
            onAction = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}

/**
 * Renders one error sheet for each Throwable that the preview provider supplies. This shows how
 * each exception type maps to its title, message and button.
 */
@Composable
private fun PreviewError(
    @PreviewParameter(ConnectedPlatformsExceptionPreviewParameterProvider::class)
    exception: Throwable
) {
    W3WTheme {
        AutomotiveBottomSheet(
            platform = AAOS(deviceName = "Tesla Model 3"),
            connectState = ConnectedPlatformsState.AutomotiveConnectState(error = exception),
            onAction = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}
