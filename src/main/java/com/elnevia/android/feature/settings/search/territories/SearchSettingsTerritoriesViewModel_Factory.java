/*
 * Builds a new SearchSettingsTerritoriesViewModel on each get(). It asks the repository, countries
 * and analytics providers for values, in that order, and passes them to the constructor. Two view
 * models share a repository only if its provider caches it.
 */
package com.elnevia.android.feature.settings.search.territories;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.feature.settings.utils.CountriesProvider;
import com.elnevia.core.data.repository.SearchSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchSettingsTerritoriesViewModel_Factory implements Factory<SearchSettingsTerritoriesViewModel> {
  private final Provider<SearchSettingsRepository> searchSettingsRepositoryProvider;

  private final Provider<CountriesProvider> countriesProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  /**
   * Private, so factories come only from create(). Storing the providers asks none of them for a
   * value.
   */
  private SearchSettingsTerritoriesViewModel_Factory(
      Provider<SearchSettingsRepository> searchSettingsRepositoryProvider,
      Provider<CountriesProvider> countriesProvider, Provider<AnalyticsEvents> analyticsProvider) {
    this.searchSettingsRepositoryProvider = searchSettingsRepositoryProvider;
    this.countriesProvider = countriesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchSettingsTerritoriesViewModel get() {
    // A failure in any provider stops creation before the view model exists.
    return newInstance(searchSettingsRepositoryProvider.get(), countriesProvider.get(), analyticsProvider.get());
  }

  public static SearchSettingsTerritoriesViewModel_Factory create(
      Provider<SearchSettingsRepository> searchSettingsRepositoryProvider,
      Provider<CountriesProvider> countriesProvider, Provider<AnalyticsEvents> analyticsProvider) {
    return new SearchSettingsTerritoriesViewModel_Factory(searchSettingsRepositoryProvider, countriesProvider, analyticsProvider);
  }

  /**
   * Same construction from already-resolved dependencies; its parameter order must track the view
   * model constructor.
   */
  public static SearchSettingsTerritoriesViewModel newInstance(
      SearchSettingsRepository searchSettingsRepository, CountriesProvider countriesProvider,
      AnalyticsEvents analytics) {
    return new SearchSettingsTerritoriesViewModel(searchSettingsRepository, countriesProvider, analytics);
  }
}
