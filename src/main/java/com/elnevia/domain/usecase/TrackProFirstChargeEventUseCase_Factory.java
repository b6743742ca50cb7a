/*
 * Constructs TrackProFirstChargeEventUseCase for Dagger from an app preferences manager and an
 * AnalyticsEvents instance. Each is held as a provider until get asks for it, and get then passes
 * both values to newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackProFirstChargeEventUseCase_Factory implements Factory<TrackProFirstChargeEventUseCase> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  /**
   * Private, so callers must go through create, which does nothing beyond forwarding both
   * providers here.
   */
  private TrackProFirstChargeEventUseCase_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrackProFirstChargeEventUseCase get() {
    // The preferences manager is resolved before analytics, following Java's left-to-right
    // argument order.
    return newInstance(prefsManagerProvider.get(), analyticsProvider.get());
  }

  public static TrackProFirstChargeEventUseCase_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    return new TrackProFirstChargeEventUseCase_Factory(prefsManagerProvider, analyticsProvider);
  }

  public static TrackProFirstChargeEventUseCase newInstance(AppPrefsManager prefsManager,
      AnalyticsEvents analytics) {
    return new TrackProFirstChargeEventUseCase(prefsManager, analytics);
  }
}
