/*
 * Yields LatestNewsRealmRepository from RealmModule.provideLatestNewsRealmRepository, failing with
 * NullPointerException if the module returns null.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideLatestNewsRealmRepositoryFactory implements Factory<LatestNewsRealmRepository> {
  /**
   * Module consulted on every request.
   */
  private final RealmModule module;

  private RealmModule_ProvideLatestNewsRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public LatestNewsRealmRepository get() {
    // Calls the module afresh each time; this factory keeps no instance.
    return provideLatestNewsRealmRepository(module);
  }

  public static RealmModule_ProvideLatestNewsRealmRepositoryFactory create(RealmModule module) {
    return new RealmModule_ProvideLatestNewsRealmRepositoryFactory(module);
  }

  public static LatestNewsRealmRepository provideLatestNewsRealmRepository(RealmModule module) {
    // Static path usable without a factory object; the null check sits here.
    return Preconditions.checkNotNullFromProvides(module.provideLatestNewsRealmRepository());
  }
}
