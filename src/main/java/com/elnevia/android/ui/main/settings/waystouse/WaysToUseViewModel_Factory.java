/*
 * Creates WaysToUseViewModel objects. The create method keeps an analytics provider, and each get
 * call pulls one analytics object from it and constructs the view model through newInstance.
 */
package com.elnevia.android.ui.main.settings.waystouse;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WaysToUseViewModel_Factory implements Factory<WaysToUseViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private WaysToUseViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WaysToUseViewModel get() {
    // A new view model is built on every call, and the provider is asked each time.
    return newInstance(analyticsProvider.get());
  }

  public static WaysToUseViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider) {
    return new WaysToUseViewModel_Factory(analyticsProvider);
  }

  public static WaysToUseViewModel newInstance(AnalyticsEvents analytics) {
    return new WaysToUseViewModel(analytics);
  }
}
