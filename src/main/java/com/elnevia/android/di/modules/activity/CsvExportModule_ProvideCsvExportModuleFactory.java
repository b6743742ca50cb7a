/*
 * Supplies CsvExportManager instances by asking CsvExportModule to build one from a Context and
 * two Realm services. get() resolves the three providers in the order context, location service,
 * lists service. It then hands those values and the module to the static provideCsvExportModule,
 * which rejects a null result. The constructor is private, so create() is the only way to obtain
 * an instance.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.utils.export.CsvExportManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CsvExportModule_ProvideCsvExportModuleFactory implements Factory<CsvExportManager> {
  private final CsvExportModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private CsvExportModule_ProvideCsvExportModuleFactory(CsvExportModule module,
      Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
  }

  @Override
  public CsvExportManager get() {
    // Each call asks every provider again and builds again through the module, and no result is
    // stored here. Repeated get() calls may therefore yield distinct managers unless the module
    // reuses one.
    return provideCsvExportModule(module, contextProvider.get(), locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get());
  }

  public static CsvExportModule_ProvideCsvExportModuleFactory create(CsvExportModule module,
      Provider<Context> contextProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    return new CsvExportModule_ProvideCsvExportModuleFactory(module, contextProvider, locationRealmServiceProvider, locationsListsRealmServiceProvider);
  }

  public static CsvExportManager provideCsvExportModule(CsvExportModule instance,
      Context context, LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() never hands out null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCsvExportModule(context, locationRealmService, locationsListsRealmService));
  }
}
