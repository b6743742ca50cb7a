/*
 * Builds AccessibilityViewModel from an analytics provider and a prefs manager provider. create()
 * stores both providers. Each get() fetches one value from each provider and passes them to
 * newInstance, which calls the constructor in the same order.
 */
package com.elnevia.android.feature.settings.accessibility;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccessibilityViewModel_Factory implements Factory<AccessibilityViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Private, so create() is the only way to build the factory.
   */
  private AccessibilityViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public AccessibilityViewModel get() {
    // Analytics is fetched first, then prefs; a provider that throws stops creation before the
    // constructor runs.
    return newInstance(analyticsProvider.get(), prefsManagerProvider.get());
  }

  public static AccessibilityViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new AccessibilityViewModel_Factory(analyticsProvider, prefsManagerProvider);
  }

  /**
   * Builds a ViewModel directly from existing instances, bypassing the providers.
   */
  public static AccessibilityViewModel newInstance(AnalyticsEvents analytics,
      AppPrefsManager prefsManager) {
    return new AccessibilityViewModel(analytics, prefsManager);
  }
}
