/*
 * Builds MyListsViewModel instances from twelve providers covering network access, several Realm
 * storage services, offline and API sync, user state, CSV export, preferences, notifications and
 * user tier observation. create stores the providers in a fixed order. get reads one value from
 * each in that same order and passes them to newInstance, which forwards them by position to the
 * view model constructor. Every get call produces a new view model, while whether dependencies are
 * shared between view models is decided by the providers. All twelve parameter types differ, so
 * reordering the arguments in one method but not the others would not compile rather than silently
 * swap values.
 */
package com.elnevia.android.ui.main.locations;

import com.elnevia.android.apisync.SyncManager;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.utils.export.CsvExportManager;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.pending.PendingDataRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyListsViewModel_Factory implements Factory<MyListsViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Holds LocationsListsRealmService, while the next field holds LocationRealmService. The names
   * are close but the types differ, and both are passed on in this order.
   */
  private final Provider<LocationsListsRealmService> locationsListsServiceProvider;

  private final Provider<LocationRealmService> locationsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<PendingDataRealmService> pendingDataRealmServiceProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CsvExportManager> csvExportManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Private, so create is the only outside way in, and it passes all twelve providers through
   * unchanged. No provider is checked here, so a null one shows up only as an exception when get
   * reads it.
   */
  private MyListsViewModel_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<CsvExportManager> csvExportManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.locationsListsServiceProvider = locationsListsServiceProvider;
    this.locationsRealmServiceProvider = locationsRealmServiceProvider;
    this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
    this.pendingDataRealmServiceProvider = pendingDataRealmServiceProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.csvExportManagerProvider = csvExportManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public MyListsViewModel get() {
    // Reads all twelve providers on every call, so each dependency is obtained before the view
    // model exists. An exception in any provider aborts the call before the later ones are read.
    return newInstance(apiInterfaceProvider.get(), locationsListsServiceProvider.get(), locationsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), pendingDataRealmServiceProvider.get(), offlineSyncManagerProvider.get(), userManagerProvider.get(), csvExportManagerProvider.get(), prefsManagerProvider.get(), notificationsRepositoryProvider.get(), observeUserTierUseCaseProvider.get(), syncManagerProvider.get());
  }

  public static MyListsViewModel_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<CsvExportManager> csvExportManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new MyListsViewModel_Factory(apiInterfaceProvider, locationsListsServiceProvider, locationsRealmServiceProvider, listsRequestRealmServiceProvider, pendingDataRealmServiceProvider, offlineSyncManagerProvider, userManagerProvider, csvExportManagerProvider, prefsManagerProvider, notificationsRepositoryProvider, observeUserTierUseCaseProvider, syncManagerProvider);
  }

  /**
   * Accepts finished dependencies rather than providers, so a view model can be assembled without
   * this factory. It only forwards the twelve arguments, adding no checks or defaults.
   */
  public static MyListsViewModel newInstance(ApiInterface apiInterface,
      LocationsListsRealmService locationsListsService,
      LocationRealmService locationsRealmService,
      ListsRequestRealmService listsRequestRealmService,
      PendingDataRealmService pendingDataRealmService, OfflineSyncManager offlineSyncManager,
      UserManager userManager, CsvExportManager csvExportManager, AppPrefsManager prefsManager,
      NotificationsRepository notificationsRepository,
      ObserveUserTierUseCase observeUserTierUseCase, SyncManager syncManager) {
    return new MyListsViewModel(apiInterface, locationsListsService, locationsRealmService, listsRequestRealmService, pendingDataRealmService, offlineSyncManager, userManager, csvExportManager, prefsManager, notificationsRepository, observeUserTierUseCase, syncManager);
  }
}
