/*
 * Builds CompassViewModel objects for Dagger. get() reads an AnalyticsEvents from its provider on
 * each call and passes it to the constructor. newInstance() does the same with an instance the
 * caller already holds.
 */
package com.elnevia.android.ui.compass;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompassViewModel_Factory implements Factory<CompassViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private CompassViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CompassViewModel get() {
    return newInstance(analyticsProvider.get());
  }

  public static CompassViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider) {
    return new CompassViewModel_Factory(analyticsProvider);
  }

  public static CompassViewModel newInstance(AnalyticsEvents analytics) {
    return new CompassViewModel(analytics);
  }
}
