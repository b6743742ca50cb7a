/*
 * Builds PrefsAdsQaControlStore objects backed by an AppPrefsManager. On each call, get() resolves
 * the prefs manager from its provider and passes it to newInstance, which constructs a new store
 * every time.
 */
package com.elnevia.feature.ads.debug;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrefsAdsQaControlStore_Factory implements Factory<PrefsAdsQaControlStore> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private PrefsAdsQaControlStore_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public PrefsAdsQaControlStore get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static PrefsAdsQaControlStore_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new PrefsAdsQaControlStore_Factory(prefsManagerProvider);
  }

  /**
   * Plain constructor call for callers that already hold a prefs manager.
   */
  public static PrefsAdsQaControlStore newInstance(AppPrefsManager prefsManager) {
    return new PrefsAdsQaControlStore(prefsManager);
  }
}
