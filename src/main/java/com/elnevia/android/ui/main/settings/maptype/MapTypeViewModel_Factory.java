/*
 * Creates MapTypeViewModel instances for Dagger. Each get reads the analytics provider once and
 * passes the result to newInstance, so no instance is cached here.
 */
package com.elnevia.android.ui.main.settings.maptype;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapTypeViewModel_Factory implements Factory<MapTypeViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  public MapTypeViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MapTypeViewModel get() {
    return newInstance(analyticsProvider.get());
  }

  public static MapTypeViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider) {
    return new MapTypeViewModel_Factory(analyticsProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold an AnalyticsEvents can bypass the
   * provider.
   */
  public static MapTypeViewModel newInstance(AnalyticsEvents analytics) {
    return new MapTypeViewModel(analytics);
  }
}
