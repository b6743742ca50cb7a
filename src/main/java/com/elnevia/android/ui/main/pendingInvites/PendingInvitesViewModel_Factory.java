/*
 * Builds PendingInvitesViewModel objects under Dagger's Factory contract from six dependency
 * providers. create stores the providers, and get resolves each one and hands the six values to
 * newInstance, which calls the view model constructor directly. The same six dependencies appear,
 * in the same order, in the fields, the constructor, create, get and newInstance. Adding or
 * removing one therefore means changing all five places together, at the same position in each.
 */
package com.elnevia.android.ui.main.pendingInvites;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.apisync.SyncManager;
import com.elnevia.android.notifications.NotificationsRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.pending.PendingDataRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingInvitesViewModel_Factory implements Factory<PendingInvitesViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PendingDataRealmService> pendingDataRealmServiceProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private PendingInvitesViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SyncManager> syncManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.pendingDataRealmServiceProvider = pendingDataRealmServiceProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public PendingInvitesViewModel get() {
    // Resolves all six providers in field order on every call, so each get returns a new view
    // model even when the providers hand back shared dependencies.
    return newInstance(analyticsProvider.get(), userManagerProvider.get(), pendingDataRealmServiceProvider.get(), notificationsRepositoryProvider.get(), apiInterfaceProvider.get(), syncManagerProvider.get());
  }

  public static PendingInvitesViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<PendingDataRealmService> pendingDataRealmServiceProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<SyncManager> syncManagerProvider) {
    return new PendingInvitesViewModel_Factory(analyticsProvider, userManagerProvider, pendingDataRealmServiceProvider, notificationsRepositoryProvider, apiInterfaceProvider, syncManagerProvider);
  }

  /**
   * Static, so a caller that already holds the six dependencies can build the view model without
   * providers; the ApiInterface arrives under the name w3wApiInterface and goes into the fifth
   * constructor slot.
   */
  public static PendingInvitesViewModel newInstance(AnalyticsEvents analytics,
      UserManager userManager, PendingDataRealmService pendingDataRealmService,
      NotificationsRepository notificationsRepository, ApiInterface w3wApiInterface,
      SyncManager syncManager) {
    return new PendingInvitesViewModel(analytics, userManager, pendingDataRealmService, notificationsRepository, w3wApiInterface, syncManager);
  }
}
