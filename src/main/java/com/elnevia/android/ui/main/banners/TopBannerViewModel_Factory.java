/*
 * Builds TopBannerViewModel objects that depend on a network status tracker. Each get() takes a
 * tracker from the provider and passes it to the view model's constructor through newInstance.
 */
package com.elnevia.android.ui.main.banners;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopBannerViewModel_Factory implements Factory<TopBannerViewModel> {
  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  public TopBannerViewModel_Factory(Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public TopBannerViewModel get() {
    // A new view model is made on every call; any sharing of the tracker depends on how its
    // provider is scoped.
    return newInstance(networkStatusTrackerProvider.get());
  }

  public static TopBannerViewModel_Factory create(
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new TopBannerViewModel_Factory(networkStatusTrackerProvider);
  }

  public static TopBannerViewModel newInstance(NetworkStatusTracker networkStatusTracker) {
    return new TopBannerViewModel(networkStatusTracker);
  }
}
