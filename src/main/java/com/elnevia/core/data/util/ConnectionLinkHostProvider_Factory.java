/*
 * Builds ConnectionLinkHostProvider objects for Dagger: get() draws an AppPrefsManager from the
 * stored provider and hands it to newInstance, which calls the constructor.
 */
package com.elnevia.core.data.util;

import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectionLinkHostProvider_Factory implements Factory<ConnectionLinkHostProvider> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Private, so instances come only from create(); the provider is stored unresolved and is
   * queried afresh on each get().
   */
  private ConnectionLinkHostProvider_Factory(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ConnectionLinkHostProvider get() {
    return newInstance(prefsManagerProvider.get());
  }

  public static ConnectionLinkHostProvider_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new ConnectionLinkHostProvider_Factory(prefsManagerProvider);
  }

  /**
   * Constructs a new ConnectionLinkHostProvider on every call, so repeated get() calls do not
   * share one object.
   */
  public static ConnectionLinkHostProvider newInstance(AppPrefsManager prefsManager) {
    return new ConnectionLinkHostProvider(prefsManager);
  }
}
