/*
 * Dagger factory for the phone module's W3WSearchClientProvider binding. create stores five
 * Providers: text data source, Google Places config, Mapbox config, app preferences and
 * LabelSearch. Each get resolves them in that order and hands them to
 * PhoneSearchClientModule.INSTANCE, whose result is checked for null. Unlike the auto variant, it
 * also feeds in a Mapbox config and a LabelSearch.
 */
package com.elnevia.feature.search.phone.impl.di;

import com.elnevia.core.data.datasource.W3WSearchClientProvider;
import com.elnevia.core.datasource.text.W3WTextDataSource;
import com.elnevia.feature.search.phone.impl.provider.labelsearch.LabelSearch;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig;
import com.elnevia.search.wrapper.mapbox.MapboxConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PhoneSearchClientModule_ProvideW3WSearchClientProviderFactory implements Factory<W3WSearchClientProvider> {
  private final Provider<W3WTextDataSource> textDataSourceProvider;

  private final Provider<GooglePlacesConfig> googlePlacesConfigProvider;

  private final Provider<MapboxConfig> mapboxConfigProvider;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<LabelSearch> labelSearchProvider;

  /**
   * Private, so instances come only from create. The five Providers are stored as given and not
   * resolved yet.
   */
  private PhoneSearchClientModule_ProvideW3WSearchClientProviderFactory(
      Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<GooglePlacesConfig> googlePlacesConfigProvider,
      Provider<MapboxConfig> mapboxConfigProvider, Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<LabelSearch> labelSearchProvider) {
    this.textDataSourceProvider = textDataSourceProvider;
    this.googlePlacesConfigProvider = googlePlacesConfigProvider;
    this.mapboxConfigProvider = mapboxConfigProvider;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.labelSearchProvider = labelSearchProvider;
  }

  @Override
  public W3WSearchClientProvider get() {
    // Every call resolves all five Providers again, so the LabelSearch and configs passed in are
    // only shared if their Providers are scoped.
    return provideW3WSearchClientProvider(textDataSourceProvider.get(), googlePlacesConfigProvider.get(), mapboxConfigProvider.get(), appPrefsManagerProvider.get(), labelSearchProvider.get());
  }

  public static PhoneSearchClientModule_ProvideW3WSearchClientProviderFactory create(
      Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<GooglePlacesConfig> googlePlacesConfigProvider,
      Provider<MapboxConfig> mapboxConfigProvider,
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<LabelSearch> labelSearchProvider) {
    return new PhoneSearchClientModule_ProvideW3WSearchClientProviderFactory(textDataSourceProvider, googlePlacesConfigProvider, mapboxConfigProvider, appPrefsManagerProvider, labelSearchProvider);
  }

  /**
   * The two configs have distinct types, so Dagger cannot swap them. The argument order still has
   * to follow the module method: source, Google config, Mapbox config, manager, label search.
   */
  public static W3WSearchClientProvider provideW3WSearchClientProvider(
      W3WTextDataSource source, GooglePlacesConfig config, MapboxConfig mapboxConfig,
      AppPrefsManager manager, LabelSearch labelSearch) {
    // checkNotNullFromProvides throws when the module returns null, so this binding never yields
    // null.
    return Preconditions.checkNotNullFromProvides(PhoneSearchClientModule.INSTANCE.provideW3WSearchClientProvider(source, config, mapboxConfig, manager, labelSearch));
  }
}
