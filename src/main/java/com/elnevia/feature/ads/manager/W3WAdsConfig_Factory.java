/*
 * Builds W3WAdsConfig from an AppPrefsManager. create stores the preferences provider, and each
 * get call resolves it and passes the result to newInstance, which constructs a new config every
 * time.
 */
package com.elnevia.feature.ads.manager;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WAdsConfig_Factory implements Factory<W3WAdsConfig> {
  /**
   * Queried on each get call, so the config sees whatever preferences manager this provider
   * currently yields.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private W3WAdsConfig_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public W3WAdsConfig get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static W3WAdsConfig_Factory create(Provider<AppPrefsManager> prefsManagerProvider) {
    return new W3WAdsConfig_Factory(prefsManagerProvider);
  }

  public static W3WAdsConfig newInstance(AppPrefsManager prefsManager) {
    return new W3WAdsConfig(prefsManager);
  }
}
