/*
 * Creates LatestNewsRealmService by drawing a LatestNewsRealmRepository from its provider and
 * passing it to RealmModule.provideLatestNewsRealmService. The repository is looked up lazily, at
 * each get().
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository;
import com.elnevia.realmmodule.latestNews.LatestNewsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideLatestNewsRealmServiceFactory implements Factory<LatestNewsRealmService> {
  private final RealmModule module;

  /**
   * Holding the provider rather than a repository defers the lookup until get().
   */
  private final Provider<LatestNewsRealmRepository> latestNewsRepositoryProvider;

  private RealmModule_ProvideLatestNewsRealmServiceFactory(RealmModule module,
      Provider<LatestNewsRealmRepository> latestNewsRepositoryProvider) {
    this.module = module;
    this.latestNewsRepositoryProvider = latestNewsRepositoryProvider;
  }

  @Override
  public LatestNewsRealmService get() {
    // Fetches the repository first, then calls the module with it, as a fresh request each time.
    return provideLatestNewsRealmService(module, latestNewsRepositoryProvider.get());
  }

  public static RealmModule_ProvideLatestNewsRealmServiceFactory create(RealmModule module,
      Provider<LatestNewsRealmRepository> latestNewsRepositoryProvider) {
    return new RealmModule_ProvideLatestNewsRealmServiceFactory(module, latestNewsRepositoryProvider);
  }

  public static LatestNewsRealmService provideLatestNewsRealmService(RealmModule module,
      LatestNewsRealmRepository latestNewsRealmRepository) {
    // Rejects a null from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLatestNewsRealmService(latestNewsRealmRepository));
  }
}
