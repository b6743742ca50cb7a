/*
 * Builds ShareListViewModel objects from six dependencies: analytics, the user manager, the stored
 * locations-lists service, clipboard helpers, network status tracking and the network API. The
 * create method stores one provider for each dependency. Each get call resolves all six providers
 * and hands the results to newInstance, which forwards them to the constructor in the same order.
 */
package com.elnevia.android.ui.main.sharelist;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareListViewModel_Factory implements Factory<ShareListViewModel> {
  /**
   * The six provider fields are kept in the same order as the constructor parameters. Reordering
   * them here without changing get would still compile, because each field is named explicitly,
   * but newInstance depends on positional order.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<LocationsListsRealmService> locationsListsRealmServiceProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private ShareListViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.locationsListsRealmServiceProvider = locationsListsRealmServiceProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ShareListViewModel get() {
    // All six providers are asked on every call, in the order written. The constructor therefore
    // receives analytics first and the API interface last. Any provider that throws stops the view
    // model from being built.
    return newInstance(analyticsProvider.get(), userManagerProvider.get(), locationsListsRealmServiceProvider.get(), clipboardUtilsProvider.get(), networkStatusTrackerProvider.get(), apiInterfaceProvider.get());
  }

  public static ShareListViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<LocationsListsRealmService> locationsListsRealmServiceProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    // The create method wraps its arguments without checking them. A null provider only fails
    // later, when get calls it.
    return new ShareListViewModel_Factory(analyticsProvider, userManagerProvider, locationsListsRealmServiceProvider, clipboardUtilsProvider, networkStatusTrackerProvider, apiInterfaceProvider);
  }

  public static ShareListViewModel newInstance(AnalyticsEvents analytics, UserManager userManager,
      LocationsListsRealmService locationsListsRealmService, ClipboardUtils clipboardUtils,
      NetworkStatusTracker networkStatusTracker, ApiInterface apiInterface) {
    // newInstance can be used without providers, for example to pass hand-made dependencies. Its
    // argument order must match the constructor's.
    return new ShareListViewModel(analytics, userManager, locationsListsRealmService, clipboardUtils, networkStatusTracker, apiInterface);
  }
}
