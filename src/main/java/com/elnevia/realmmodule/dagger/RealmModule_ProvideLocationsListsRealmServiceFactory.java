/*
 * Produces LocationsListsRealmService by passing a repository, fetched from its provider at each
 * get(), to RealmModule.provideLocationsListsRealmService. A null result is rejected.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideLocationsListsRealmServiceFactory implements Factory<LocationsListsRealmService> {
  private final RealmModule module;

  /**
   * Repository source, resolved lazily rather than at construction.
   */
  private final Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider;

  private RealmModule_ProvideLocationsListsRealmServiceFactory(RealmModule module,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    this.module = module;
    this.locationsListsRepositoryProvider = locationsListsRepositoryProvider;
  }

  @Override
  public LocationsListsRealmService get() {
    // The repository lookup happens before the module call, once per get().
    return provideLocationsListsRealmService(module, locationsListsRepositoryProvider.get());
  }

  public static RealmModule_ProvideLocationsListsRealmServiceFactory create(RealmModule module,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    // Stores the provider without invoking it, so no repository exists until get().
    return new RealmModule_ProvideLocationsListsRealmServiceFactory(module, locationsListsRepositoryProvider);
  }

  public static LocationsListsRealmService provideLocationsListsRealmService(RealmModule module,
      LocationsListsRealmRepository locationsListsRealmRepository) {
    // Can be called directly with a ready repository; throws NullPointerException if the module
    // yields null.
    return Preconditions.checkNotNullFromProvides(module.provideLocationsListsRealmService(locationsListsRealmRepository));
  }
}
