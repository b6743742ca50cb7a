/*
 * Produces MapRepositoryImpl for Dagger from an AppPrefsManager provider. create() stores the
 * provider, get() resolves it, and newInstance passes the manager to the repository constructor.
 */
package com.elnevia.core.data.repository;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapRepositoryImpl_Factory implements Factory<MapRepositoryImpl> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private MapRepositoryImpl_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public MapRepositoryImpl get() {
    // Yields a new MapRepositoryImpl on every call; whether the AppPrefsManager instance is shared
    // depends on its provider.
    return newInstance(prefsManagerProvider.get());
  }

  public static MapRepositoryImpl_Factory create(Provider<AppPrefsManager> prefsManagerProvider) {
    return new MapRepositoryImpl_Factory(prefsManagerProvider);
  }

  public static MapRepositoryImpl newInstance(AppPrefsManager prefsManager) {
    return new MapRepositoryImpl(prefsManager);
  }
}
