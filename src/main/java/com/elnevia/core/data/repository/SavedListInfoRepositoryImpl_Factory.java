/*
 * Lets Dagger build SavedListInfoRepositoryImpl from two Realm service providers, one for
 * LocationRealmService and one for LocationsListsRealmService. Neither is resolved at create().
 * get() resolves the location service first and the lists service second, matching the
 * constructor, and newInstance builds the repository.
 */
package com.elnevia.core.data.repository;

import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedListInfoRepositoryImpl_Factory implements Factory<SavedListInfoRepositoryImpl> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private SavedListInfoRepositoryImpl_Factory(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
  }

  @Override
  public SavedListInfoRepositoryImpl get() {
    // The two arguments have different types, so swapping them would not compile.
    return newInstance(locationRealmServiceProvider.get(), locationsListsRealmServiceProvider.get());
  }

  public static SavedListInfoRepositoryImpl_Factory create(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider) {
    return new SavedListInfoRepositoryImpl_Factory(locationRealmServiceProvider, locationsListsRealmServiceProvider);
  }

  /**
   * Needs no factory instance, so it can be used directly, for example with services built by
   * hand.
   */
  public static SavedListInfoRepositoryImpl newInstance(
      LocationRealmService locationRealmService,
      LocationsListsRealmService locationsListsRealmService) {
    return new SavedListInfoRepositoryImpl(locationRealmService, locationsListsRealmService);
  }
}
