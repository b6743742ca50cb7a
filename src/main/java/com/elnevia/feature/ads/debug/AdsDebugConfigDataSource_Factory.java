/*
 * Builds AdsDebugConfigDataSource objects from an AppPrefsManager. On every call, get() asks the
 * stored provider for the prefs manager and passes it to newInstance, so each get() constructs a
 * fresh data source.
 */
package com.elnevia.feature.ads.debug;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdsDebugConfigDataSource_Factory implements Factory<AdsDebugConfigDataSource> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private AdsDebugConfigDataSource_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public AdsDebugConfigDataSource get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static AdsDebugConfigDataSource_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new AdsDebugConfigDataSource_Factory(prefsManagerProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold a prefs manager.
   */
  public static AdsDebugConfigDataSource newInstance(AppPrefsManager prefsManager) {
    return new AdsDebugConfigDataSource(prefsManager);
  }
}
