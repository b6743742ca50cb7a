/*
 * Builds PhotoScreenViewModel from a single app-preferences provider. create stores the provider,
 * and each get call reads it and passes the value to newInstance.
 */
package com.elnevia.android.feature.settings.photo;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhotoScreenViewModel_Factory implements Factory<PhotoScreenViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private PhotoScreenViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public PhotoScreenViewModel get() {
    // The provider is read anew on every call, so each call yields a fresh view-model.
    return newInstance(prefsManagerProvider.get());
  }

  public static PhotoScreenViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new PhotoScreenViewModel_Factory(prefsManagerProvider);
  }

  /**
   * Static, so a caller with a ready preferences manager can skip the provider.
   */
  public static PhotoScreenViewModel newInstance(AppPrefsManager prefsManager) {
    return new PhotoScreenViewModel(prefsManager);
  }
}
