/*
 * Builds SearchViewModel instances from eight providers. get reads every provider once and passes
 * the results to newInstance, which calls the SearchViewModel constructor in a fixed order: saved
 * state, feature flags, prefs, search settings, history, recent-searches use case, search
 * repository, analytics. create is the only way to obtain a factory, and newInstance can be called
 * directly with ready values.
 */
package com.elnevia.feature.search.phone.impl.ui;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.SearchHistoryRepository;
import com.elnevia.core.data.repository.SearchRepository;
import com.elnevia.core.data.repository.SearchSettingsRepository;
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Supplies the SavedStateHandle for the view model; it is read again on each get call, so every
   * SearchViewModel receives whatever this provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SearchSettingsRepository> searchSettingsRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FetchRecentSearchesUseCase> fetchRecentSearchesUseCaseProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  /**
   * Private, so instances come only from create.
   */
  private SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SearchSettingsRepository> searchSettingsRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FetchRecentSearchesUseCase> fetchRecentSearchesUseCaseProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.searchSettingsRepositoryProvider = searchSettingsRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fetchRecentSearchesUseCaseProvider = fetchRecentSearchesUseCaseProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are read in constructor order on each call, so two get calls yield two separate
    // SearchViewModel objects even if the providers return shared dependencies.
    return newInstance(savedStateHandleProvider.get(), featureFlagRepositoryProvider.get(), prefsManagerProvider.get(), searchSettingsRepositoryProvider.get(), searchHistoryRepositoryProvider.get(), fetchRecentSearchesUseCaseProvider.get(), searchRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Stores the providers without reading any of them, so no dependency is created until get runs.
   */
  public static SearchViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SearchSettingsRepository> searchSettingsRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FetchRecentSearchesUseCase> fetchRecentSearchesUseCaseProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, featureFlagRepositoryProvider, prefsManagerProvider, searchSettingsRepositoryProvider, searchHistoryRepositoryProvider, fetchRecentSearchesUseCaseProvider, searchRepositoryProvider, analyticsProvider);
  }

  /**
   * The parameter named analyticsProvider holds an AnalyticsEvents value, not a provider; it is
   * passed through unchanged as the last constructor argument.
   */
  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      FeatureFlagRepository featureFlagRepository, AppPrefsManager prefsManager,
      SearchSettingsRepository searchSettingsRepository,
      SearchHistoryRepository searchHistoryRepository,
      FetchRecentSearchesUseCase fetchRecentSearchesUseCase, SearchRepository searchRepository,
      AnalyticsEvents analyticsProvider) {
    // No null checks happen here; whatever the providers returned reaches the SearchViewModel
    // constructor as is.
    return new SearchViewModel(savedStateHandle, featureFlagRepository, prefsManager, searchSettingsRepository, searchHistoryRepository, fetchRecentSearchesUseCase, searchRepository, analyticsProvider);
  }
}
