/*
 * Builds AccessibilityViewModel objects that need an analytics events handler. Each get() takes
 * one from the provider and passes it to the view model's constructor through newInstance.
 */
package com.elnevia.android.ui.main.settings.accessibility;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityViewModel_Factory implements Factory<AccessibilityViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  public AccessibilityViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AccessibilityViewModel get() {
    // Every call creates a new view model; whether they share a handler depends on the provider's
    // scope.
    return newInstance(analyticsProvider.get());
  }

  public static AccessibilityViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider) {
    return new AccessibilityViewModel_Factory(analyticsProvider);
  }

  public static AccessibilityViewModel newInstance(AnalyticsEvents analytics) {
    return new AccessibilityViewModel(analytics);
  }
}
