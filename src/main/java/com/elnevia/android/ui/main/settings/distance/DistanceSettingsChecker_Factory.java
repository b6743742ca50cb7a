/*
 * Builds DistanceSettingsChecker objects for the dependency graph. The create method wraps a
 * provider of the preferences manager. Each get call asks that provider for a manager and passes
 * it to newInstance, which calls the constructor directly.
 */
package com.elnevia.android.ui.main.settings.distance;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DistanceSettingsChecker_Factory implements Factory<DistanceSettingsChecker> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private DistanceSettingsChecker_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DistanceSettingsChecker get() {
    // Returns a new checker on every call. The provider is asked again each time, so whether
    // checkers share one manager depends on how that provider is scoped.
    return newInstance(prefsManagerProvider.get());
  }

  public static DistanceSettingsChecker_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DistanceSettingsChecker_Factory(prefsManagerProvider);
  }

  public static DistanceSettingsChecker newInstance(AppPrefsManager prefsManager) {
    return new DistanceSettingsChecker(prefsManager);
  }
}
