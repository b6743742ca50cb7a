/*
 * Supplies NotificationsRealmRepository from RealmModule.provideNotificationsRealmRepository on
 * each get(). A null result throws NullPointerException.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.notifications.NotificationsRealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealmModule_ProvideNotificationsRealmRepositoryFactory implements Factory<NotificationsRealmRepository> {
  /**
   * Module holding the provides method.
   */
  private final RealmModule module;

  private RealmModule_ProvideNotificationsRealmRepositoryFactory(RealmModule module) {
    this.module = module;
  }

  @Override
  public NotificationsRealmRepository get() {
    // No instance is kept; each call is a fresh module call.
    return provideNotificationsRealmRepository(module);
  }

  public static RealmModule_ProvideNotificationsRealmRepositoryFactory create(RealmModule module) {
    // The private constructor leaves this as the way to obtain a factory.
    return new RealmModule_ProvideNotificationsRealmRepositoryFactory(module);
  }

  public static NotificationsRealmRepository provideNotificationsRealmRepository(RealmModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsRealmRepository());
  }
}
