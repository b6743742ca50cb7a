/*
 * Sets the single prefsManager field of a DisplaySettingsActivity for Dagger. injectMembers takes
 * a value from the stored provider on each call and passes it to injectPrefsManager, which assigns
 * it with no checks.
 */
package com.elnevia.android.ui.main.settings.displaySettings;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplaySettingsActivity_MembersInjector implements MembersInjector<DisplaySettingsActivity> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  public DisplaySettingsActivity_MembersInjector(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<DisplaySettingsActivity> create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DisplaySettingsActivity_MembersInjector(prefsManagerProvider);
  }

  @Override
  public void injectMembers(DisplaySettingsActivity instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectPrefsManager(DisplaySettingsActivity instance,
      AppPrefsManager prefsManager) {
    // Overwrites any earlier value, so running injection twice leaves the second value in place.
    instance.prefsManager = prefsManager;
  }
}
