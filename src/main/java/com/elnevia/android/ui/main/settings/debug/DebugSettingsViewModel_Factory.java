/*
 * Builds a DebugSettingsViewModel for Dagger from one preferences provider. get reads the provider
 * once per call and passes the value to newInstance, which calls the constructor, so every get
 * yields a new view model.
 */
package com.elnevia.android.ui.main.settings.debug;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsViewModel_Factory implements Factory<DebugSettingsViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  public DebugSettingsViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DebugSettingsViewModel get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static DebugSettingsViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DebugSettingsViewModel_Factory(prefsManagerProvider);
  }

  /**
   * Usable directly with an existing AppPrefsManager when no provider is involved.
   */
  public static DebugSettingsViewModel newInstance(AppPrefsManager prefsManager) {
    return new DebugSettingsViewModel(prefsManager);
  }
}
