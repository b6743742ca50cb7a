/*
 * Renders the available-platforms step as a modal bottom sheet and picks one of three bodies from
 * the state: a spinner while loading, an error block with cancel and retry buttons when an error
 * is present, and otherwise a scrolling list with a header and one row per platform. Every user
 * interaction is reported through onAction as a ConnectedPlatformsAction (dismiss, retry or
 * connect), so the sheet keeps no state beyond its SheetState. Previews compose the loading, error
 * and empty cases, with dark-theme variants for loading and error. Two extension functions wrap a
 * Platform in an AvailablePlatformUiModel with a fixed connection type.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.availableplatforms

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.data.model.ConnectionType
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.AvailablePlatformUiModel
import com.elnevia.feature.connectedplatforms.impl.model.Platform

/**
 * Bottom sheet showing available platforms that can be connected.
 * 
 * This composable displays a modal bottom sheet with:
 * - Loading state with a progress indicator while fetching platforms
 * - Error state with retry action if fetching fails
 * - Scrollable list of available platforms with connection actions
 * 
 * @param state The current state of available platforms, containing platforms list, loading status, and error
 * @param isPro Whether the user has Pro subscription status (determines QR code availability)
 * @param onAction Callback to handle user actions (connect, retry, dismiss)
 * @param sheetState State of the bottom sheet, defaults to a remembered modal bottom sheet state
 */
@Composable
fun AvailablePlatformsContent(
    state: ConnectedPlatformsState.AvailablePlatformsState,
    isPro: Boolean,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // Expand the sheet whenever the loading state or the platform count changes
    LaunchedEffect(state.isLoading, state.platforms.size) {
        // LaunchedEffect restarts whenever either key changes, so each change re-runs expand().
        // For example, going from loading with 0 platforms to loaded with 3 platforms fully opens
        // the sheet again after its content grows. The default state uses skipPartiallyExpanded =
        // true, so there is no half-open stop. A change only in error, with the same loading flag
        // and list size, does not restart the effect.
        sheetState.expand()
    }
    
    // Swiping down or tapping outside only sends DismissAvailablePlatformsBottomSheet. Whether the
    // sheet actually leaves the screen is decided by whoever handles that action and stops
    // composing this function.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(ConnectedPlatformsAction.DismissAvailablePlatformsBottomSheet)
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        // The order of checks sets the priority. isLoading wins over error, so a state with both
        // shows the spinner. Error wins over the list. A non-loading state with no error and an
        // empty list falls through to the list branch and shows only the header.
        if (state.isLoading) {
            // Show loading indicator while fetching available platforms
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(36.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The child's align(Center) overrides the Box's TopStart contentAlignment, so the
                // 36dp spinner sits centred inside the 36dp padding.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.Center),
                    color = MaterialTheme.w3wColorScheme.outlineMedium
                )
            }
        } else if (state.error != null) {
            // Show error state with error icon, message, and action buttons
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Error icon and title
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With contentDescription null, accessibility services skip the icon and read
                    // only the title text beside it.
                    Icon(
                        imageVector = Icons.Filled.Error,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    // The 8dp gap here, plus the 24dp icon, sets the 32dp indent that the subtitle
                    // row below reproduces.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The error code is formatted into the title string. With errorCode 500 the
                    // title shows 500, and a null errorCode is shown as 0 instead of leaving the
                    // format argument empty.
                    Text(
                        text = stringResource(
                            R.string.connected_platforms_available_error_title,
                            state.errorCode ?: 0
                        ),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Separates the title row from the subtitle row.
                Spacer(modifier = Modifier.height(8.dp))

                // Error subtitle
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This empty 24dp box matches the icon's size, so with the following 8dp
                    // spacer the subtitle starts exactly under the title text (24 + 8 = 32dp).
                    // Changing the icon size or its spacer means changing these two as well.
                    Box(modifier = Modifier.size(24.dp)) // Spacer for alignment
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.connected_platforms_available_error_subtitle),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Larger gap that sets the buttons apart from the message text.
                Spacer(modifier = Modifier.height(16.dp))
                
                // Action buttons for error recovery
                Row(verticalAlignment = Alignment.Top) {
                    // Cancel button - closes the bottom sheet
                    OutlinedButton(
                        onClick = {
                            onAction(ConnectedPlatformsAction.DismissAvailablePlatformsBottomSheet)
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSecondaryContainer),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                    ) {
                        // Label for the cancel button, which sends the same dismiss action as
                        // swiping the sheet away.
                        Text(
                            text = stringResource(R.string.connected_platforms_available_error_cancel_button),
                        )
                    }
                    // Both buttons use weight(1f), so after this 8dp gap each takes half of the
                    // remaining row width, whatever their label lengths.
                    Spacer(modifier = Modifier.width(8.dp))
                    // Retry button - attempts to load available platforms again
                    Button(
                        onClick = {
                            onAction(ConnectedPlatformsAction.RetryAvailablePlatforms)
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        // Label for the retry button. Retrying only sends RetryAvailablePlatforms,
                        // and the sheet shows the spinner again once the new state has isLoading
                        // set.
                        Text(
                            text = stringResource(R.string.connected_platforms_available_error_retry_button),
                        )
                    }
                }
            }
        } else {
            // Display list of available platforms
            val platforms = state.platforms
            
            // LazyColumn for efficient scrolling of potentially long platform lists
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // The header is its own lazy item, so it scrolls with the rows and still appears
                // when the list is empty. Each row that follows receives isPro and wraps the value
                // it is clicked with in ConnectPlatform.
                item {
                    // Section header
                    Text(
                        text = stringResource(R.string.connected_platforms_available_header),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    )
                }
                // Render each platform as an availablePlatformListItem with connection options
                items(platforms) { platform ->
                    platform.availablePlatformListItem(
                        onClicked = { onAction(ConnectedPlatformsAction.ConnectPlatform(it)) },
                        isPro = isPro
                    )
                }
            }
        }
    }
}

