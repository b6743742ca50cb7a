/*
 * Produces W3WConsentManager objects for Dagger from the Android Application taken from a
 * provider. Each get() resolves the Application again and passes it to newInstance, which calls
 * the constructor, so a new manager comes back every time.
 */
package com.elnevia.feature.ads.consent;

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
    return newInstance(applicationProvider.get());
  }

  public static W3WConsentManager_Factory create(Provider<Application> applicationProvider) {
    return new W3WConsentManager_Factory(applicationProvider);
  }

  public static W3WConsentManager newInstance(Application application) {
    return new W3WConsentManager(application);
  }
}
