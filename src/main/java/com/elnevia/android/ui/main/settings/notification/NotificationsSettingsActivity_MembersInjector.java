/*
 * Assigns the prefsManager field of a NotificationsSettingsActivity for Dagger. The provider given
 * at construction is read only inside injectMembers, and its value goes through
 * injectPrefsManager.
 */
package com.elnevia.android.ui.main.settings.notification;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsSettingsActivity_MembersInjector implements MembersInjector<NotificationsSettingsActivity> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  public NotificationsSettingsActivity_MembersInjector(
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<NotificationsSettingsActivity> create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new NotificationsSettingsActivity_MembersInjector(prefsManagerProvider);
  }

  /**
   * One provider lookup per injection, so a second call replaces the field with whatever the
   * provider returns then.
   */
  @Override
  public void injectMembers(NotificationsSettingsActivity instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectPrefsManager(NotificationsSettingsActivity instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
