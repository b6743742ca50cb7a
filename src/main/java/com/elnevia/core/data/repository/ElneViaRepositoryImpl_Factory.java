/*
 * Supplies ElneViaRepositoryImpl to Dagger by holding two providers and resolving both only when
 * get() is called. It then forwards their values to the constructor through the static
 * newInstance.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.datasource.text.W3WTextDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for ElneViaRepositoryImpl, pairing a text data source with a coroutine
 * dispatcher. Each get() builds a new repository.
 */
public final class ElneViaRepositoryImpl_Factory implements Factory<ElneViaRepositoryImpl> {
  private final Provider<W3WTextDataSource> textDataSourceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private so instances come only through create(); the providers are stored without being
   * called, which defers dependency lookup to get().
   */
  private ElneViaRepositoryImpl_Factory(Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.textDataSourceProvider = textDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ElneViaRepositoryImpl get() {
    // Resolves the text source first, then the dispatcher, matching the constructor's parameter
    // order.
    return newInstance(textDataSourceProvider.get(), dispatcherProvider.get());
  }

  public static ElneViaRepositoryImpl_Factory create(
      Provider<W3WTextDataSource> textDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ElneViaRepositoryImpl_Factory(textDataSourceProvider, dispatcherProvider);
  }

  public static ElneViaRepositoryImpl newInstance(W3WTextDataSource textDataSource,
      CoroutineDispatcher dispatcher) {
    return new ElneViaRepositoryImpl(textDataSource, dispatcher);
  }
}
