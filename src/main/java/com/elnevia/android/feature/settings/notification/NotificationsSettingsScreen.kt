/*
 * Renders the notification settings as a stateless, scrollable Compose list: two in-app
 * notification switches bound to flags in the passed State, a row that opens the system
 * notification settings, and a row that opens blocked-user management. It holds no state of its
 * own. Every row reads from State and reports taps through its callback, so the switches move only
 * after the caller updates State. Two previews render the screen with a default State under day
 * and night UI modes.
 */
package com.elnevia.android.feature.settings.notification

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * The scroll state is remembered across recompositions, so the list keeps its position when State
 * changes. The root carries a test tag so UI tests can find the screen.
 */
@Composable
internal fun NotificationsSettingsScreen(
    state: NotificationsSettingsViewModel.State,
    onInviteInAppNotificationsChanged: (Boolean) -> Unit,
    onRequestInAppNotificationsChanged: (Boolean) -> Unit,
    onOpenNotificationSettings: () -> Unit,
    onOpenManageBlockedUsers: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .w3wTestTag("settings.notifications.root")
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {

    // APP NOTIFICATIONS
    SettingsHeader(text = stringResource(R.string.notifications_settings_appNotifications))
    // The row has two tap targets that report the same choice. The Switch passes its new checked
    // value. A click anywhere on the row passes the negation of the current flag. For example,
    // with hasInviteInAppNotifications false, either tap calls the callback with true. The switch
    // is checked only from State, so it stays put until the caller supplies a new State.
    ListItem(
        headlineContent = { Text(stringResource(R.string.settings_notifications_inviteInAppNotifications_headline)) },
        supportingContent = { Text(stringResource(R.string.settings_notifications_inviteInAppNotifications_subheading)) },
        trailingContent = {
            Switch(
                checked = state.hasInviteInAppNotifications,
                onCheckedChange = { onInviteInAppNotificationsChanged(it) },
                colors = SettingsDefaults.switchColors(),
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Notifications.item("inviteInApp"))
            .clickable { onInviteInAppNotificationsChanged(!state.hasInviteInAppNotifications) },
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // Uses the same two-target toggle pattern as the invite row, driven by
    // hasRequestInAppNotifications and its own callback.
    ListItem(
        headlineContent = { Text(stringResource(R.string.settings_notifications_requestInAppNotifications_headline)) },
        supportingContent = { Text(stringResource(R.string.settings_notifications_requestInAppNotifications_subheading)) },
        trailingContent = {
            Switch(
                checked = state.hasRequestInAppNotifications,
                onCheckedChange = { onRequestInAppNotificationsChanged(it) },
                colors = SettingsDefaults.switchColors(),
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Notifications.item("requestInApp"))
            .clickable { onRequestInAppNotificationsChanged(!state.hasRequestInAppNotifications) },
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // PUSH NOTIFICATIONS
    SettingsHeader(text = stringResource(R.string.settings_notifications_push_header))
    // This row reads nothing from State. The chevron button and a click on the row both call
    // onOpenNotificationSettings, so either target opens the system settings.
    ListItem(
        headlineContent = { Text(stringResource(R.string.settings_notifications_pushNotifications_headline)) },
        trailingContent = {
            IconButton(onClick = { onOpenNotificationSettings() }) {
                // With a null contentDescription, accessibility services do not announce the
                // chevron. The row's headline text describes the action instead.
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = null,
                )
            }
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Notifications.item("pushSystem"))
            .clickable { onOpenNotificationSettings() },
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    SettingsHeader(text = stringResource(R.string.notifications_settings_preferences))
    // Follows the same pattern as the push row. Both the chevron button and the row click call
    // onOpenManageBlockedUsers.
    ListItem(
        headlineContent = { Text(stringResource(R.string.notifications_settings_blockedUsers)) },
        trailingContent = {
            IconButton(onClick = { onOpenManageBlockedUsers() }) {
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = null,
                )
            }
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Notifications.item("manageBlockedUsers"))
            .clickable { onOpenManageBlockedUsers() },
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
}

/**
 * Passes a default-constructed State and no-op callbacks. The switches show State's default flag
 * values, and tapping them changes nothing.
 */
@Preview
@Composable
fun NotificationsSettingsScreenDayPreview() = W3WTheme {
    NotificationsSettingsScreen(
        state = NotificationsSettingsViewModel.State(),
        onInviteInAppNotificationsChanged = {},
        onRequestInAppNotificationsChanged = {},
        onOpenNotificationSettings = {},
        onOpenManageBlockedUsers = {},
    )
}

/**
 * Identical to the day preview except that uiMode requests night mode, so the dark appearance can
 * be checked side by side with the day one.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun NotificationsSettingsScreenNightPreview() = W3WTheme {
    NotificationsSettingsScreen(
        state = NotificationsSettingsViewModel.State(),
        onInviteInAppNotificationsChanged = {},
        onRequestInAppNotificationsChanged = {},
        onOpenNotificationSettings = {},
        onOpenManageBlockedUsers = {},
    )
}
