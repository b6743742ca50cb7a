/*
 * Builds DisplayScreenViewModel instances for Dagger. create() wraps a provider of
 * AppPrefsManager, and each get() takes a prefs manager from that provider and passes it to
 * newInstance, which calls the view model's constructor.
 */
package com.elnevia.android.feature.settings.display;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DisplayScreenViewModel_Factory implements Factory<DisplayScreenViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private DisplayScreenViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DisplayScreenViewModel get() {
    // Each call asks the provider again and returns a new view model.
    return newInstance(prefsManagerProvider.get());
  }

  public static DisplayScreenViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DisplayScreenViewModel_Factory(prefsManagerProvider);
  }

  public static DisplayScreenViewModel newInstance(AppPrefsManager prefsManager) {
    return new DisplayScreenViewModel(prefsManager);
  }
}
