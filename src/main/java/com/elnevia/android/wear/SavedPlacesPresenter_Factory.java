/*
 * Builds SavedPlacesPresenter instances: create stores four providers, and each get call reads one
 * value from every provider and passes them to newInstance, which calls the presenter constructor.
 * Every get returns a new presenter, and the factory keeps none of the values it reads, so whether
 * presenters share a realm service, sync manager or address saver depends only on how the supplied
 * providers behave. A provider that throws on get stops construction before any presenter exists.
 */
package com.elnevia.android.wear;

import com.elnevia.android.offlinesync.OfflineSyncManager;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedPlacesPresenter_Factory implements Factory<SavedPlacesPresenter> {
  private final Provider<LocationsListsRealmService> locationsListsServiceProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<OfflineSyncManager> offlineSyncManagerProvider;

  private final Provider<LocalAddressSaver> localAddressSaverProvider;

  private SavedPlacesPresenter_Factory(
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider) {
    this.locationsListsServiceProvider = locationsListsServiceProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.offlineSyncManagerProvider = offlineSyncManagerProvider;
    this.localAddressSaverProvider = localAddressSaverProvider;
  }

  @Override
  public SavedPlacesPresenter get() {
    // The providers are read in constructor-parameter order, lists service first and address saver
    // last, so a failure in an earlier provider means later providers are never called.
    return newInstance(locationsListsServiceProvider.get(), locationRealmServiceProvider.get(), offlineSyncManagerProvider.get(), localAddressSaverProvider.get());
  }

  public static SavedPlacesPresenter_Factory create(
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<OfflineSyncManager> offlineSyncManagerProvider,
      Provider<LocalAddressSaver> localAddressSaverProvider) {
    return new SavedPlacesPresenter_Factory(locationsListsServiceProvider, locationRealmServiceProvider, offlineSyncManagerProvider, localAddressSaverProvider);
  }

  /**
   * This static path needs no factory object, so code that already holds all four dependencies can
   * build a presenter directly with the same constructor get uses.
   */
  public static SavedPlacesPresenter newInstance(
      LocationsListsRealmService locationsListsService,
      LocationRealmService locationRealmService, OfflineSyncManager offlineSyncManager,
      LocalAddressSaver localAddressSaver) {
    return new SavedPlacesPresenter(locationsListsService, locationRealmService, offlineSyncManager, localAddressSaver);
  }
}
