/*
 * Supplies ListsRequestRealmRepository from RealmModule.provideListsRequestRealmRepository on each
 * get(), rejecting a null return.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideListsRequestRealmRepositoryFactory implements Factory<ListsRequestRealmRepository> {
  /**
   * Sole dependency; the module builds the repository.
   */
  private final RealmModule module;

  private RealmModule_ProvideListsRequestRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public ListsRequestRealmRepository get() {
    // No caching: every call goes through the module.
    return provideListsRequestRealmRepository(module);
  }

  public static RealmModule_ProvideListsRequestRealmRepositoryFactory create(RealmModule module) {
    // The private constructor makes this the way to build the factory.
    return new RealmModule_ProvideListsRequestRealmRepositoryFactory(module);
  }

  public static ListsRequestRealmRepository provideListsRequestRealmRepository(RealmModule module) {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideListsRequestRealmRepository());
  }
}
