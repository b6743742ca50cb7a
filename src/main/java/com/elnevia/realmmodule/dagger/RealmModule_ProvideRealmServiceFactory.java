/*
 * Builds LocationRealmService from a LocationRealmRepository and a LocationsListsRealmRepository,
 * taken from two providers at each get() and passed in that order to
 * RealmModule.provideRealmService. A null service from the module is rejected with
 * NullPointerException.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.LocationRealmRepository;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideRealmServiceFactory implements Factory<LocationRealmService> {
  private final RealmModule module;

  /**
   * Source of the first module argument.
   */
  private final Provider<LocationRealmRepository> locationRealmRepositoryProvider;

  /**
   * Source of the second module argument.
   */
  private final Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider;

  private RealmModule_ProvideRealmServiceFactory(RealmModule module,
      Provider<LocationRealmRepository> locationRealmRepositoryProvider,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    this.module = module;
    this.locationRealmRepositoryProvider = locationRealmRepositoryProvider;
    this.locationsListsRepositoryProvider = locationsListsRepositoryProvider;
  }

  @Override
  public LocationRealmService get() {
    // Java evaluates arguments left to right, so the location repository is fetched before the
    // lists repository, and both before the module call.
    return provideRealmService(module, locationRealmRepositoryProvider.get(), locationsListsRepositoryProvider.get());
  }

  public static RealmModule_ProvideRealmServiceFactory create(RealmModule module,
      Provider<LocationRealmRepository> locationRealmRepositoryProvider,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    // Keeps the providers uninvoked until get().
    return new RealmModule_ProvideRealmServiceFactory(module, locationRealmRepositoryProvider, locationsListsRepositoryProvider);
  }

  public static LocationRealmService provideRealmService(RealmModule module,
      LocationRealmRepository locationRealmRepository,
      LocationsListsRealmRepository locationsListsRealmRepository) {
    // Static form for callers that already hold both repositories.
    return Preconditions.checkNotNullFromProvides(module.provideRealmService(locationRealmRepository, locationsListsRealmRepository));
  }
}
