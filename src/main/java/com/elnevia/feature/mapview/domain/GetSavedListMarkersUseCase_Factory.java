/*
 * Builds GetSavedListMarkersUseCase for Dagger from a LocationRealmService provider and a
 * ConvertToW3WUseCase provider. get() draws one value from each and passes them to newInstance,
 * which calls the constructor.
 */
package com.elnevia.feature.mapview.domain;

import com.elnevia.domain.usecase.ConvertToW3WUseCase;
import com.elnevia.realmmodule.LocationRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetSavedListMarkersUseCase_Factory implements Factory<GetSavedListMarkersUseCase> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider;

  private GetSavedListMarkersUseCase_Factory(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.convertToW3WUseCaseProvider = convertToW3WUseCaseProvider;
  }

  @Override
  public GetSavedListMarkersUseCase get() {
    // Both providers are read on every call, in constructor order, so each use case gets whatever
    // those bindings return at that moment.
    return newInstance(locationRealmServiceProvider.get(), convertToW3WUseCaseProvider.get());
  }

  public static GetSavedListMarkersUseCase_Factory create(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider) {
    return new GetSavedListMarkersUseCase_Factory(locationRealmServiceProvider, convertToW3WUseCaseProvider);
  }

  /**
   * Lets callers build the use case from ready values without providers. The argument order must
   * match the constructor.
   */
  public static GetSavedListMarkersUseCase newInstance(
      LocationRealmService locationRealmService, ConvertToW3WUseCase convertToW3WUseCase) {
    return new GetSavedListMarkersUseCase(locationRealmService, convertToW3WUseCase);
  }
}
