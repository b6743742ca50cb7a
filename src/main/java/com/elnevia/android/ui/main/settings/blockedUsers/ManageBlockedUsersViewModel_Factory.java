/*
 * Builds ManageBlockedUsersViewModel objects from four providers: analytics events, user manager,
 * network status tracker and the API interface. The constructor only stores the providers. Each
 * get() asks every provider for a value and passes them in that order to newInstance, which calls
 * the view model's constructor.
 */
package com.elnevia.android.ui.main.settings.blockedUsers;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageBlockedUsersViewModel_Factory implements Factory<ManageBlockedUsersViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Storing the providers without reading them keeps building the factory free of side effects.
   */
  public ManageBlockedUsersViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ManageBlockedUsersViewModel get() {
    // The four types all differ, so passing values in the wrong order would fail to compile. Each
    // call makes a new view model, and sharing of its dependencies depends on how each provider is
    // scoped.
    return newInstance(analyticsProvider.get(), userManagerProvider.get(), networkStatusTrackerProvider.get(), apiInterfaceProvider.get());
  }

  public static ManageBlockedUsersViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    // Returns a new factory holding the given providers each time; no instance is cached.
    return new ManageBlockedUsersViewModel_Factory(analyticsProvider, userManagerProvider, networkStatusTrackerProvider, apiInterfaceProvider);
  }

  public static ManageBlockedUsersViewModel newInstance(AnalyticsEvents analytics,
      UserManager userManager, NetworkStatusTracker networkStatusTracker,
      ApiInterface apiInterface) {
    // Static so the view model can be built from ready values without providers.
    return new ManageBlockedUsersViewModel(analytics, userManager, networkStatusTracker, apiInterface);
  }
}
