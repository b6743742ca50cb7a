/*
 * Renders the blocked-users settings page from a ManageBlockedUsersViewModel.State. The page shows
 * an info banner and a header, then either an empty-state message or one row per blocked user,
 * plus a confirmation dialog while a user is selected. The screen keeps no state of its own: a row
 * selection goes out through onUserSelected, and the dialog only appears once the caller puts that
 * user into state.selectedUser. The dialog's buttons hand control back through onConfirmation and
 * onDismissRequest. The preview functions wrap the screen in W3WTheme with no-op callbacks.
 */
package com.elnevia.android.feature.settings.blockedUsers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersViewModel
import com.elnevia.android.feature.settings.components.SettingsBottomDialog
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.android.feature.settings.components.SettingsItem
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.networkmodule.sharedlists.BlockedUser
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState

/**
 * Everything drawn comes from state, and every user action leaves through the three callbacks, so
 * the caller decides what selecting, confirming and dismissing actually do.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockedUsersScreen(
    state: ManageBlockedUsersViewModel.State,
    onUserSelected: (BlockedUser) -> Unit,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The root test tag lets UI tests find the screen; the caller's modifier is extended rather
    // than replaced.
    Column(
        modifier = modifier.w3wTestTag("settings.blockedUsers.root")
    ) {
        // The banner state is created with isVisible = true, so the banner shows whenever the
        // screen does. NotificationColor takes six theme colors by position, with
        // Color.Transparent in the third slot.
        W3WNotificationBanner(
            state = rememberW3WNotificationBannerState(
                isVisible = true,
                type = NotificationType.NORMAL,
                description = UiText.StringResource(R.string.notifications_settings_manageUsers_header_description)
            ),
            modifier = Modifier.fillMaxWidth(),
            notificationColor = NotificationColor(
                MaterialTheme.colorScheme.inversePrimary,
                MaterialTheme.colorScheme.onSecondaryContainer,
                Color.Transparent,
                MaterialTheme.colorScheme.onSecondaryContainer,
                MaterialTheme.colorScheme.secondary,
                MaterialTheme.colorScheme.onSecondary
            )
        )
        SettingsHeader(stringResource(id = R.string.settings_blocked_users_header))

        // For an empty list, a centered message in a box filling the remaining space replaces the
        // LazyColumn.
        if (state.blockedUsers.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.settings_blocked_users_empty_message),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.outline,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(24.dp)
                )
            }
        } else {
            LazyColumn {
                // Each row's title is first and last name joined by one space, so "Ana" and "Lee"
                // give "Ana Lee". The test tag embeds blockedUserId, making tags distinct per row
                // whenever ids are distinct. The click handler forwards that row's BlockedUser to
                // onUserSelected.
                items(state.blockedUsers) { blockedUser ->
                    SettingsItem(
                        title = blockedUser.blockedUserFirstName + " " + blockedUser.blockedUserLastName,
                        modifier = Modifier.fillMaxWidth().w3wTestTag("settings.blockedUsers.item.${blockedUser.blockedUserId}"),
                        isClickable = false,
                        isEnableable = false,
                        onSettingsClicked = {
                            onUserSelected(blockedUser)
                        }
                    )
                }
            }
        }

        // The dialog is composed only while selectedUser is non-null, and the check smart-casts it
        // for the lines below. Both onDismiss and the negative button call onDismissRequest, so
        // the dialog stays open until the caller clears selectedUser.
        if(state.selectedUser != null) {
            // The title string gets a single argument. If the first name equals the literal "User
            // deleted", the localized deleted-account name is used instead; otherwise it is the
            // same "first last" form as the list rows.
            SettingsBottomDialog(
                title = stringResource(R.string.settings_blocked_users_popup_title, if (state.selectedUser.blockedUserFirstName == "User deleted"){stringResource(id = R.string.deleted_account_name)} else "${state.selectedUser.blockedUserFirstName} ${state.selectedUser.blockedUserLastName}"),
                onPositiveClick = onConfirmation,
                positiveButtonText = stringResource(id = R.string.yes),
                onDismiss = onDismissRequest,
                onNegativeClick = onDismissRequest,
                negativeButtonText = stringResource(id = R.string.no),
                icon = {}
            )

        }
    }
}

/**
 * Renders the screen with a default-constructed State and no-op callbacks inside W3WTheme.
 */
@Preview(showBackground = true)
@Composable
fun BlockedUsersScreenDayPreview() {
    W3WTheme {
        BlockedUsersScreen(
            state = ManageBlockedUsersViewModel.State(),
            onUserSelected = {},
            onDismissRequest = {},
            onConfirmation = {}
        )
    }
}

/**
 * Renders the screen with a default-constructed State, the same as the day preview, inside
 * W3WTheme.
 */
@Preview(showBackground = true)
@Composable
fun BlockedUsersScreenNightPreview() {
    W3WTheme {
        BlockedUsersScreen(
            state = ManageBlockedUsersViewModel.State(),
            onUserSelected = {},
            onDismissRequest = {},
            onConfirmation = {}
        )
    }
}

/**
 * Passes an explicitly empty list so the preview shows the centered empty-state message branch.
 */
@Preview(showBackground = true)
@Composable
fun BlockedUsersScreenEmptyDayPreview() {
    W3WTheme {
        BlockedUsersScreen(
            state = ManageBlockedUsersViewModel.State(
                blockedUsers = emptyList()
            ),
            onUserSelected = {},
            onDismissRequest = {},
            onConfirmation = {}
        )
    }
}

/**
 * Passes an explicitly empty list, as the empty day preview does, to render the empty-state
 * branch.
 */
@Preview(showBackground = true)
@Composable
fun BlockedUsersScreenEmptyNightPreview() {
    W3WTheme {
        BlockedUsersScreen(
            state = ManageBlockedUsersViewModel.State(
                blockedUsers = emptyList()
            ),
            onUserSelected = {},
            onDismissRequest = {},
            onConfirmation = {}
        )
    }
}
