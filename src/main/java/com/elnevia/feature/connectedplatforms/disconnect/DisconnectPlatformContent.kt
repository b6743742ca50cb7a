/*
 * Shows the bottom sheet for disconnecting a connected platform, picking one of three sheets from
 * the DisconnectPlatformState it is given. Each sheet reads every piece of text from string
 * resources on the platform model, resolves them with asString, and reports taps only through
 * onAction; it never changes the state itself. The confirmation sheet sends
 * DisconnectPlatformConfirmed, the error sheet sends RetryDisconnectPlatform, and the dismiss
 * paths of all three send DismissDisconnectPlatformBottomSheet, so which state comes next is
 * decided outside these functions. All three share one layout: an icon and title row, a
 * description indented under the title, then the buttons.
 */
package com.elnevia.feature.connectedplatforms.disconnect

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.StringResWrapper
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.ConnectedPlatformType
import com.elnevia.feature.connectedplatforms.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.DisconnectPlatformState

/**
 * Entry point for the disconnect flow. No sheetState is passed down, so each sheet uses its own
 * default from rememberModalBottomSheetState, and a state change between recompositions swaps
 * which ModalBottomSheet is in composition.
 */
@Composable
fun DisconnectPlatformContent(
    state: DisconnectPlatformState,
    onAction: (ConnectedPlatformsAction) -> Unit,
) {
    // Each of the three state subtypes maps to exactly one sheet, and the same onAction goes to
    // each one unchanged; the state object itself is passed so the sheet can read platform and,
    // where present, isLoading and errorCode.
    when (state) {
        is DisconnectPlatformState.Confirmation ->
            DisconnectPlatformConfirmation(state, onAction)
        is DisconnectPlatformState.Error ->
            DisconnectPlatformError(state, onAction)
        is DisconnectPlatformState.Success ->
            DisconnectPlatformSuccess(state, onAction)
    }
}

/**
 * Confirmation sheet. While isLoading is true both buttons are disabled and the positive label
 * switches to its disabled text, so the sheet shows progress without a separate indicator. A
 * caller can pass its own sheetState to control or observe the sheet; otherwise one is remembered
 * at this call site.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisconnectPlatformConfirmation(
    state: DisconnectPlatformState.Confirmation,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // onDismissRequest runs when the sheet is dismissed by a scrim tap, back press or swipe, and
    // it sends the same action as the negative button, so every close path looks the same to
    // whoever handles onAction. containerColor matches the Column background below, so the padded
    // area does not show a different shade.
    ModalBottomSheet(
        onDismissRequest = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        // The 16dp padding applies on all sides, which also sets the usable width the button row
        // later splits between its two buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            // Title Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is decorative (contentDescription null), so accessibility services read
                // only the title text. Its 24dp size plus the 8dp spacer makes a 32dp lead that
                // the description row copies.
                Icon(
                    imageVector = Icons.Default.LinkOff,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.secondary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.platform.disconnectPopupTitleRes.asString(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            // 8dp gap between title and description; the gap before the buttons is 16dp.
            Spacer(modifier = Modifier.height(8.dp))

            // Description Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty 24dp Box plus the 8dp spacer after it matches the icon column's 32dp,
                // so the description starts under the title text and not under the icon. If the
                // icon size or spacer changes, this Box must change with it or the two lines go
                // out of line.
                Box(
                    modifier = Modifier
                        .size(24.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.platform.disconnectPopupDescriptionRes.asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Buttons Row
            Row {
                // Both buttons use weight(1f) around an 8dp spacer, so they split the row equally:
                // on a 360dp wide sheet, 360 minus 32dp of padding leaves 328, minus 8 is 320, so
                // each button is 160dp. The negative button is also disabled while loading.
                OutlinedButton(
                    onClick = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    ),
                ) {
                    Text(state.platform.disconnectPopupNegativeButtonRes.asString())
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Sends DisconnectPlatformConfirmed with the platform taken from the state. A
                // disabled Button does not run onClick, so while isLoading is true repeated taps
                // send nothing.
                Button(
                    onClick = { onAction(ConnectedPlatformsAction.DisconnectPlatformConfirmed(state.platform)) },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                ) {
                    // The if yields one of two string resources and asString resolves whichever
                    // was picked: isLoading false gives the normal positive label, true gives the
                    // disabled label.
                    Text(
                        text = if (!state.isLoading) {
                            state.platform.disconnectPopupPositiveButtonRes
                        } else {
                            state.platform.disconnectPopupPositiveButtonDisabledRes
                        }.asString()
                    )
                }
            }
        }
    }
}

/**
 * Error sheet with the same layout as the confirmation sheet, but with an error icon and error
 * colors, a title that depends on errorCode, and a positive button that sends
 * RetryDisconnectPlatform.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisconnectPlatformError(
    state: DisconnectPlatformState.Error,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    ModalBottomSheet(
        onDismissRequest = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            // Title Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // errorCode is nullable; a null becomes 0 before it reaches
                // disconnectFailedPopupTitleRes, so that function always gets an Int. The previews
                // with errorCode = null, or with it left out, go through this fallback.
                Text(
                    text = state.platform.disconnectFailedPopupTitleRes(state.errorCode ?: 0).asString(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.error,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Description Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Same 24dp placeholder as in the confirmation sheet, keeping the description
                // under the title text.
                Box(modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.platform.disconnectFailedPopupDescriptionRes.asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Buttons Row
            Row {
                // Disabled while loading like the retry button, so during a retry the only way to
                // close is the sheet's own dismiss gesture.
                OutlinedButton(
                    onClick = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    ),
                ) {
                    Text(state.platform.disconnectFailedPopupNegativeButtonRes.asString())
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Retry sends RetryDisconnectPlatform for the same platform instead of
                // DisconnectPlatformConfirmed, so the handler can tell a retry from the first
                // attempt.
                Button(
                    onClick = { onAction(ConnectedPlatformsAction.RetryDisconnectPlatform(state.platform)) },
                    modifier = Modifier.weight(1f),
                    enabled = !state.isLoading,
                ) {
                    // Same label swap as the confirmation sheet, using the failed-popup resources.
                    Text(
                        text = if (!state.isLoading) {
                            state.platform.disconnectFailedPopupPositiveButtonRes
                        } else {
                            state.platform.disconnectFailedPopupPositiveButtonDisabledRes
                        }.asString()
                    )
                }
            }
        }
    }
}

/**
 * Success sheet. It reads no loading flag and has a single button, which sends the same dismiss
 * action as the sheet's onDismissRequest, so every way of closing it yields
 * DismissDisconnectPlatformBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisconnectPlatformSuccess(
    state: DisconnectPlatformState.Success,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
    ) {
    ModalBottomSheet(
        onDismissRequest = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp),
        ) {
            // Title Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.secondary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // No color is given here, unlike the other two titles, so this text takes the
                // surrounding content color instead of onSurface.
                Text(
                    text = state.platform.disconnectedSuccessfullyPopupTitleRes.asString(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Description Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.platform.disconnectedSuccessfullyPopupDescriptionRes.asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Dismiss Button
            Button(
                onClick = { onAction(ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(state.platform.disconnectedSuccessfullyPopupButtonRes.asString())
            }
        }
    }
}

// ========== PREVIEWS ==========

@Preview
@Composable
fun Preview_DisconnectPlatformContent_Confirmation() {
    // Every preview wraps the content in W3WTheme so MaterialTheme colors and typography resolve,
    // builds the same sample ConnectedPlatformUiModel with a FromString time wrapper, and passes a
    // no-op onAction, so taps in the preview do nothing.
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}

/**
 * Sets isLoading to true to show both buttons disabled and the disabled positive label; the
 * previous preview leaves it out, so Confirmation must give it a default.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_ConfirmationLoading() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                isLoading = true,
            ),
            onAction = {},
        )
    }
}

/**
 * Passes errorCode = null on purpose, so the title comes from disconnectFailedPopupTitleRes(0)
 * through the elvis fallback.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                errorCode = null,
            ),
            onAction = {},
        )
    }
}

/**
 * Leaves errorCode out and sets isLoading, showing the disabled retry label; this compiles only
 * because Error gives errorCode a default.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Error_Loading() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                isLoading = true,
            ),
            onAction = {},
        )
    }
}

/**
 * Shows the single-button success sheet with the same sample platform.
 */
