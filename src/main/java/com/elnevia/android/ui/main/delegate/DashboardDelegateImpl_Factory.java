/*
 * Builds DashboardDelegateImpl instances from three providers: an analytics handler, preferences
 * and a feature flag repository. The static create method wraps the providers, get resolves them
 * in that order and calls newInstance, and newInstance passes the values straight to the delegate
 * constructor, so each get call yields a new delegate.
 */
package com.elnevia.android.ui.main.delegate;

import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardDelegateImpl_Factory implements Factory<DashboardDelegateImpl> {
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  // Private, so the factory is only made through create; providers are stored unresolved until get
  // runs.
  private DashboardDelegateImpl_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
  }

  @Override
  public DashboardDelegateImpl get() {
    return newInstance(analyticsHandlerProvider.get(), prefsManagerProvider.get(), featureFlagRepositoryProvider.get());
  }

  public static DashboardDelegateImpl_Factory create(
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider) {
    return new DashboardDelegateImpl_Factory(analyticsHandlerProvider, prefsManagerProvider, featureFlagRepositoryProvider);
  }

  public static DashboardDelegateImpl newInstance(MapAnalyticsHandler analyticsHandler,
      AppPrefsManager prefsManager, FeatureFlagRepository featureFlagRepository) {
    // Argument order matches the delegate constructor: analytics handler, preferences, then
    // feature flags; the factory adds no caching or checks of its own, so any null a provider
    // returns reaches the delegate as is.
    return new DashboardDelegateImpl(analyticsHandler, prefsManager, featureFlagRepository);
  }
}
