/*
 * Supplies LocationRealmRepository by calling RealmModule.provideRealmRepository, rejecting a null
 * return.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.LocationRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideRealmRepositoryFactory implements Factory<LocationRealmRepository> {
  /**
   * Module that creates the repository.
   */
  private final RealmModule module;

  private RealmModule_ProvideRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public LocationRealmRepository get() {
    // Calls the module on every request; this factory stores no repository.
    return provideRealmRepository(module);
  }

  public static RealmModule_ProvideRealmRepositoryFactory create(RealmModule module) {
    return new RealmModule_ProvideRealmRepositoryFactory(module);
  }

  public static LocationRealmRepository provideRealmRepository(RealmModule module) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideRealmRepository());
  }
}
