/*
 * Supplies PendingDataRealmRepository by calling RealmModule.provideDataPendingRealmRepository on
 * every get(), rejecting a null result.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.pending.PendingDataRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideDataPendingRealmRepositoryFactory implements Factory<PendingDataRealmRepository> {
  /**
   * Module whose provides method builds each instance.
   */
  private final RealmModule module;

  private RealmModule_ProvideDataPendingRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public PendingDataRealmRepository get() {
    // Delegates to the static method. Nothing is cached, so each call reaches the module again.
    return provideDataPendingRealmRepository(module);
  }

  public static RealmModule_ProvideDataPendingRealmRepositoryFactory create(RealmModule module) {
    // The constructor is private, so this is how a factory is made.
    return new RealmModule_ProvideDataPendingRealmRepositoryFactory(module);
  }

  public static PendingDataRealmRepository provideDataPendingRealmRepository(RealmModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDataPendingRealmRepository());
  }
}