@Preview
@Composable
fun Preview_DisconnectPlatformContent_Success() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}

/**
 * Named preview with showBackground set; it calls W3WTheme with no arguments, so the content drawn
 * is the same as the plain confirmation preview and only the preview background and label differ.
 */
@Preview(name = "Light Purple - Confirmation", showBackground = true)
@Composable
fun Preview_DisconnectPlatformContent_Confirmation_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}

/**
 * Named, backgrounded version of the loading confirmation preview, with the same isLoading = true
 * state.
 */
@Preview(name = "Light Purple - ConfirmationLoading", showBackground = true)
@Composable
fun Preview_DisconnectPlatformContent_ConfirmationLoading_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                isLoading = true,
            ),
            onAction = {},
        )
    }
}

/**
 * Named, backgrounded error preview, again going through the errorCode null fallback.
 */
@Preview(name = "Light Purple - Error", showBackground = true)
@Composable
fun Preview_DisconnectPlatformContent_Error_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                errorCode = null,
            ),
            onAction = {},
        )
    }
}

/**
 * Named, backgrounded error preview in the loading state, with errorCode left at its default.
 */
@Preview(name = "Light Purple - Error Loading", showBackground = true)
@Composable
fun Preview_DisconnectPlatformContent_Error_Loading_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                isLoading = true,
            ),
            onAction = {},
        )
    }
}

/**
 * Named, backgrounded success preview with the same sample platform.
 */
@Preview(name = "Light Purple - Success", showBackground = true)
@Composable
fun Preview_DisconnectPlatformContent_Success_Dark() {
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}

// ========== AUTOMOTIVE PREVIEWS ==========

@Preview
@Composable
fun Preview_Disconnect_Automotive_Confirmation() {
    // Uses a plain @Preview with no device or size arguments, so it renders at the default preview
    // size with the same confirmation state as the earlier previews.
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Confirmation(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_Disconnect_Automotive_Error() {
    // Error state with isLoading true and no errorCode, so this one shows the disabled retry label
    // rather than the idle error sheet.
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Error(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
                isLoading = true,
            ),
            onAction = {},
        )
    }
}

@Preview
@Composable
fun Preview_Disconnect_Automotive_Success_Dark() {
    // Same success state as the other success previews, shown with default preview settings.
    W3WTheme {
        DisconnectPlatformContent(
            state = DisconnectPlatformState.Success(
                platform = ConnectedPlatformUiModel(
                    id = "1",
                    type = ConnectedPlatformType.DRAFT,
                    name = "Draft",
                    isConnected = true,
                    connectedTimeRes = StringResWrapper.FromString("4 days"),
                ),
            ),
            onAction = {},
        )
    }
}
