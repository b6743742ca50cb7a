/*
 * Builds a SavedLocationsAndListsPresenter for Dagger from ten dependencies: realm services for
 * locations, location requests, lists and list requests, the lists-and-locations sync helper, the
 * offline sync manager, the user manager, preferences, the local address saver and the API
 * interface. The factory holds the MapModule plus one Provider per dependency. Each get() resolves
 * all ten providers and passes them in a fixed order to the module's provide method. The static
 * helper is the single path to the module and rejects a null presenter.
 */
package com.elnevia.android.di.modules.fragment;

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

public final class MapModule_ProvideSavedLocationsAndListsPresenterFactory implements Factory<SavedLocationsAndListsPresenter> {
  private final MapModule module;

  /**
   * Providers are kept instead of resolved values, so nothing is fetched until get() runs. Whether
   * repeated get() calls see the same objects depends on how each Provider is bound.
   */
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Named for location requests but typed as the general RequestRealmService, and passed as the
   * module method's second argument.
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
   * Only stores its arguments and calls no provider, so building the factory creates none of the
   * dependencies.
   */
  public MapModule_ProvideSavedLocationsAndListsPresenterFactory(MapModule module,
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
    // Resolves every provider left to right on each call, then hands the values to the static
    // helper. A provider that throws stops the call before the module is reached. For example, two
    // get() calls make twenty provider lookups and two module calls.
    return provideSavedLocationsAndListsPresenter(module, locationRealmServiceProvider.get(), locationRequestServiceProvider.get(), locationsListsRealmServiceProvider.get(), listsRequestRealmServiceProvider.get(), listsAndLocationsSyncHelperProvider.get(), offlineSyncManagerProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), localAddressSaverProvider.get(), apiInterfaceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, so callers can obtain the factory without
   * naming its constructor.
   */
  public static MapModule_ProvideSavedLocationsAndListsPresenterFactory create(MapModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<RequestRealmService> locationRequestServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
      Provider<ListsAndLocationsSyncHelper> listsAndLocationsSyncHelperProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new MapModule_ProvideSavedLocationsAndListsPresenterFactory(module, locationRealmServiceProvider, locationRequestServiceProvider, locationsListsRealmServiceProvider, listsRequestRealmServiceProvider, listsAndLocationsSyncHelperProvider, offlineSyncManagerProvider, userManagerProvider, prefsManagerProvider, localAddressSaverProvider, apiInterfaceProvider);
  }

  /**
   * Can be called directly with already-resolved dependencies, bypassing the providers. Its
   * parameter order matches the module method's argument order.
   */
  public static SavedLocationsAndListsPresenter provideSavedLocationsAndListsPresenter(
      MapModule instance, LocationRealmService locationRealmService,
      RequestRealmService locationRequestService,
      LocationsListsRealmService locationsListsRealmService,
      ListsRequestRealmService listsRequestRealmService,
      ListsAndLocationsSyncHelper listsAndLocationsSyncHelper,
      OfflineSyncManager offlineSyncManager, UserManager userManager, AppPrefsManager prefsManager,
      LocalAddressSaver localAddressSaver, ApiInterface apiInterface) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of get() never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideSavedLocationsAndListsPresenter(locationRealmService, locationRequestService, locationsListsRealmService, listsRequestRealmService, listsAndLocationsSyncHelper, offlineSyncManager, userManager, prefsManager, localAddressSaver, apiInterface));
  }
}
