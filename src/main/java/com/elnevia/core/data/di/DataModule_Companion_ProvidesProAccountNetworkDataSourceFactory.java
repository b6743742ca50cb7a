/*
 * Turns an HttpClient into a ProAccountNetworkDataSource through DataModule.Companion, with get
 * fetching the client from its provider each time. The client comes through a provider, so whether
 * separate data sources share one HttpClient depends on how that provider is scoped.
 */
package com.elnevia.core.data.di;

import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory implements Factory<ProAccountNetworkDataSource> {
  private final Provider<HttpClient> httpClientProvider;

  private DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory(
      Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ProAccountNetworkDataSource get() {
    return providesProAccountNetworkDataSource(httpClientProvider.get());
  }

  public static DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory create(
      Provider<HttpClient> httpClientProvider) {
    return new DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory(httpClientProvider);
  }

  /**
   * Passes the client straight to the module method and rejects a null result from it with an
   * exception.
   */
  public static ProAccountNetworkDataSource providesProAccountNetworkDataSource(
      HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.providesProAccountNetworkDataSource(httpClient));
  }
}
