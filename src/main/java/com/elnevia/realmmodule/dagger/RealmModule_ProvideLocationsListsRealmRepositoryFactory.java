/*
 * Supplies LocationsListsRealmRepository from RealmModule.provideLocationsListsRealmRepository,
 * checking that the result is not null.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideLocationsListsRealmRepositoryFactory implements Factory<LocationsListsRealmRepository> {
  /**
   * Module that builds each repository.
   */
  private final RealmModule module;

  private RealmModule_ProvideLocationsListsRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public LocationsListsRealmRepository get() {
    // Each call reaches the module again; this factory keeps no instance.
    return provideLocationsListsRealmRepository(module);
  }

  public static RealmModule_ProvideLocationsListsRealmRepositoryFactory create(RealmModule module) {
    // This is the only way to build the factory, as its constructor is private.
    return new RealmModule_ProvideLocationsListsRealmRepositoryFactory(module);
  }

  public static LocationsListsRealmRepository provideLocationsListsRealmRepository(RealmModule module) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideLocationsListsRealmRepository());
  }
}
