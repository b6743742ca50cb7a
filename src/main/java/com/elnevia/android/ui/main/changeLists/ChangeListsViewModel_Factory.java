/*
 * Builds ChangeListsViewModel instances for Dagger from ten providers covering the network API,
 * several Realm services, offline sync, user management, a saved-location limit check and
 * preferences. create wraps the providers in a factory, get resolves each provider and passes the
 * results to newInstance, and newInstance forwards them unchanged to the view model constructor.
 * The three parameter lists must stay in the same order, since every value is matched by position.
 */
package com.elnevia.android.ui.main.changeLists;

import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeListsViewModel_Factory implements Factory<ChangeListsViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<LocationsListsRealmService> locationsListsServiceProvider;

  private final Provider<LocationRealmService> locationsServiceProvider;

  private final Provider<RequestRealmService> locationsRequestServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  // First of two AppPrefsManager providers; it feeds the seventh constructor argument,
  // prefsManager.
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  // Second AppPrefsManager provider, feeding the tenth argument, appPrefsManager; because both
  // share a type, swapping them in any parameter list still compiles, so their positions must be
  // checked by hand.
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  // The constructor is private, so instances come only from create; it stores each provider
  // without resolving it, so no dependency is built until get is called.
  private ChangeListsViewModel_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsServiceProvider,
      Provider<RequestRealmService> locationsRequestServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.locationsListsServiceProvider = locationsListsServiceProvider;
    this.locationsServiceProvider = locationsServiceProvider;
    this.locationsRequestServiceProvider = locationsRequestServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
  }

  @Override
  public ChangeListsViewModel get() {
    // Resolves all ten providers left to right in declaration order on every call and returns a
    // new view model each time; an exception thrown by any provider stops construction before the
    // constructor runs.
    return newInstance(apiInterfaceProvider.get(), locationsListsServiceProvider.get(), locationsServiceProvider.get(), locationsRequestServiceProvider.get(), listsRequestRealmServiceProvider.get(), offlineSyncManagerProvider.get(), prefsManagerProvider.get(), userManagerProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get(), appPrefsManagerProvider.get());
  }

  // Takes the providers in the same order as the private constructor and hands them over
  // unchanged, returning a new factory on each call.
  public static ChangeListsViewModel_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsServiceProvider,
      Provider<RequestRealmService> locationsRequestServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    return new ChangeListsViewModel_Factory(apiInterfaceProvider, locationsListsServiceProvider, locationsServiceProvider, locationsRequestServiceProvider, listsRequestRealmServiceProvider, offlineSyncManagerProvider, prefsManagerProvider, userManagerProvider, checkSavedLocationExceedLimitUseCaseProvider, appPrefsManagerProvider);
  }

  // Usable without providers when the caller already has every dependency; the two AppPrefsManager
  // arguments may be the same object or different ones, and this method passes each to its own
  // constructor slot.
  public static ChangeListsViewModel newInstance(ApiInterface apiInterface,
      LocationsListsRealmService locationsListsService, LocationRealmService locationsService,
      RequestRealmService locationsRequestService,
      ListsRequestRealmService listsRequestRealmService, OfflineSyncManager offlineSyncManager,
      AppPrefsManager prefsManager, UserManager userManager,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      AppPrefsManager appPrefsManager) {
    return new ChangeListsViewModel(apiInterface, locationsListsService, locationsService, locationsRequestService, listsRequestRealmService, offlineSyncManager, prefsManager, userManager, checkSavedLocationExceedLimitUseCase, appPrefsManager);
  }
}
