/*
 * Shows the bottom sheet for disconnecting a connected platform, picking one of three layouts from
 * the current DisconnectPlatformState. Each layout gets its text from the connection's
 * disconnectCopy and shows it beside a leading icon. It reports button taps and sheet dismissal
 * through the one onAction callback as ConnectedPlatformsAction values, so the caller owns every
 * state change and redraws the sheet by passing a new state. While isLoading is set on
 * Confirmation or Error, both buttons are disabled and the primary label switches to a
 * disabled-state string. The previews render each state on the default, automotive-sized and round
 * watch-sized devices.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.disconnect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.DisconnectPlatformState
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.fenrera.resources.R

/**
 * Sample DeviceCode connection that every preview in this file passes in, so all of them render
 * the same platform and device text.
 */
private val previewWatch = Connection.DeviceCode(
    Platform.Garmin,
    "ABC123",
    "Garmin Forerunner 965",
)

/**
 * Routes each DisconnectPlatformState subtype to its own sheet and hands the same onAction to each
 * one. Every sheet therefore reports through one callback, and switching state swaps the whole
 * sheet.
 */
@Composable
internal fun DisconnectPlatformContent(
    state: DisconnectPlatformState,
    onAction: (ConnectedPlatformsAction) -> Unit,
) {
    // Each branch smart-casts state, so each sheet receives only the fields of its own subtype,
    // such as errorCode for Error.
    when (state) {
        is DisconnectPlatformState.Confirmation -> DisconnectPlatformConfirmation(state, onAction)
        is DisconnectPlatformState.Error -> DisconnectPlatformError(state, onAction)
        is DisconnectPlatformState.Success -> DisconnectPlatformSuccess(state, onAction)
    }
}

/**
 * Asks the user to confirm the disconnect. The sheetState parameter defaults to a remembered
 * state, and a caller can pass its own to control or observe the sheet. Confirming sends
 * DisconnectPlatformConfirmed with state.connection, so the handler knows which connection to
 * remove. Cancelling sends DismissDisconnectPlatformBottomSheet. The sheet's own dismiss request
 * sends the same action and does not check isLoading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DisconnectPlatformConfirmation(
    state: DisconnectPlatformState.Confirmation,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // Called with no error code. Only the title and description of the returned copy are used
    // here.
    val copy = state.connection.disconnectCopy()
    // dragHandle = null removes the handle. containerColor matches the Column background below, so
    // no second colour shows at the sheet edges.
    ModalBottomSheet(
        onDismissRequest = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            // Header row: a 24dp icon, an 8dp gap, then the title, centred vertically on each
            // other.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.LinkOff,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.secondary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = copy.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            // Vertical gap between the title row and the description row.
            Spacer(modifier = Modifier.height(8.dp))
            // The empty 24dp Box and the 8dp Spacer match the icon and gap in the header. The
            // description therefore starts 24 + 8 = 32dp in, aligned with the title text rather
            // than the icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = copy.description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            // Vertical gap before the button row.
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons use weight(1f) and split the width left after the 8dp spacer equally.
            // For example, a 360dp row gives (360 − 8) / 2 = 176dp each.
            Row(verticalAlignment = Alignment.Top) {
                // Cancel is disabled along with confirm while isLoading, so the user cannot cancel
                // from the button during a request in progress.
                OutlinedButton(
                    onClick = {
                        onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant,
                    ),
                ) { Text(stringResource(R.string.messaging_platforms_disconnect_negative_button)) }

                // Horizontal gap between the cancel and confirm buttons.
                Spacer(modifier = Modifier.width(8.dp))

                // Confirm passes the same connection object the sheet was opened with, not a copy
                // built from the displayed text.
                Button(
                    onClick = {
                        onAction(ConnectedPlatformsAction.DisconnectPlatformConfirmed(state.connection))
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                ) {
                    // The label changes with isLoading, so the disabled button shows the
                    // in-progress string instead of the normal confirm text.
                    Text(
                        stringResource(
                            if (state.isLoading) {
                                R.string.messaging_platforms_disconnect_positive_button_disabled
                            } else {
                                R.string.messaging_platforms_disconnect_positive_button
                            },
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Shown after a disconnect attempt fails. It keeps the Confirmation layout but uses the error icon
 * and the error colour for the title. The primary button sends RetryDisconnectPlatform instead of
 * DisconnectPlatformConfirmed, so the handler can tell a retry from a first attempt. Cancel and
 * sheet dismissal both send DismissDisconnectPlatformBottomSheet, as in Confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DisconnectPlatformError(
    state: DisconnectPlatformState.Error,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // errorCode can be null (every preview passes null). disconnectCopy receives it to choose the
    // failure wording, which is read from failedTitle and failedDescription.
    val copy = state.connection.disconnectCopy(state.errorCode)
    // Same sheet setup as Confirmation: the dismiss request sends the dismiss action regardless of
    // isLoading.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet)
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            // Icon and title are both tinted with the scheme's error colour, while the description
            // below stays onSurface.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = copy.failedTitle,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.error,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Same 32dp indent as in Confirmation, so the description lines up with the title
            // text.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = copy.failedDescription,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.Top) {
                // The cancel button here uses the failure-specific negative label, but sends the
                // same dismiss action as in Confirmation.
                OutlinedButton(
                    onClick = {
                        onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant,
                    ),
                ) {
                    Text(
                        stringResource(
                            R.string.messaging_platforms_disconnect_failed_negative_button,
                        ),
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Retry sends the connection from the Error state, so the caller needs no
                // remembered copy of the connection that failed.
                Button(
                    onClick = {
                        onAction(ConnectedPlatformsAction.RetryDisconnectPlatform(state.connection))
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                ) {
                    // The loading label is the same resource Confirmation uses, so the in-progress
                    // text reads the same on a first attempt and on a retry.
                    Text(
                        stringResource(
                            if (state.isLoading) {
                                R.string.messaging_platforms_disconnect_positive_button_disabled
                            } else {
                                R.string.messaging_platforms_disconnect_failed_positive_button
                            },
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Final sheet after a successful disconnect. The Success state has no isLoading, so nothing here
 * is disabled. The single full-width button and the sheet's dismiss request both send
 * DismissDisconnectPlatformBottomSheet, which makes closing the only way to finish.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DisconnectPlatformSuccess(
    state: DisconnectPlatformState.Success,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // Called without an error code. Only doneTitle and doneDescription are read from the result.
    val copy = state.connection.disconnectCopy()
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet)
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Success icon uses the secondary tint, like the LinkOff icon in Confirmation.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.secondary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // No colour is passed, so the title takes the content colour supplied by the
                // sheet, unlike the explicit onSurface titles in the other two sheets.
                Text(
                    text = copy.doneTitle,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Spacer box keeps the description 32dp in, level with the title text, as in the
                // other sheets.
                Box(modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = copy.doneDescription,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // One button filling the row width replaces the two weighted buttons used by the other
            // states.
            Button(
                onClick = {
                    onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet)
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.messaging_platforms_disconnect_done_button)) }
        }
    }
}

/**
 * Previews call the dispatcher DisconnectPlatformContent rather than each sheet, so they also
 * exercise the routing by state type.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Confirmation() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch),
            onAction = {},
        )
    }
}

/**
 * isLoading = true renders both buttons disabled and the primary button with the in-progress
 * label.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_ConfirmationLoading() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch, isLoading = true),
            onAction = {},
        )
    }
}

/**
 * errorCode is null, so this shows whatever failure copy disconnectCopy returns when there is no
 * code.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null),
            onAction = {},
        )
    }
}

/**
 * Error with isLoading: the retry button shows the same in-progress label as the loading
 * Confirmation preview.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error_Loading() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null, isLoading = true),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Success() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(connection = previewWatch),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Confirmation_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_ConfirmationLoading_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch, isLoading = true),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error_Loading_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null, isLoading = true),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Success_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(connection = previewWatch),
            onAction = {},
        )
    }
}

/**
 * Wide, short landscape device, 420 × 180dp at 160dpi (180px tall). showSystemUi draws the system
 * bars around the sheet, which leaves even less vertical room.
 */
