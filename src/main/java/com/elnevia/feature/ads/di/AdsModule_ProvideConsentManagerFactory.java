/*
 * Supplies a W3WConsentManager by passing the Application to
 * AdsModule.INSTANCE.provideConsentManager, unlike W3WConsentManager_Factory, which calls the
 * constructor directly. create wraps an Application provider, and get resolves it on each call
 * before delegating to the static method.
 */
package com.elnevia.feature.ads.di;

import android.app.Application;

import com.elnevia.feature.ads.manager.W3WConsentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideConsentManagerFactory implements Factory<W3WConsentManager> {
  private final Provider<Application> applicationProvider;

  private AdsModule_ProvideConsentManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W3WConsentManager get() {
    return provideConsentManager(applicationProvider.get());
  }

  public static AdsModule_ProvideConsentManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AdsModule_ProvideConsentManagerFactory(applicationProvider);
  }

  public static W3WConsentManager provideConsentManager(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never yields a null manager.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideConsentManager(application));
  }
}
