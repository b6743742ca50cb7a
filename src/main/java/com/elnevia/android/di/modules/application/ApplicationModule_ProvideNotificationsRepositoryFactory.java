/*
 * Wraps ApplicationModule's notifications-repository method as a Factory over five dependency
 * providers. create() captures them, and each get() pulls one value from each provider in argument
 * order. It passes those values to the static provideNotificationsRepository, which forwards them
 * to the module and rejects a null result. Nothing is cached, so repeated get() calls receive
 * whatever the module returns each time.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideNotificationsRepositoryFactory implements Factory<NotificationsRepository> {
  private final ApplicationModule module;

  private final Provider<NotificationsRealmService> notificationsRealmServiceProvider;

  private final Provider<NotificationsApiInterface> notificationsApiInterfaceProvider;

  /**
   * Two providers share the NotificationsApiInterface type, so only their position tells them
   * apart; this second one is passed as the module's authApiInterface argument.
   */
  private final Provider<NotificationsApiInterface> authApiInterfaceProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private ApplicationModule_ProvideNotificationsRepositoryFactory(ApplicationModule module,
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
    // Java evaluates these get() calls left to right, so the realm service is resolved first and
    // the user manager last, each once per call.
    return provideNotificationsRepository(module, notificationsRealmServiceProvider.get(), notificationsApiInterfaceProvider.get(), authApiInterfaceProvider.get(), appPrefsManagerProvider.get(), userManagerProvider.get());
  }

  public static ApplicationModule_ProvideNotificationsRepositoryFactory create(
      ApplicationModule module,
      Provider<NotificationsRealmService> notificationsRealmServiceProvider,
      Provider<NotificationsApiInterface> notificationsApiInterfaceProvider,
      Provider<NotificationsApiInterface> authApiInterfaceProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // Arguments must keep the constructor's order; swapping the two NotificationsApiInterface
    // providers would still compile but hand each API to the other's parameter.
    return new ApplicationModule_ProvideNotificationsRepositoryFactory(module, notificationsRealmServiceProvider, notificationsApiInterfaceProvider, authApiInterfaceProvider, appPrefsManagerProvider, userManagerProvider);
  }

  public static NotificationsRepository provideNotificationsRepository(ApplicationModule instance,
      NotificationsRealmService notificationsRealmService,
      NotificationsApiInterface notificationsApiInterface,
      NotificationsApiInterface authApiInterface, AppPrefsManager appPrefsManager,
      UserManager userManager) {
    // Throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsRepository(notificationsRealmService, notificationsApiInterface, authApiInterface, appPrefsManager, userManager));
  }
}
