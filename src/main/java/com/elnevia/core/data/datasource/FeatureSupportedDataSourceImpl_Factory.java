/*
 * Builds a FeatureSupportedDataSourceImpl around a W3WTesseractImageDataSource taken from the
 * stored provider at each get call.
 */
package com.elnevia.core.data.datasource;

import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureSupportedDataSourceImpl_Factory implements Factory<FeatureSupportedDataSourceImpl> {
  private final Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider;

  private FeatureSupportedDataSourceImpl_Factory(
      Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider) {
    this.w3WTesseractImageDataSourceProvider = w3WTesseractImageDataSourceProvider;
  }

  @Override
  public FeatureSupportedDataSourceImpl get() {
    // Each call returns a new data source; whether successive ones share one Tesseract source
    // depends on the provider passed to create.
    return newInstance(w3WTesseractImageDataSourceProvider.get());
  }

  public static FeatureSupportedDataSourceImpl_Factory create(
      Provider<W3WTesseractImageDataSource> w3WTesseractImageDataSourceProvider) {
    return new FeatureSupportedDataSourceImpl_Factory(w3WTesseractImageDataSourceProvider);
  }

  /**
   * Callers that already hold a Tesseract source can build the data source here without any
   * provider.
   */
  public static FeatureSupportedDataSourceImpl newInstance(
      W3WTesseractImageDataSource w3WTesseractImageDataSource) {
    return new FeatureSupportedDataSourceImpl(w3WTesseractImageDataSource);
  }
}
