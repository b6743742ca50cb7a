/*
 * Builds SearchRepositoryImpl for Dagger from a W3WSearchDataSource provider, resolving it only
 * when get() is called and passing the result to newInstance.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.data.datasource.W3WSearchDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<W3WSearchDataSource> w3wSearchProvider;

  private SearchRepositoryImpl_Factory(Provider<W3WSearchDataSource> w3wSearchProvider) {
    this.w3wSearchProvider = w3wSearchProvider;
  }

  @Override
  public SearchRepositoryImpl get() {
    return newInstance(w3wSearchProvider.get());
  }

  public static SearchRepositoryImpl_Factory create(
      Provider<W3WSearchDataSource> w3wSearchProvider) {
    return new SearchRepositoryImpl_Factory(w3wSearchProvider);
  }

  /**
   * Static entry point that bypasses Dagger when a W3WSearchDataSource is already at hand.
   */
  public static SearchRepositoryImpl newInstance(W3WSearchDataSource w3wSearch) {
    return new SearchRepositoryImpl(w3wSearch);
  }
}
