/*
 * Dagger factory that turns a W3WSearchClientProvider into a SearchRepository through
 * SearchAutoClientModule's provideSearchRepository. get resolves the client Provider on each call
 * and forwards the result. The static method can also be called directly with a client.
 */
package com.elnevia.feature.search.auto.di;

import com.elnevia.core.data.datasource.W3WSearchClientProvider;
import com.elnevia.core.data.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchAutoClientModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<W3WSearchClientProvider> clientProvider;

  private SearchAutoClientModule_ProvideSearchRepositoryFactory(
      Provider<W3WSearchClientProvider> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SearchRepository get() {
    return provideSearchRepository(clientProvider.get());
  }

  public static SearchAutoClientModule_ProvideSearchRepositoryFactory create(
      Provider<W3WSearchClientProvider> clientProvider) {
    return new SearchAutoClientModule_ProvideSearchRepositoryFactory(clientProvider);
  }

  public static SearchRepository provideSearchRepository(W3WSearchClientProvider client) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // repository.
    return Preconditions.checkNotNullFromProvides(SearchAutoClientModule.INSTANCE.provideSearchRepository(client));
  }
}
