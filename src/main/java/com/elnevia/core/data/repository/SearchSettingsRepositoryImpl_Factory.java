/*
 * Builds SearchSettingsRepositoryImpl for Dagger from an AppPrefsManager provider. create() stores
 * the provider and each get() resolves it, and newInstance passes the result to the repository
 * constructor.
 */
package com.elnevia.core.data.repository;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchSettingsRepositoryImpl_Factory implements Factory<SearchSettingsRepositoryImpl> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SearchSettingsRepositoryImpl_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public SearchSettingsRepositoryImpl get() {
    // Yields a new repository on every call, even when the provider keeps returning one shared
    // AppPrefsManager.
    return newInstance(prefsManagerProvider.get());
  }

  public static SearchSettingsRepositoryImpl_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SearchSettingsRepositoryImpl_Factory(prefsManagerProvider);
  }

  public static SearchSettingsRepositoryImpl newInstance(AppPrefsManager prefsManager) {
    return new SearchSettingsRepositoryImpl(prefsManager);
  }
}
