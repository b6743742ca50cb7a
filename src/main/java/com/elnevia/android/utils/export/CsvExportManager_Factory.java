/*
 * Builds CsvExportManager from a Context, a LocationRealmService and a LocationsListsRealmService,
 * each behind its own provider. create keeps the three providers without resolving them. Each
 * get() reads all three in constructor order and passes them to newInstance, so every call yields
 * a new CsvExportManager. newInstance can also be used on its own when the three values are
 * already available.
 */
package com.elnevia.android.utils.export;

import android.content.Context;

import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CsvExportManager_Factory implements Factory<CsvExportManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private CsvExportManager_Factory(Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    this.contextProvider = contextProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
  }

  @Override
  public CsvExportManager get() {
    // The providers are read on each call, so whether the services are shared between exports
    // depends on what those providers return, not on this factory.
    return newInstance(contextProvider.get(), locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get());
  }

  public static CsvExportManager_Factory create(Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    return new CsvExportManager_Factory(contextProvider, locationRealmServiceProvider, locationsListsRealmServiceProvider);
  }

  public static CsvExportManager newInstance(Context context,
      LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService) {
    return new CsvExportManager(context, locationRealmService, locationsListsRealmService);
  }
}
