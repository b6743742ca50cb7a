/*
 * Builds ListsRequestRealmService from a ListsRequestRealmRepository and a
 * LocationsListsRealmRepository, each taken from its own provider and passed to
 * RealmModule.provideListsRequestRealmService. Both are resolved at each get(), and a null service
 * from the module is rejected with NullPointerException.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideListsRequestRealmServiceFactory implements Factory<ListsRequestRealmService> {
  private final RealmModule module;

  /**
   * Supplies the first module argument.
   */
  private final Provider<ListsRequestRealmRepository> listsRequestRealmRepositoryProvider;

  /**
   * Supplies the second module argument.
   */
  private final Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider;

  private RealmModule_ProvideListsRequestRealmServiceFactory(RealmModule module,
      Provider<ListsRequestRealmRepository> listsRequestRealmRepositoryProvider,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    this.module = module;
    this.listsRequestRealmRepositoryProvider = listsRequestRealmRepositoryProvider;
    this.locationsListsRepositoryProvider = locationsListsRepositoryProvider;
  }

  @Override
  public ListsRequestRealmService get() {
    // Java evaluates arguments left to right, so the lists-request repository is fetched, then the
    // locations-lists repository, before the module runs.
    return provideListsRequestRealmService(module, listsRequestRealmRepositoryProvider.get(), locationsListsRepositoryProvider.get());
  }

  public static RealmModule_ProvideListsRequestRealmServiceFactory create(RealmModule module,
      Provider<ListsRequestRealmRepository> listsRequestRealmRepositoryProvider,
      Provider<LocationsListsRealmRepository> locationsListsRepositoryProvider) {
    // The providers are stored, not invoked, so nothing is resolved until get().
    return new RealmModule_ProvideListsRequestRealmServiceFactory(module, listsRequestRealmRepositoryProvider, locationsListsRepositoryProvider);
  }

  public static ListsRequestRealmService provideListsRequestRealmService(RealmModule module,
      ListsRequestRealmRepository listsRequestRealmRepository,
      LocationsListsRealmRepository locationsListsRealmRepository) {
    // Static form for callers already holding both repositories; the null check applies here too.
    return Preconditions.checkNotNullFromProvides(module.provideListsRequestRealmService(listsRequestRealmRepository, locationsListsRealmRepository));
  }
}
