/*
 * Builds HybridOcrImageRepository for Dagger from a W3WMLKitImageDataSourceFactory, a
 * W3WTesseractImageDataSource and a CoroutineDispatcher. create() wraps the providers without
 * touching them. get() resolves all three, left to right in constructor order, and newInstance
 * constructs the repository. Because the providers are consulted on each get(), repositories built
 * this way may receive different dependency instances unless the providers themselves return
 * shared ones.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactory;
import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HybridOcrImageRepository_Factory implements Factory<HybridOcrImageRepository> {
  /**
   * Supplies the factory type itself rather than a built data source, so the repository receives a
   * W3WMLKitImageDataSourceFactory as its first constructor argument.
   */
  private final Provider<W3WMLKitImageDataSourceFactory> w3WMLKitImageDataSourceFactoryProvider;

  private final Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private HybridOcrImageRepository_Factory(
      Provider<W3WMLKitImageDataSourceFactory> w3WMLKitImageDataSourceFactoryProvider,
      Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.w3WMLKitImageDataSourceFactoryProvider = w3WMLKitImageDataSourceFactoryProvider;
    this.w3WTesseractImageDataSourceProvider = w3WTesseractImageDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HybridOcrImageRepository get() {
    // If any provider throws, the exception propagates and no repository is created.
    return newInstance(w3WMLKitImageDataSourceFactoryProvider.get(), w3WTesseractImageDataSourceProvider.get(), dispatcherProvider.get());
  }

  public static HybridOcrImageRepository_Factory create(
      Provider<W3WMLKitImageDataSourceFactory> w3WMLKitImageDataSourceFactoryProvider,
      Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new HybridOcrImageRepository_Factory(w3WMLKitImageDataSourceFactoryProvider, w3WTesseractImageDataSourceProvider, dispatcherProvider);
  }

  public static HybridOcrImageRepository newInstance(
      W3WMLKitImageDataSourceFactory w3WMLKitImageDataSourceFactory,
      W3WTesseractImageDataSource w3WTesseractImageDataSource,
      CoroutineDispatcher dispatcher) {
    return new HybridOcrImageRepository(w3WMLKitImageDataSourceFactory, w3WTesseractImageDataSource, dispatcher);
  }
}
