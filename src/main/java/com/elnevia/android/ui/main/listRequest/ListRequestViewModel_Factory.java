/*
 * Builds ListRequestViewModel instances from four providers. create stores them, and get reads one
 * value from each and passes them to newInstance, which calls the constructor in the same
 * parameter order. Each get call yields a new view model; whether its dependencies are shared
 * across calls depends on the providers given to create.
 */
package com.elnevia.android.ui.main.listRequest;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListRequestViewModel_Factory implements Factory<ListRequestViewModel> {
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * Private constructor, reached only through create. It keeps the providers without checking
   * them, so a null one fails only when get reads it.
   */
  private ListRequestViewModel_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public ListRequestViewModel get() {
    // Reads the providers in constructor order. An exception from any of them stops construction
    // before the later providers are read.
    return newInstance(analyticsHandlerProvider.get(), apiInterfaceProvider.get(), userManagerProvider.get(), networkStatusTrackerProvider.get());
  }

  public static ListRequestViewModel_Factory create(
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new ListRequestViewModel_Factory(analyticsHandlerProvider, apiInterfaceProvider, userManagerProvider, networkStatusTrackerProvider);
  }

  /**
   * Lets a caller build the view model from ready instances, bypassing the providers and adding no
   * checks of its own.
   */
  public static ListRequestViewModel newInstance(MapAnalyticsHandler analyticsHandler,
      ApiInterface apiInterface, UserManager userManager,
      NetworkStatusTracker networkStatusTracker) {
    return new ListRequestViewModel(analyticsHandler, apiInterface, userManager, networkStatusTracker);
  }
}
