/*
 * Supplies RequestRealmService from RealmModule.provideLocationsRequestRealmService, which takes
 * no dependencies, and rejects a null result.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideLocationsRequestRealmServiceFactory implements Factory<RequestRealmService> {
  /**
   * Module that builds each service.
   */
  private final RealmModule module;

  private RealmModule_ProvideLocationsRequestRealmServiceFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public RequestRealmService get() {
    // Goes back to the module on every call; nothing is cached.
    return provideLocationsRequestRealmService(module);
  }

  public static RealmModule_ProvideLocationsRequestRealmServiceFactory create(RealmModule module) {
    return new RealmModule_ProvideLocationsRequestRealmServiceFactory(module);
  }

  public static RequestRealmService provideLocationsRequestRealmService(RealmModule module) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLocationsRequestRealmService());
  }
}