@Preview(
    name = "Auto - Confirmation",
    device = "spec:shape=Normal,width=420,height=180,unit=dp,dpi=160",
    showSystemUi = true,
)
@Composable
fun Preview_Disconnect_Automotive_Confirmation() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch),
            onAction = {},
        )
    }
}

/**
 * Same automotive-sized device as above, rendering the failure layout with a null errorCode.
 */
@Preview(
    name = "Auto - Error",
    device = "spec:shape=Normal,width=420,height=180,unit=dp,dpi=160",
    showSystemUi = true,
)
@Composable
fun Preview_Disconnect_Automotive_Error() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null),
            onAction = {},
        )
    }
}

/**
 * Same automotive-sized device, rendering the single-button success layout.
 */
@Preview(
    name = "Auto - Success",
    device = "spec:shape=Normal,width=420,height=180,unit=dp,dpi=160",
    showSystemUi = true,
)
@Composable
fun Preview_Disconnect_Automotive_Success_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(connection = previewWatch),
            onAction = {},
        )
    }
}

/**
 * Round 192 × 192dp device at 320dpi, which is 384 × 384px. An opaque black background shows
 * behind the sheet on the circular screen.
 */
@Preview(
    name = "Watch - Confirmation",
    device = "spec:shape=Round,width=192,height=192,unit=dp,dpi=320",
    showBackground = true,
    backgroundColor = 0xFF000000,
)
@Composable
private fun Preview_Disconnect_Watch_Confirmation() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(connection = previewWatch),
            onAction = {},
        )
    }
}

/**
 * Watch-sized render of the failure sheet with a null errorCode.
 */
@Preview(
    name = "Watch - Error",
    device = "spec:shape=Round,width=192,height=192,unit=dp,dpi=320",
    showBackground = true,
    backgroundColor = 0xFF000000,
)
@Composable
private fun Preview_Disconnect_Watch_Error() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(connection = previewWatch, errorCode = null),
            onAction = {},
        )
    }
}

/**
 * Watch-sized render of the success sheet with its single full-width button.
 */
@Preview(
    name = "Watch - Success",
    device = "spec:shape=Round,width=192,height=192,unit=dp,dpi=320",
    showBackground = true,
    backgroundColor = 0xFF000000,
)
@Composable
private fun Preview_Disconnect_Watch_Success() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(connection = previewWatch),
            onAction = {},
        )
    }
}
