/*
 * Builds SaveAddressUseCase instances for Dagger by pulling one value from each of five providers
 * and passing them to the use case's constructor. A caller first obtains the factory through
 * create, which only stores the providers, and then calls get whenever an instance is wanted.
 * newInstance is the same construction step for callers who already hold all five dependencies,
 * and get reuses it, so there is a single construction path. The factory keeps no state beyond the
 * five providers, and each get call builds a new use case.
 */
package com.elnevia.domain.usecase;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveAddressUseCase_Factory implements Factory<SaveAddressUseCase> {
  /**
   * Providers are only stored here, not called, so no dependency is resolved until get runs.
   */
  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<RequestRealmService> locationsRequestServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Private, so create is the only way to obtain a factory from outside the class.
   */
  private SaveAddressUseCase_Factory(
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationsRequestServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsRequestServiceProvider = locationsRequestServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public SaveAddressUseCase get() {
    // Java evaluates the arguments left to right, so the limit-check use case is requested first
    // and the preferences manager last. Whether any of these values are shared between calls
    // depends on how each provider is bound.
    return newInstance(checkSavedLocationExceedLimitUseCaseProvider.get(), locationRealmServiceProvider.get(), locationsRequestServiceProvider.get(), listsRequestRealmServiceProvider.get(), prefsManagerProvider.get());
  }

  public static SaveAddressUseCase_Factory create(
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationsRequestServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SaveAddressUseCase_Factory(checkSavedLocationExceedLimitUseCaseProvider, locationRealmServiceProvider, locationsRequestServiceProvider, listsRequestRealmServiceProvider, prefsManagerProvider);
  }

  public static SaveAddressUseCase newInstance(
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      LocationRealmService locationRealmService, RequestRealmService locationsRequestService,
      ListsRequestRealmService listsRequestRealmService, AppPrefsManager prefsManager) {
    // The dependencies go straight to the constructor without checks, so a null argument reaches
    // SaveAddressUseCase as it is.
    return new SaveAddressUseCase(checkSavedLocationExceedLimitUseCase, locationRealmService, locationsRequestService, listsRequestRealmService, prefsManager);
  }
}
