/*
 * Builds a ManageBlockedUsersViewModel from four Dagger providers. create() stores the providers.
 * Each get() asks every provider for a value in constructor order and hands all four values to
 * newInstance(), which calls the constructor directly. Because of this, every get() call returns a
 * new view model, while the dependencies come from whatever the providers give.
 */
package com.elnevia.android.feature.settings.blockedUsers;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManageBlockedUsersViewModel_Factory implements Factory<ManageBlockedUsersViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Private, so instances come only through create().
   */
  private ManageBlockedUsersViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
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
    // Provider order must match the constructor: analytics, user manager, network tracker, API
    // interface. Each provider is read once per call.
    return newInstance(analyticsProvider.get(), userManagerProvider.get(), networkStatusTrackerProvider.get(), apiInterfaceProvider.get());
  }

  /**
   * Only wraps the four providers; no provider is read until get() runs.
   */
  public static ManageBlockedUsersViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ManageBlockedUsersViewModel_Factory(analyticsProvider, userManagerProvider, networkStatusTrackerProvider, apiInterfaceProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the view model without any
   * providers.
   */
  public static ManageBlockedUsersViewModel newInstance(AnalyticsEvents analytics,
      UserManager userManager, NetworkStatusTracker networkStatusTracker,
      ApiInterface ApiInterface) {
    return new ManageBlockedUsersViewModel(analytics, userManager, networkStatusTracker, ApiInterface);
  }
}
