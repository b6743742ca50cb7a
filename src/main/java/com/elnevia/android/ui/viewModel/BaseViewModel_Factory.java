/*
 * Builds a BaseViewModel by taking one NetworkStatusTracker from the stored provider and passing
 * it to the constructor. create wraps a provider in a factory, get resolves it on each call, and
 * newInstance lets callers supply a tracker directly.
 */
package com.elnevia.android.ui.viewModel;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private BaseViewModel_Factory(Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public BaseViewModel get() {
    // Each call asks the provider again and constructs a new view model.
    return newInstance(networkStatusTrackerProvider.get());
  }

  public static BaseViewModel_Factory create(
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new BaseViewModel_Factory(networkStatusTrackerProvider);
  }

  public static BaseViewModel newInstance(NetworkStatusTracker networkStatusTracker) {
    return new BaseViewModel(networkStatusTracker);
  }
}
