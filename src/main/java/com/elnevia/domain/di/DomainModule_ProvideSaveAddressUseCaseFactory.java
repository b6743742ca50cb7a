/*
 * Supplies a SaveAddressUseCase by handing five dependencies to
 * DomainModule.INSTANCE.provideSaveAddressUseCase. The graph calls create once with five
 * providers. Each later get() resolves those providers and passes the results to the static
 * provide method, which rejects a null result. The factory stores no built use case, so every
 * get() call goes back to DomainModule.
 */
package com.elnevia.domain.di;

import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.SaveAddressUseCase;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideSaveAddressUseCaseFactory implements Factory<SaveAddressUseCase> {
  /**
   * Source of the first module argument, a CheckSavedLocationExceedLimitUseCase, which is the type
   * that CheckSavedLocationExceedLimitUseCase_Factory builds.
   */
  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Source of the RequestRealmService, which is passed to the module as the
   * locationsRequestService argument.
   */
  private final Provider<RequestRealmService> locationsRequestServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private DomainModule_ProvideSaveAddressUseCaseFactory(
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
    // Java evaluates the arguments left to right, so the providers are resolved in field order. If
    // one of them throws, the call stops before DomainModule is reached.
    return provideSaveAddressUseCase(checkSavedLocationExceedLimitUseCaseProvider.get(), locationRealmServiceProvider.get(), locationsRequestServiceProvider.get(), listsRequestRealmServiceProvider.get(), prefsManagerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory. It stores the
   * providers without calling any of them.
   */
  public static DomainModule_ProvideSaveAddressUseCaseFactory create(
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationsRequestServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DomainModule_ProvideSaveAddressUseCaseFactory(checkSavedLocationExceedLimitUseCaseProvider, locationRealmServiceProvider, locationsRequestServiceProvider, listsRequestRealmServiceProvider, prefsManagerProvider);
  }

  public static SaveAddressUseCase provideSaveAddressUseCase(
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      LocationRealmService locationRealmService, RequestRealmService locationsRequestService,
      ListsRequestRealmService listsRequestRealmService, AppPrefsManager prefsManager) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a caller of get() or of this method never gets null back.
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideSaveAddressUseCase(checkSavedLocationExceedLimitUseCase, locationRealmService, locationsRequestService, listsRequestRealmService, prefsManager));
  }
}
