/*
 * Produces PendingDataRealmService by taking a repository from its provider and handing it to
 * RealmModule.provideDataPendingRealmService. The repository is resolved on each get(), not when
 * the factory is built.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.pending.PendingDataRealmRepository;
import com.elnevia.realmmodule.pending.PendingDataRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideDataPendingRealmServiceFactory implements Factory<PendingDataRealmService> {
  private final RealmModule module;

  /**
   * Source of the repository, queried once per get().
   */
  private final Provider<PendingDataRealmRepository> pendingDataRealmRepositoryProvider;

  private RealmModule_ProvideDataPendingRealmServiceFactory(RealmModule module,
      Provider<PendingDataRealmRepository> pendingDataRealmRepositoryProvider) {
    this.module = module;
    this.pendingDataRealmRepositoryProvider = pendingDataRealmRepositoryProvider;
  }

  @Override
  public PendingDataRealmService get() {
    // Each call fetches a repository first, then asks the module for the service with it.
    return provideDataPendingRealmService(module, pendingDataRealmRepositoryProvider.get());
  }

  public static RealmModule_ProvideDataPendingRealmServiceFactory create(RealmModule module,
      Provider<PendingDataRealmRepository> pendingDataRealmRepositoryProvider) {
    return new RealmModule_ProvideDataPendingRealmServiceFactory(module, pendingDataRealmRepositoryProvider);
  }

  public static PendingDataRealmService provideDataPendingRealmService(RealmModule module,
      PendingDataRealmRepository pendingDataRealmRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDataPendingRealmService(pendingDataRealmRepository));
  }
}
