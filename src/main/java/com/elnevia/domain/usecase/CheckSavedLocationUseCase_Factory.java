/*
 * Builds a CheckSavedLocationUseCase around a LocationRealmService. The provider kept by create is
 * resolved on each get() and handed to newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.realmmodule.LocationRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckSavedLocationUseCase_Factory implements Factory<CheckSavedLocationUseCase> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private CheckSavedLocationUseCase_Factory(
      Provider<LocationRealmService> locationRealmServiceProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
  }

  @Override
  public CheckSavedLocationUseCase get() {
    // A new use case is constructed on every call, each built with whatever the provider returns
    // at that moment.
    return newInstance(locationRealmServiceProvider.get());
  }

  public static CheckSavedLocationUseCase_Factory create(
      Provider<LocationRealmService> locationRealmServiceProvider) {
    return new CheckSavedLocationUseCase_Factory(locationRealmServiceProvider);
  }

  public static CheckSavedLocationUseCase newInstance(
      LocationRealmService locationRealmService) {
    return new CheckSavedLocationUseCase(locationRealmService);
  }
}
