/*
 * Builds NotificationsRealmService by fetching a NotificationsRealmRepository from its provider
 * and handing it to RealmModule.provideNotificationsRealmService. The lookup happens per get(),
 * and a null service is rejected.
 */
package com.elnevia.realmmodule.dagger;

import com.elnevia.realmmodule.notifications.NotificationsRealmRepository;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RealmModule_ProvideNotificationsRealmServiceFactory implements Factory<NotificationsRealmService> {
  private final RealmModule module;

  /**
   * Provider for the module's single argument.
   */
  private final Provider<NotificationsRealmRepository> notificationsRealmRepositoryProvider;

  private RealmModule_ProvideNotificationsRealmServiceFactory(RealmModule module,
      Provider<NotificationsRealmRepository> notificationsRealmRepositoryProvider) {
    this.module = module;
    this.notificationsRealmRepositoryProvider = notificationsRealmRepositoryProvider;
  }

  @Override
  public NotificationsRealmService get() {
    // Fetches the repository, then calls the module, and repeats this on every call.
    return provideNotificationsRealmService(module, notificationsRealmRepositoryProvider.get());
  }

  public static RealmModule_ProvideNotificationsRealmServiceFactory create(RealmModule module,
      Provider<NotificationsRealmRepository> notificationsRealmRepositoryProvider) {
    // Only keeps the module and the provider; no dependency is resolved yet.
    return new RealmModule_ProvideNotificationsRealmServiceFactory(module, notificationsRealmRepositoryProvider);
  }

  public static NotificationsRealmService provideNotificationsRealmService(RealmModule module,
      NotificationsRealmRepository notificationsRealmRepository) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsRealmService(notificationsRealmRepository));
  }
}