/**
 * Preview state for loading the available platforms.
 * 
 * Shows the loading indicator.
 */
@Preview(showBackground = true, name = "Available Platforms Loading", group = "State")
@Composable
fun Preview_AvailablePlatformsContent_Loading() {
    // Loading case. The empty list and isLoading = true make the first branch show the spinner.
    W3WTheme {
        // The empty Box only hosts the sheet, since the preview has no screen content of its own.
        Box() {
            // The default SheetState is used here, so the LaunchedEffect expands the sheet in the
            // preview as it does at runtime.
            AvailablePlatformsContent(
                state = ConnectedPlatformsState.AvailablePlatformsState(
                    platforms = emptyList(),
                    isLoading = true,
                ),
                isPro = false,
                onAction = {},
            )
        }
    }
}

/**
 * Preview state for the error state.
 * 
 * Shows the error message with cancel and retry actions.
 */
@Preview(showBackground = true, name = "Available Platforms - Error", group = "State")
@Composable
fun Preview_AvailablePlatformsContent_Error() {
    // Error case. A bare Throwable makes error non-null, and errorCode 500 is the number formatted
    // into the error title.
    W3WTheme {
        Box() {
            // isLoading is false here, because a true value would hide the error block behind the
            // spinner.
            AvailablePlatformsContent(
                state = ConnectedPlatformsState.AvailablePlatformsState(
                    platforms = emptyList(),
                    isLoading = false,
                    error = Throwable(),
                    errorCode = 500,
                ),
                isPro = false,
                onAction = {},
            )
        }
    }
}

/**
 * Preview state for the empty state (no available platforms).
 *
 * Shows empty state.
 */
@Preview(showBackground = true, name = "Available Platforms - Empty", group = "State")
@Composable
fun Preview_AvailablePlatformsContent_Empty() {
    // Empty case. With no error and no platforms the list branch is taken, so only the section
    // header is drawn.
    W3WTheme {
        Box() {
            // No special empty-state layout exists; this preview shows what the list branch draws
            // for zero items.
            AvailablePlatformsContent(
                state = ConnectedPlatformsState.AvailablePlatformsState(
                    platforms = emptyList(),
                    isLoading = false,
                ),
                isPro = false,
                onAction = {},
            )
        }
    }
}

/**
 * Same loading state as the light preview, composed with the night UI mode so the dark colour
 * scheme is used.
 */
@Preview(showBackground = true, name = "Available Platforms Loading - Dark", group = "State", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_Loading_Dark() {
    W3WTheme {
        Box() {
            AvailablePlatformsContent(
                state = ConnectedPlatformsState.AvailablePlatformsState(
                    platforms = emptyList(),
                    isLoading = true,
                ),
                isPro = false,
                onAction = {},
            )
        }
    }
}

/**
 * Same error state and code 500 as the light error preview, composed with the night UI mode.
 */
@Preview(showBackground = true, name = "Available Platforms - Error - Dark", group = "State", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_Error_Dark() {
    W3WTheme {
        Box() {
            AvailablePlatformsContent(
                state = ConnectedPlatformsState.AvailablePlatformsState(
                    platforms = emptyList(),
                    isLoading = false,
                    error = Throwable(),
                    errorCode = 500,
                ),
                isPro = false,
                onAction = {},
            )
        }
    }
}

/**
 * Wraps the receiver Platform in an AvailablePlatformUiModel whose connection type is always
 * ConnectionType.OTP.
 */
internal fun Platform.otp() = AvailablePlatformUiModel(platform = this, connectionType = ConnectionType.OTP)

/**
 * Same as otp() but always uses ConnectionType.DEVICE_CODE_QR, giving a second UI model for the
 * same Platform.
 */
internal fun Platform.qr() = AvailablePlatformUiModel(
    platform = this,
    connectionType = ConnectionType.DEVICE_CODE_QR,
)
