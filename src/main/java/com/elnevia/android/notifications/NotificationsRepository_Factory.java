/*
 * Builds NotificationsRepository objects for Dagger by pulling one value from each of five
 * providers and passing them to the repository constructor. The providers are fixed when create()
 * builds the factory. get() reads all of them on every call, so each call yields a new repository
 * built from whatever the providers return at that moment. newInstance() is the plain constructor
 * path for callers that already hold the dependencies, and get() goes through it too.
 */
package com.elnevia.android.notifications;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsRepository_Factory implements Factory<NotificationsRepository> {
  private final Provider<NotificationsRealmService> notificationsRealmServiceProvider;

  private final Provider<NotificationsApiInterface> notificationsApiInterfaceProvider;

  /**
   * Has the same type as notificationsApiInterfaceProvider. Only its position tells the two apart:
   * it is always the third argument, both to the constructor and to newInstance().
   */
  private final Provider<NotificationsApiInterface> authApiInterfaceProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private NotificationsRepository_Factory(
      Provider<NotificationsRealmService> notificationsRealmServiceProvider,
      Provider<NotificationsApiInterface> notificationsApiInterfaceProvider,
      Provider<NotificationsApiInterface> authApiInterfaceProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.notificationsRealmServiceProvider = notificationsRealmServiceProvider;
    this.notificationsApiInterfaceProvider = notificationsApiInterfaceProvider;
    this.authApiInterfaceProvider = authApiInterfaceProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NotificationsRepository get() {
    // Providers are read in constructor-argument order. If any provider throws, the exception
    // leaves get() and no repository is created.
    return newInstance(notificationsRealmServiceProvider.get(), notificationsApiInterfaceProvider.get(), authApiInterfaceProvider.get(), appPrefsManagerProvider.get(), userManagerProvider.get());
  }

  public static NotificationsRepository_Factory create(
      Provider<NotificationsRealmService> notificationsRealmServiceProvider,
      Provider<NotificationsApiInterface> notificationsApiInterfaceProvider,
      Provider<NotificationsApiInterface> authApiInterfaceProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // The constructor is private, so create() is the only way to get a factory instance.
    return new NotificationsRepository_Factory(notificationsRealmServiceProvider, notificationsApiInterfaceProvider, authApiInterfaceProvider, appPrefsManagerProvider, userManagerProvider);
  }

  public static NotificationsRepository newInstance(
      NotificationsRealmService notificationsRealmService,
      NotificationsApiInterface notificationsApiInterface,
      NotificationsApiInterface authApiInterface, AppPrefsManager appPrefsManager,
      UserManager userManager) {
    // The argument order must match the repository constructor. This matters most for the two
    // NotificationsApiInterface values, because the compiler cannot catch them being swapped.
    return new NotificationsRepository(notificationsRealmService, notificationsApiInterface, authApiInterface, appPrefsManager, userManager);
  }
}
