/*
 * Builds a SavedLocationsAndListsPresenter by asking ten injected providers for their current
 * values and passing them, together with the LaunchModule instance, to that module's
 * provideSavedLocationsAndListsPresenter method. The constructor and create both just store the
 * module and the providers, so no dependency is resolved until get runs. get then goes through the
 * static provideSavedLocationsAndListsPresenter, which callers that already hold plain values can
 * also use directly. Nothing here caches the result, so each get call resolves every provider
 * again and runs the module method again.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper;
import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvideSavedLocationsAndListsPresenterFactory implements Factory<SavedLocationsAndListsPresenter> {
  /**
   * Module instance that does the actual construction; it must not be null, because the static
   * provide method calls a method on it.
   */
  private final LaunchModule module;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Supplies a RequestRealmService, used for the locationRequestService parameter, and is separate
   * from the ListsRequestRealmService provider below.
   */
  private final Provider<RequestRealmService> locationRequestServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

  private final Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocalAddressSaver> localAddressSaverProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Only stores the references, so nothing is built or checked here; a null provider fails later,
   * when get calls it.
   */
  public LaunchModule_ProvideSavedLocationsAndListsPresenterFactory(LaunchModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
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
  }

  @Override
  public SavedLocationsAndListsPresenter get() {
    // Java evaluates these arguments left to right, so providers are asked in the module method's
    // parameter order; if one throws, the later ones are not asked and no presenter is built.
    return provideSavedLocationsAndListsPresenter(module, locationRealmServiceProvider.get(), locationRequestServiceProvider.get(), locationsListsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), listsAndLocationsSyncHelperProvider.get(), offlineSyncManagerProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), localAddressSaverProvider.get(), apiInterfaceProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven arguments (the module plus ten
   * providers) in the same order and adding no checks.
   */
  public static LaunchModule_ProvideSavedLocationsAndListsPresenterFactory create(LaunchModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new LaunchModule_ProvideSavedLocationsAndListsPresenterFactory(module, locationRealmServiceProvider, locationRequestServiceProvider, locationsListsRealmServiceProvider, listsRequestRealmServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, userManagerProvider, prefsManagerProvider, localAddressSaverProvider, apiInterfaceProvider);
  }

  /**
   * Lets code holding already resolved dependencies build the presenter without providers; get
   * goes through it too, so both paths share the same null check.
   */
  public static SavedLocationsAndListsPresenter provideSavedLocationsAndListsPresenter(
      LaunchModule instance, LocationRealmService locationRealmService,
      RequestRealmService locationRequestService,
      LocationsListsRealmService locationsListsRealmService,
      ListsRequestRealmService listsRequestRealmService,
      ListsAndLocationsSyncHelper listsAndLocationsSyncHelper,
      OfflineSyncManager offlineSyncManager, UserManager userManager,
      AppPrefsManager prefsManager, LocalAddressSaver localAddressSaver,
      ApiInterface apiInterface) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null presenter never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSavedLocationsAndListsPresenter(locationRealmService, locationRequestService, locationsListsRealmService, listsRequestRealmService, listsAndLocationsSyncHelper, offlineSyncManager, userManager, prefsManager, localAddressSaver, apiInterface));
  }
}
