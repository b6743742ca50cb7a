/*
 * Builds SavedLocationsViewModel objects under Dagger's Factory contract from fourteen dependency
 * providers, one for each type the view model constructor takes. create stores the providers in
 * fields, and each get call resolves all fourteen and passes them to newInstance, which invokes
 * the constructor. Positions line up across the fields, the constructor, create, get and
 * newInstance. newInstance relies on the constructor's argument order, so a dependency that is
 * added or removed must be changed in all five places at the same index.
 */
package com.elnevia.android.ui.main.savedLocations;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.map.handlers.LocationTypeProvider;
import com.elnevia.android.utils.export.CsvExportManager;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedLocationsViewModel_Factory implements Factory<SavedLocationsViewModel> {
  /**
   * Fields follow the constructor parameter order, and get reads them in exactly this order.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Supplies the RequestRealmService that newInstance receives as locationRequestService.
   */
  private final Provider<RequestRealmService> locationRequestServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> locationsListsRequestRealmServiceProvider;

  private final Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix, yet it still holds a Provider;
   * calling get on it yields the LocationTypeProvider that the view model takes as its ninth
   * argument.
   */
  private final Provider<LocationTypeProvider> locationTypeProvider;

  private final Provider<CsvExportManager> csvExportManagerProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * The ApiInterface from this provider reaches newInstance as its last argument, named
   * w3wApiInterface there.
   */
  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Private, so create is the only way to obtain an instance; it only stores references and
   * resolves nothing, so building the factory does not construct any dependency.
   */
  private SavedLocationsViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> locationsListsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocationTypeProvider> locationTypeProvider,
      Provider<CsvExportManager> csvExportManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    // Each assignment keeps the provider as given and nothing is checked for null here, so a null
    // provider fails only when get dereferences it.
    this.analyticsProvider = analyticsProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationRequestServiceProvider = locationRequestServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.locationsListsRequestRealmServiceProvider = locationsListsRequestRealmServiceProvider;
    this.listsAndLocationsSyncHelperProvider = listsAndLocationsSyncHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.locationTypeProvider = locationTypeProvider;
    this.csvExportManagerProvider = csvExportManagerProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Called each time a SavedLocationsViewModel is needed; no instance is cached, so every call
   * yields a distinct view model.
   */
  @Override
  public SavedLocationsViewModel get() {
    // All fourteen providers are resolved in field order before the constructor runs, so a
    // provider that throws stops construction and no view model is created.
    return newInstance(analyticsProvider.get(), locationRealmServiceProvider.get(), locationRequestServiceProvider.get(), locationsListsRealmServiceProvider.get(), locationsListsRequestRealmServiceProvider.get(), listsAndLocationsSyncHelperProvider.get(), userManagerProvider.get(), offlineSyncManagerProvider.get(), locationTypeProvider.get(), csvExportManagerProvider.get(), observeUserTierUseCaseProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get(), networkStatusTrackerProvider.get(), apiInterfaceProvider.get());
  }

  /**
   * Static entry point for obtaining this factory; its parameters mirror the private constructor
   * one for one and are passed through unchanged.
   */
  public static SavedLocationsViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> locationsListsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocationTypeProvider> locationTypeProvider,
      Provider<CsvExportManager> csvExportManagerProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new SavedLocationsViewModel_Factory(analyticsProvider, locationRealmServiceProvider, locationRequestServiceProvider, locationsListsRealmServiceProvider, locationsListsRequestRealmServiceProvider, listsAndLocationsSyncHelperProvider, userManagerProvider, offlineSyncManagerProvider, locationTypeProvider, csvExportManagerProvider, observeUserTierUseCaseProvider, checkSavedLocationExceedLimitUseCaseProvider, networkStatusTrackerProvider, apiInterfaceProvider);
  }

  /**
   * Static, so code holding the fourteen resolved dependencies can build the view model without
   * any providers; get also goes through here, so a constructor change needs this call and get's
   * argument list kept in step.
   */
  public static SavedLocationsViewModel newInstance(AnalyticsEvents analytics,
      LocationRealmService locationRealmService, RequestRealmService locationRequestService,
      LocationsListsRealmService locationsListsRealmService,
      ListsRequestRealmService locationsListsRequestRealmService,
      ListsAndLocationsSyncHelper listsAndLocationsSyncHelper, UserManager userManager,
      OfflineSyncManager offlineSyncManager, LocationTypeProvider locationTypeProvider,
      CsvExportManager csvExportManager, ObserveUserTierUseCase observeUserTierUseCase,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      NetworkStatusTracker networkStatusTracker, ApiInterface w3wApiInterface) {
    // Arguments pass straight through in parameter order, matching the SavedLocationsViewModel
    // constructor position by position.
    return new SavedLocationsViewModel(analytics, locationRealmService, locationRequestService, locationsListsRealmService, locationsListsRequestRealmService, listsAndLocationsSyncHelper, userManager, offlineSyncManager, locationTypeProvider, csvExportManager, observeUserTierUseCase, checkSavedLocationExceedLimitUseCase, networkStatusTracker, w3wApiInterface);
  }
}
