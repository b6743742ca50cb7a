/*
 * Builds a CheckSavedLocationExceedLimitUseCase from a LocationRealmService and an
 * AppPrefsManager. create keeps the two providers. Each get() resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.elnevia.domain.usecase;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckSavedLocationExceedLimitUseCase_Factory implements Factory<CheckSavedLocationExceedLimitUseCase> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private CheckSavedLocationExceedLimitUseCase_Factory(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public CheckSavedLocationExceedLimitUseCase get() {
    // The location service is resolved before the preferences manager. That matches the
    // constructor's parameter order, so swapping the calls would also require swapping the
    // parameters.
    return newInstance(locationRealmServiceProvider.get(), prefsManagerProvider.get());
  }

  public static CheckSavedLocationExceedLimitUseCase_Factory create(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new CheckSavedLocationExceedLimitUseCase_Factory(locationRealmServiceProvider, prefsManagerProvider);
  }

  public static CheckSavedLocationExceedLimitUseCase newInstance(
      LocationRealmService locationRealmService, AppPrefsManager prefsManager) {
    // Each call constructs a new use case; no instance is shared between calls.
    return new CheckSavedLocationExceedLimitUseCase(locationRealmService, prefsManager);
  }
}
