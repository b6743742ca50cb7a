/*
 * Builds SearchSettingsViewModel instances for Dagger from three providers: preferences, the
 * country list source and analytics. Each get reads every provider once, in that order, and passes
 * the three values to newInstance, which calls the constructor with the same argument order. No
 * instance is kept, so each get returns a new view model.
 */
package com.elnevia.android.ui.main.settings.search;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.utils.CountriesProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchSettingsViewModel_Factory implements Factory<SearchSettingsViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<CountriesProvider> countriesProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  public SearchSettingsViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<CountriesProvider> countriesProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.countriesProvider = countriesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchSettingsViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never read.
    return newInstance(prefsManagerProvider.get(), countriesProvider.get(), analyticsProvider.get());
  }

  public static SearchSettingsViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<CountriesProvider> countriesProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    return new SearchSettingsViewModel_Factory(prefsManagerProvider, countriesProvider, analyticsProvider);
  }

  public static SearchSettingsViewModel newInstance(AppPrefsManager prefsManager,
      CountriesProvider countriesProvider, AnalyticsEvents analytics) {
    return new SearchSettingsViewModel(prefsManager, countriesProvider, analytics);
  }
}
