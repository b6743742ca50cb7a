/*
 * Exposes DataModule.Companion.provideTesseractImageDataSource as a stateless factory. create
 * always returns the single InstanceHolder instance, and get calls the module method again each
 * time.
 */
package com.elnevia.core.data.di;

import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_Companion_ProvideTesseractImageDataSourceFactory implements Factory<W3WTesseractImageDataSource> {
  @Override
  public W3WTesseractImageDataSource get() {
    return provideTesseractImageDataSource();
  }

  public static DataModule_Companion_ProvideTesseractImageDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides turns a null from the module method into an exception instead of
   * passing null on to the data sources that depend on it.
   */
  public static W3WTesseractImageDataSource provideTesseractImageDataSource() {
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.provideTesseractImageDataSource());
  }

  private static final class InstanceHolder {
    static final DataModule_Companion_ProvideTesseractImageDataSourceFactory INSTANCE = new DataModule_Companion_ProvideTesseractImageDataSourceFactory();
  }
}
