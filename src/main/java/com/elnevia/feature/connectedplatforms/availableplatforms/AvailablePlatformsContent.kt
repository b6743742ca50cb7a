/*
 * Shows a modal bottom sheet of platforms that can be added, and picks one of three bodies from
 * AvailablePlatformsState: a spinner while loading, an error panel when an error is set, or
 * otherwise a titled list. Nothing here changes state. Swipe or outside-tap dismissal, the cancel
 * and retry buttons, and each row's events all go out through the single onAction callback, so the
 * caller owns every transition. An effect keyed on the loading flag and the platform count asks
 * the SheetState to expand each time either value changes. The remaining functions are previews
 * that pass fixed states through the same composable in light and night UI modes.
 */
package com.elnevia.feature.connectedplatforms.availableplatforms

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
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsAction
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.R

/**
 * Renders the content for the available platforms bottom sheet.
 *
 * Displays:
 * - A loading spinner when fetching platforms.
 * - A list of available platforms to add.
 * - An error state with dismiss and retry buttons.
 *
 * @param state The current state of the Available Platforms sheet.
 * @param isPro Whether the current user has a pro account.
 * @param onAction Callback for user actions (dismiss sheet, retry, platform actions).
 * @param sheetState Defines the behavior of the modal sheet (expandable, skipPartial, etc).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvailablePlatformsContent(
    state: ConnectedPlatformsState.AvailablePlatformsState,
    isPro: Boolean,
    onAction: (ConnectedPlatformsAction) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // Expand the sheet whenever the loading state or the platform count changes
    LaunchedEffect(state.isLoading, state.platforms.size) {
        // expand() suspends until its animation finishes. If isLoading or the list size changes
        // before then, Compose cancels this coroutine and starts a new one, which calls expand()
        // again. The key is the size, not the list, so swapping three platforms for three others
        // does not rerun it. The default state is built with skipPartiallyExpanded = true, so it
        // has no half-height stop and the sheet opens to full height.
        sheetState.expand()
    }

    // Swipe-down or tapping outside only sends DismissAvailablePlatformsBottomSheet, and this
    // composable keeps no visibility flag of its own. dragHandle = null means no handle bar is
    // drawn. The same surfaceContainerLowest colour is also painted behind the error column below.
    ModalBottomSheet(
        onDismissRequest = { onAction(ConnectedPlatformsAction.DismissAvailablePlatformsBottomSheet) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        dragHandle = null
    ) {
        // The order of checks sets the priority. Loading wins even if error is also set. An error
        // hides the list even when platforms is non-empty. The list branch runs for any other
        // state, including an empty list.
        if (state.isLoading) {
            // The 36dp padding on every side around a 36dp spinner gives a full-width box 36 + 2 ×
            // 36 = 108dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(36.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // align(Alignment.Center) on the child overrides the Box's TopStart
                // contentAlignment, so the spinner is centred both ways.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.Center),
                    color = MaterialTheme.w3wColorScheme.outlineMedium
                )
            }

        } else if (state.error != null) {
            // Reached only when isLoading is false and error is non-null. The error string itself
            // is never displayed. Only its presence selects this branch, and the visible text
            // comes from the title (with errorCode) and a fixed subtitle.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The first row holds a 24dp icon, an 8dp gap and the title. The second row
                // repeats those widths so both text lines start at the same x offset.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null, so screen readers skip the icon and rely on the
                    // title text next to it.
                    Icon(
                        imageVector = Icons.Filled.Error,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.error
                    )

                    Spacer(Modifier.width(8.dp))

                    // errorCode is passed as the format argument of the title string. A null code
                    // is formatted as 0, so an error with errorCode = null shows the same title as
                    // one with code 0. The previews pass 500.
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

                Spacer(Modifier.height(8.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This empty 24dp box stands in for the icon above. Together with the 8dp
                    // spacer it indents the subtitle by 24 + 8 = 32dp, in line with the title
                    // text.
                    Box(
                        modifier = Modifier.size(24.dp)
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        text = stringResource(R.string.connected_platforms_available_error_subtitle),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // Adds 16dp of vertical space between the message rows and the button row.
                Spacer(Modifier.height(16.dp))

                // Both buttons use weight(1f), so after the 8dp spacer they split the remaining
                // width equally. Inside the 16dp-padded column on a 360dp-wide sheet, that is (360
                // − 32 − 8) / 2 = 160dp each.
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel sends the same DismissAvailablePlatformsBottomSheet action as swiping
                    // the sheet away, so the caller handles both paths the same way.
                    OutlinedButton(
                        onClick = {
                            onAction(ConnectedPlatformsAction.DismissAvailablePlatformsBottomSheet)
                        },
                        modifier = Modifier.weight(1f),
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outlineVariant
                        ),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        )
                    ) {
                        Text(text = stringResource(id = R.string.connected_platforms_cta_cancel))
                    }

                    Spacer(Modifier.width(8.dp))

                    // Retry only emits RetryAvailablePlatforms. If the caller then sets isLoading
                    // to true, the LaunchedEffect key changes and the sheet is expanded again
                    // while the spinner shows.
                    Button(
                        onClick = {
                            onAction(ConnectedPlatformsAction.RetryAvailablePlatforms)
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = stringResource(id = R.string.connected_platforms_cta_retry))
                    }
                }
            }
        } else {
            // The outer vertical padding of 8dp sits outside the scrolling area. The extra 16dp
            // bottom contentPadding scrolls with the items, so the last row ends 16 + 8 = 24dp
            // above the sheet's bottom edge.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // The header is its own first item and is emitted whatever the list holds, so an
                // empty platforms list still shows this title and nothing else.
                // Preview_AvailablePlatformsContent_Empty shows that case.
                item {
                    Text(
                        text = stringResource(R.string.connected_platforms_available_title),
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                    )
                }

                // platforms is read once per composition of the list body. The items call below
                // creates one lazy row per element in list order.
                val platforms = state.platforms

                // Every row receives the same onAction and isPro as the sheet, so per-platform
                // events reach the caller through the one callback. How the pro, allowed and
                // comingSoon flags change a row is decided inside platformItem.
                items(platforms) { platform ->
                    platformItem(
                        platform = platform,
                        onAction = onAction,
                        isPro = isPro,
                    )
                }
            }
        }
    }
}

/**
 * Loading preview: isLoading = true with an empty list renders only the spinner box.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_Loading() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = true,
                platforms = emptyList()
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Error preview: error is non-null, so the error panel shows, and errorCode = 500 fills the
 * title's format argument. The "An error occurred" text itself does not appear on screen.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_Error() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = emptyList(),
                error = "An error occurred",
                errorCode = 500
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Empty preview: not loading, no error and no platforms, so the list branch renders just the
 * header item.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_Empty() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = emptyList()
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Free user preview: isPro = false with four rows. One has pro = false; the others are pro = true
 * and vary allowed (false, false, true) and comingSoon (only the last is true).
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_FreeUser() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "2",
                        type = ConnectedPlatformType.GOOGLE,
                        pro = true,
                        allowed = false,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "3",
                        type = ConnectedPlatformType.EXPO,
                        pro = true,
                        allowed = false,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "4",
                        type = ConnectedPlatformType.FIREBASE,
                        pro = true,
                        allowed = true,
                        comingSoon = true,
                        isPrimary = false
                    )
                )
            ),
            isPro = false,
            onAction = {}
        )
    }
}

/**
 * Pro user preview: the same four platform types as the free preview, but with allowed = true on
 * every row and isPro = true. The last row is still comingSoon.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_ProUser() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "2",
                        type = ConnectedPlatformType.GOOGLE,
                        pro = true,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "3",
                        type = ConnectedPlatformType.EXPO,
                        pro = true,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "4",
                        type = ConnectedPlatformType.FIREBASE,
                        pro = true,
                        allowed = true,
                        comingSoon = true,
                        isPrimary = false
                    )
                )
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Single platform preview: one non-pro, allowed row under the header. It exercises the list branch
 * with a one-element list.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_SinglePlatform() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    )
                )
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Mixed preview with isPro = false. Row 2 is pro and not allowed, row 3 is allowed but comingSoon,
 * and row 4 is pro, allowed and available.
 */
