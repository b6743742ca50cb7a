/*
 * Registers the notification settings screen in the navigation graph and connects it to a Hilt
 * view model taken from the current ViewModelStoreOwner. Toggle callbacks go to the view model,
 * which saves each value and republishes its state, and the screen collects that state. The
 * system-settings callback logs an analytics event, then opens this app's notification page in the
 * OS settings. Navigation to blocked users is passed through from the caller unchanged.
 */
package com.elnevia.android.feature.settings.notification

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.notificationsSettings(
    onOpenManageBlockedUsers: () -> Unit
) {
    composable<SettingsNotificationsDestination> {
        val context = LocalContext.current
        // Fails fast with a clear message when no owner is in the composition, rather than letting
        // view model creation fail later.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val viewModel: NotificationsSettingsViewModel = hiltViewModel(owner)
        val state by viewModel.state.collectAsState()

        // Keying remember on the view model keeps the same lambda instance across recompositions.
        val onInviteInAppUpdated: (Boolean) -> Unit = remember(viewModel) {
            { viewModel.updateInviteInAppNotifications(it) }
        }

        val onRequestInAppUpdated: (Boolean) -> Unit = remember(viewModel) {
            { viewModel.updateRequestInAppNotifications(it) }
        }

        val onOpenNotificationSettings = remember(viewModel, context) {
            {
                // Logged before the intent is built, so the event is recorded even if starting the
                // activity fails.
                viewModel.logOpenNotificationSettings()

                val intent = Intent()
                // API 26 and later use the public action and EXTRA_APP_PACKAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    // Older system settings identify the app by these legacy extras
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }

                context.startActivity(intent)
            }
        }

        NotificationsSettingsScreen(
            state = state,
            onInviteInAppNotificationsChanged = onInviteInAppUpdated,
            onRequestInAppNotificationsChanged = onRequestInAppUpdated,
            onOpenNotificationSettings = onOpenNotificationSettings,
            onOpenManageBlockedUsers = onOpenManageBlockedUsers,
        )
    }
}
