/*
 * Builds W3WConsentManager by calling its constructor with an Application. create keeps the
 * Application provider, and each get call resolves it and hands the result to newInstance, which
 * returns a new manager every time.
 */
package com.elnevia.feature.ads.manager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WConsentManager_Factory implements Factory<W3WConsentManager> {
  private final Provider<Application> applicationProvider;

  private W3WConsentManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W3WConsentManager get() {
    // Each call creates a separate consent manager, so any sharing has to come from how this
    // factory is scoped.
    return newInstance(applicationProvider.get());
  }

  public static W3WConsentManager_Factory create(Provider<Application> applicationProvider) {
    return new W3WConsentManager_Factory(applicationProvider);
  }

  public static W3WConsentManager newInstance(Application application) {
    return new W3WConsentManager(application);
  }
}
