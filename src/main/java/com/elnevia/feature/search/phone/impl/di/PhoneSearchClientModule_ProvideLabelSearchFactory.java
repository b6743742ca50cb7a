/*
 * Dagger factory for the phone module's LabelSearch binding, built from a location store and a
 * locations-lists store. On each call get resolves both Providers, the location service first, and
 * forwards them to PhoneSearchClientModule.provideLabelSearch. LabelSearch is the same type that
 * the client-provider factory in this package takes as its last input.
 */
package com.elnevia.feature.search.phone.impl.di;

import com.elnevia.feature.search.phone.impl.provider.labelsearch.LabelSearch;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PhoneSearchClientModule_ProvideLabelSearchFactory implements Factory<LabelSearch> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  /**
   * Private, so instances come only from create. Both Providers are kept unresolved until get.
   */
  private PhoneSearchClientModule_ProvideLabelSearchFactory(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
  }

  @Override
  public LabelSearch get() {
    // Both services are fetched fresh from their Providers on every call, and no LabelSearch is
    // cached here.
    return provideLabelSearch(locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get());
  }

  public static PhoneSearchClientModule_ProvideLabelSearchFactory create(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    return new PhoneSearchClientModule_ProvideLabelSearchFactory(locationRealmServiceProvider, locationsListsRealmServiceProvider);
  }

  public static LabelSearch provideLabelSearch(LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService) {
    // A null return from the module makes checkNotNullFromProvides throw instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(PhoneSearchClientModule.INSTANCE.provideLabelSearch(locationRealmService, locationsListsRealmService));
  }
}
