/*
 * The contract that the activity's component fulfils; Hilt_NotificationsSettingsActivity.inject
 * calls it with the activity itself.
 */
package com.elnevia.android.feature.settings.notification;

public interface NotificationsSettingsActivity_GeneratedInjector {
  void injectNotificationsSettingsActivity(NotificationsSettingsActivity notificationsSettingsActivity);
}
