/*
 * Dagger factory for the auto search module's W3WSearchClientProvider binding. create keeps
 * Providers for the text data source, the Google Places config and the app preferences. Each get
 * resolves all three in that order and passes them to SearchAutoClientModule.INSTANCE, whose
 * result is checked for null before it is returned.
 */
package com.elnevia.feature.search.auto.di;

import com.elnevia.core.data.datasource.W3WSearchClientProvider;
import com.elnevia.core.datasource.text.W3WTextDataSource;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchAutoClientModule_ProvideW3WSearchClientProviderFactory implements Factory<W3WSearchClientProvider> {
  private final Provider<W3WTextDataSource> textDataSourceProvider;

  private final Provider<GooglePlacesConfig> googlePlacesConfigProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  /**
   * Private, so instances come only from create. The Providers are stored unresolved.
   */
  private SearchAutoClientModule_ProvideW3WSearchClientProviderFactory(
      Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<GooglePlacesConfig> googlePlacesConfigProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    this.textDataSourceProvider = textDataSourceProvider;
    this.googlePlacesConfigProvider = googlePlacesConfigProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
  }

  @Override
  public W3WSearchClientProvider get() {
    // Nothing is cached here: every call resolves the three Providers and asks the module again,
    // so any reuse depends on scoping outside this class.
    return provideW3WSearchClientProvider(textDataSourceProvider.get(), googlePlacesConfigProvider.get(), appPrefsManagerProvider.get());
  }

  public static SearchAutoClientModule_ProvideW3WSearchClientProviderFactory create(
      Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<GooglePlacesConfig> googlePlacesConfigProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    return new SearchAutoClientModule_ProvideW3WSearchClientProviderFactory(textDataSourceProvider, googlePlacesConfigProvider, appPrefsManagerProvider);
  }

  public static W3WSearchClientProvider provideW3WSearchClientProvider(
      W3WTextDataSource source, GooglePlacesConfig config, AppPrefsManager manager) {
    // Argument order must match the module method (source, config, manager). A null result makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(SearchAutoClientModule.INSTANCE.provideW3WSearchClientProvider(source, config, manager));
  }
}
