/*
 * Creates NavigationMenuViewModel instances. The create method keeps an analytics provider, and
 * each get call takes one analytics object from it and passes it to the constructor through
 * newInstance.
 */
package com.elnevia.android.ui.main.settings.navigation;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NavigationMenuViewModel_Factory implements Factory<NavigationMenuViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private NavigationMenuViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NavigationMenuViewModel get() {
    // Every call builds a separate view model. Whether those view models share one analytics
    // object depends on the scope of the provider.
    return newInstance(analyticsProvider.get());
  }

  public static NavigationMenuViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider) {
    return new NavigationMenuViewModel_Factory(analyticsProvider);
  }

  public static NavigationMenuViewModel newInstance(AnalyticsEvents analytics) {
    return new NavigationMenuViewModel(analytics);
  }
}
