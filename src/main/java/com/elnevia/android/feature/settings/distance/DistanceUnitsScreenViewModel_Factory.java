/*
 * Builds DistanceUnitsScreenViewModel instances for Dagger from two providers, one for
 * AppPrefsManager and one for AnalyticsEvents. create() is the only way to obtain the factory
 * because the constructor is private. Each get() takes one value from each provider and hands them
 * to newInstance, which calls the view model's constructor.
 */
package com.elnevia.android.feature.settings.distance;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DistanceUnitsScreenViewModel_Factory implements Factory<DistanceUnitsScreenViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private DistanceUnitsScreenViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DistanceUnitsScreenViewModel get() {
    // The prefs manager is fetched before analytics, matching newInstance's parameter order, and
    // every call builds a new view model.
    return newInstance(prefsManagerProvider.get(), analyticsProvider.get());
  }

  public static DistanceUnitsScreenViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider, Provider<AnalyticsEvents> analyticsProvider) {
    // Providers are stored as given, with no null checks here.
    return new DistanceUnitsScreenViewModel_Factory(prefsManagerProvider, analyticsProvider);
  }

  public static DistanceUnitsScreenViewModel newInstance(AppPrefsManager prefsManager,
      AnalyticsEvents analytics) {
    return new DistanceUnitsScreenViewModel(prefsManager, analytics);
  }
}
