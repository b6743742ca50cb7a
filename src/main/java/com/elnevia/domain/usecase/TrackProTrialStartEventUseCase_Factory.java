/*
 * Produces TrackProTrialStartEventUseCase for Dagger. Two providers, one for the app preferences
 * manager and one for AnalyticsEvents, are stored by create. Each get resolves both before
 * newInstance calls the constructor.
 */
package com.elnevia.domain.usecase;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackProTrialStartEventUseCase_Factory implements Factory<TrackProTrialStartEventUseCase> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private TrackProTrialStartEventUseCase_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrackProTrialStartEventUseCase get() {
    // Each call builds a new use case, and the preferences manager is resolved before analytics.
    return newInstance(prefsManagerProvider.get(), analyticsProvider.get());
  }

  public static TrackProTrialStartEventUseCase_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    return new TrackProTrialStartEventUseCase_Factory(prefsManagerProvider, analyticsProvider);
  }

  public static TrackProTrialStartEventUseCase newInstance(AppPrefsManager prefsManager,
      AnalyticsEvents analytics) {
    return new TrackProTrialStartEventUseCase(prefsManager, analytics);
  }
}
