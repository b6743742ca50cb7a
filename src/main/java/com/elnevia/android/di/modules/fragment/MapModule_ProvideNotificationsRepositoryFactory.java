/*
 * Produces a NotificationsRepository from a notifications realm service, two
 * NotificationsApiInterface instances, an app preferences manager and a user manager. Each
 * dependency arrives as a Provider. get() resolves all five and calls the static provide method,
 * which delegates to MapModule and throws if the result is null.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideNotificationsRepositoryFactory implements Factory<NotificationsRepository> {
  private final MapModule module;

  private final Provider<NotificationsRealmService> notificationsRealmServiceProvider;

  /**
   * Two providers share the type NotificationsApiInterface and are told apart only by position,
   * second and third. Swapping them would still compile but would pass the wrong interface to the
   * module.
   */
  private final Provider<NotificationsApiInterface> notificationsApiInterfaceProvider;

  /**
   * Forwarded as the module's authApiInterface argument, after the plain notifications API.
   */
  private final Provider<NotificationsApiInterface> authApiInterfaceProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public MapModule_ProvideNotificationsRepositoryFactory(MapModule module,
      Provider<NotificationsRealmService> notificationsRealmServiceProvider,
      Provider<NotificationsApiInterface> notificationsApiInterfaceProvider,
      Provider<NotificationsApiInterface> authApiInterfaceProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.notificationsRealmServiceProvider = notificationsRealmServiceProvider;
    this.notificationsApiInterfaceProvider = notificationsApiInterfaceProvider;
    this.authApiInterfaceProvider = authApiInterfaceProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NotificationsRepository get() {
    // The argument order here must match the field assignments and the module signature. Because
    // two providers have the same type, the compiler cannot catch a mix-up.
    return provideNotificationsRepository(module, notificationsRealmServiceProvider.get(), notificationsApiInterfaceProvider.get(), authApiInterfaceProvider.get(), appPrefsManagerProvider.get(), userManagerProvider.get());
  }

  public static MapModule_ProvideNotificationsRepositoryFactory create(MapModule module,
      Provider<NotificationsRealmService> notificationsRealmServiceProvider,
      Provider<NotificationsApiInterface> notificationsApiInterfaceProvider,
      Provider<NotificationsApiInterface> authApiInterfaceProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new MapModule_ProvideNotificationsRepositoryFactory(module, notificationsRealmServiceProvider, notificationsApiInterfaceProvider, authApiInterfaceProvider, appPrefsManagerProvider, userManagerProvider);
  }

  /**
   * This static entry point lets the component pass already-resolved instances without creating a
   * factory object.
   */
  public static NotificationsRepository provideNotificationsRepository(MapModule instance,
      NotificationsRealmService notificationsRealmService,
      NotificationsApiInterface notificationsApiInterface,
      NotificationsApiInterface authApiInterface, AppPrefsManager appPrefsManager,
      UserManager userManager) {
    // A null repository from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsRepository(notificationsRealmService, notificationsApiInterface, authApiInterface, appPrefsManager, userManager));
  }
}