@Preview(showBackground = true)
@Composable
fun Preview_AvailablePlatformsContent_MixedPlatforms() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "2",
                        type = ConnectedPlatformType.GOOGLE,
                        pro = true,
                        allowed = false,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "3",
                        type = ConnectedPlatformType.EXPO,
                        pro = true,
                        allowed = true,
                        comingSoon = true,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "4",
                        type = ConnectedPlatformType.FIREBASE,
                        pro = true,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    )
                )
            ),
            isPro = false,
            onAction = {}
        )
    }
}

// Preview in Dark Mode
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_Loading_Dark() {
    // Same loading state as the light preview. It renders the spinner with the night uiMode, so
    // the outlineMedium colour can be checked against the dark surface.
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = true,
                platforms = emptyList()
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Night-mode copy of the error preview with errorCode = 500. It checks the error tint and the
 * outlined Cancel border against the dark container.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_Error_Dark() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = emptyList(),
                error = "An error occurred",
                errorCode = 500
            ),
            isPro = true,
            onAction = {}
        )
    }
}

/**
 * Night-mode free user preview with two rows. One is non-pro and allowed, the other is pro and not
 * allowed, and isPro is false.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_FreeUser_Dark() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "2",
                        type = ConnectedPlatformType.GOOGLE,
                        pro = true,
                        allowed = false,
                        comingSoon = false,
                        isPrimary = false
                    )
                )
            ),
            isPro = false,
            onAction = {}
        )
    }
}

/**
 * Night-mode pro user preview using the same four rows as the light pro preview. Every row is
 * allowed, the last is comingSoon, and isPro is true.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_AvailablePlatformsContent_ProUser_Dark() {
    W3WTheme {
        AvailablePlatformsContent(
            state = ConnectedPlatformsState.AvailablePlatformsState(
                isLoading = false,
                platforms = listOf(
                    AvailablePlatformItem(
                        id = "1",
                        type = ConnectedPlatformType.GITHUB,
                        pro = false,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "2",
                        type = ConnectedPlatformType.GOOGLE,
                        pro = true,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "3",
                        type = ConnectedPlatformType.EXPO,
                        pro = true,
                        allowed = true,
                        comingSoon = false,
                        isPrimary = false
                    ),
                    AvailablePlatformItem(
                        id = "4",
                        type = ConnectedPlatformType.FIREBASE,
                        pro = true,
                        allowed = true,
                        comingSoon = true,
                        isPrimary = false
                    )
                )
            ),
            isPro = true,
            onAction = {}
        )
    }
}
