/*
 * Standalone activity that hosts the notification settings screen in a Scaffold, with a top app
 * bar whose back arrow finishes the activity. State comes from a Hilt
 * NotificationsSettingsViewModel collected as Compose state, and both in-app notification switches
 * write back through the view model. Opening the system notification settings first logs the
 * action, then starts an intent built for the running Android version. The blocked users entry
 * starts ManageBlockedUsersActivity.
 */
package com.elnevia.android.feature.settings.notification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The notification settings page on its own, as opened from a notification through
 * IntentUtils.getAppNotificationsSettingsIntent; the same screen as the settings destination.
 */
@AndroidEntryPoint
class NotificationsSettingsActivity : Hilt_NotificationsSettingsActivity() {

    /**
     * The opt-in is required because TopAppBar and TopAppBarDefaults are experimental Material 3
     * APIs.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            // Outside a navigation graph, hiltViewModel takes the activity as owner, so the view
            // model and its state outlive recompositions and configuration changes.
            val viewModel: NotificationsSettingsViewModel = hiltViewModel()
            val state by viewModel.state.collectAsState()
            // The content lambda's padding is applied to the screen below, so the settings list is
            // not drawn under the top bar.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(text = stringResource(R.string.menu_notifications)) },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = stringResource(R.string.back)
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer
                        )
                    )
                }
            ) { padding ->
                NotificationsSettingsScreen(
                    state = state,
                    onInviteInAppNotificationsChanged = { viewModel.updateInviteInAppNotifications(it) },
                    onRequestInAppNotificationsChanged = { viewModel.updateRequestInAppNotifications(it) },
                    onOpenNotificationSettings = {
                        viewModel.logOpenNotificationSettings()
                        startActivity(systemNotificationSettingsIntent())
                    },
                    onOpenManageBlockedUsers = {
                        startActivity(Intent(this, ManageBlockedUsersActivity::class.java))
                    },
                    modifier = Modifier.padding(padding),
                )
            }
        }
    }

    /**
     * Builds an intent for this app's page in the system notification settings, picking extras by
     * API level.
     */
    private fun systemNotificationSettingsIntent(): Intent {
        val intent = Intent()
        // From API 26 the public constant and EXTRA_APP_PACKAGE exist and are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            // Below API 26 the same action is written as a literal string, because the constant
            // does not exist there. The package and uid go under plain extra names.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        return intent
    }
}
