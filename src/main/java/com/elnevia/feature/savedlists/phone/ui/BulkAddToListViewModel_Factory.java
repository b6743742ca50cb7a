/*
 * Builds BulkAddToListViewModel objects for Dagger. create stores four Providers: the
 * locations-lists service, the lists-request service, the address use case and the user manager.
 * Each get call asks every Provider for a value, in that order, and passes the results to
 * newInstance, which calls the view model constructor. newInstance can also be called directly
 * with ready objects, skipping the Providers.
 */
package com.elnevia.feature.savedlists.phone.ui;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.SaveAddressUseCase;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BulkAddToListViewModel_Factory implements Factory<BulkAddToListViewModel> {
  private final Provider<LocationsListsRealmService> locationsListsServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<SaveAddressUseCase> saveAddressUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The constructor is private, so instances come only through create. The Providers are kept as
   * given and not resolved until get runs.
   */
  private BulkAddToListViewModel_Factory(
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<SaveAddressUseCase> saveAddressUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.locationsListsServiceProvider = locationsListsServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.saveAddressUseCaseProvider = saveAddressUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Each Provider is asked again on every call, so whether the services are shared or fresh
   * depends on how those Providers are scoped. One new view model is returned per call.
   */
  @Override
  public BulkAddToListViewModel get() {
    return newInstance(locationsListsServiceProvider.get(), listsRequestRealmServiceProvider.get(), saveAddressUseCaseProvider.get(), userManagerProvider.get());
  }

  public static BulkAddToListViewModel_Factory create(
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<SaveAddressUseCase> saveAddressUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new BulkAddToListViewModel_Factory(locationsListsServiceProvider, listsRequestRealmServiceProvider, saveAddressUseCaseProvider, userManagerProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, with no null checks at this point.
   */
  public static BulkAddToListViewModel newInstance(
      LocationsListsRealmService locationsListsService,
      ListsRequestRealmService listsRequestRealmService, SaveAddressUseCase saveAddressUseCase,
      UserManager userManager) {
    return new BulkAddToListViewModel(locationsListsService, listsRequestRealmService, saveAddressUseCase, userManager);
  }
}
