/*
 * Exposes ApplicationModule's saved-locations-and-lists presenter method as a Factory over eleven
 * dependency providers. They cover location, list and request realm services, a sync helper and
 * sync manager, user and preference managers, an address saver, an API interface and a limit-check
 * use case. create() stores the module and the providers in a fixed order. get() resolves every
 * provider once and passes the values to the static provideSavedLocationsAndListsPresenter, which
 * calls the module and rejects null. Because no value is kept, each get() yields whatever the
 * module builds or returns for that call.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory implements Factory<SavedLocationsAndListsPresenter> {
  private final ApplicationModule module;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Named for location requests but typed as the general RequestRealmService; it fills the
   * module's requestRealmService parameter.
   */
  private final Provider<RequestRealmService> locationRequestServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Passed on as the module's appPrefsManager argument despite the shorter field name.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocalAddressSaver> localAddressSaverProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Resolved last in get(), so an exception from this provider surfaces only after the ten earlier
   * providers have already been called.
   */
  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  /**
   * Private, so instances come only from create(); the parameter order mirrors the module method's
   * order, which get() relies on when it forwards values positionally.
   */
  private ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory(ApplicationModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider) {
    this.module = module;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationRequestServiceProvider = locationRequestServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.listsAndLocationsSyncHelperProvider = listsAndLocationsSyncHelperProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.localAddressSaverProvider = localAddressSaverProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
  }

  @Override
  public SavedLocationsAndListsPresenter get() {
    // Each provider is invoked once per get(), left to right; a provider that is itself unscoped
    // produces a fresh value on every presenter request.
    return provideSavedLocationsAndListsPresenter(module, locationRealmServiceProvider.get(), locationRequestServiceProvider.get(), locationsListsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), listsAndLocationsSyncHelperProvider.get(), offlineSyncManagerProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), localAddressSaverProvider.get(), apiInterfaceProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get());
  }

  public static ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory create(
      ApplicationModule module, Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider) {
    // The eleven providers all have distinct types, and Provider generics are invariant, so a
    // misordered call here fails to compile rather than silently crossing dependencies.
    return new ApplicationModule_ProvideSavedLocationsAndListsPresenterFactory(module, locationRealmServiceProvider, locationRequestServiceProvider, locationsListsRealmServiceProvider, listsRequestRealmServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, userManagerProvider, prefsManagerProvider, localAddressSaverProvider, apiInterfaceProvider, checkSavedLocationExceedLimitUseCaseProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the eleven values; apart from
   * the null check it only passes them through to the module.
   */
  public static SavedLocationsAndListsPresenter provideSavedLocationsAndListsPresenter(
      ApplicationModule instance, LocationRealmService locationRealmService,
      RequestRealmService requestRealmService, LocationsListsRealmService locationsListsRealmService,
      ListsRequestRealmService listsRequestRealmService,
      ListsAndLocationsSyncHelper listsAndLocationsSyncHelper,
      OfflineSyncManager offlineSyncManager, UserManager userManager, AppPrefsManager appPrefsManager,
      LocalAddressSaver localAddressSaver, ApiInterface apiInterface,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase) {
    // A null presenter from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSavedLocationsAndListsPresenter(locationRealmService, requestRealmService, locationsListsRealmService, listsRequestRealmService, listsAndLocationsSyncHelper, offlineSyncManager, userManager, appPrefsManager, localAddressSaver, apiInterface, checkSavedLocationExceedLimitUseCase));
  }
}
