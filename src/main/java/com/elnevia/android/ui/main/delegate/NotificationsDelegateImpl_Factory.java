/*
 * Builds NotificationsDelegateImpl instances from five providers: a notifications repository, the
 * user manager, preferences, the network API and a Realm service for pending data. create wraps
 * the providers into a factory, get resolves each one and hands the results to newInstance, and
 * newInstance calls the delegate constructor with them in the same order.
 */
package com.elnevia.android.ui.main.delegate;

import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.pending.PendingDataRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationsDelegateImpl_Factory implements Factory<NotificationsDelegateImpl> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<PendingDataRealmService> pendingDataRealmServiceProvider;

  // Private, so create is the sole entry point; storing providers rather than values defers every
  // dependency lookup until get.
  private NotificationsDelegateImpl_Factory(
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.pendingDataRealmServiceProvider = pendingDataRealmServiceProvider;
  }

  @Override
  public NotificationsDelegateImpl get() {
    // Resolves the providers left to right on each call, repository first and pending-data service
    // last, and returns a separate delegate each time; the factory holds no state beyond the
    // providers.
    return newInstance(notificationsRepositoryProvider.get(), userManagerProvider.get(), prefsManagerProvider.get(), apiInterfaceProvider.get(), pendingDataRealmServiceProvider.get());
  }

  public static NotificationsDelegateImpl_Factory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider) {
    return new NotificationsDelegateImpl_Factory(notificationsRepositoryProvider, userManagerProvider, prefsManagerProvider, apiInterfaceProvider, pendingDataRealmServiceProvider);
  }

  // Parameter order must match both get and the delegate constructor; all five parameter types
  // differ, so each value can only be passed in the slot declared for its type.
  public static NotificationsDelegateImpl newInstance(
      NotificationsRepository notificationsRepository, UserManager userManager,
      AppPrefsManager prefsManager, ApiInterface apiInterface,
      PendingDataRealmService pendingDataRealmService) {
    return new NotificationsDelegateImpl(notificationsRepository, userManager, prefsManager, apiInterface, pendingDataRealmService);
  }
}
