/*
 * Produces a W3WTextDataSource by passing an SdkInterface and a Context to
 * DataModule.Companion.provideTextDataSource. get reads both providers on every call, the SDK
 * interface first, and keeps neither value, so any reuse of the result is decided by the module
 * method or by the provider that wraps this factory.
 */
package com.elnevia.core.data.di;

import android.content.Context;

import com.elnevia.core.datasource.text.W3WTextDataSource;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_Companion_ProvideTextDataSourceFactory implements Factory<W3WTextDataSource> {
  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<Context> contextProvider;

  private DataModule_Companion_ProvideTextDataSourceFactory(
      Provider<SdkInterface> sdkInterfaceProvider, Provider<Context> contextProvider) {
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WTextDataSource get() {
    return provideTextDataSource(sdkInterfaceProvider.get(), contextProvider.get());
  }

  public static DataModule_Companion_ProvideTextDataSourceFactory create(
      Provider<SdkInterface> sdkInterfaceProvider, Provider<Context> contextProvider) {
    return new DataModule_Companion_ProvideTextDataSourceFactory(sdkInterfaceProvider, contextProvider);
  }

  /**
   * A null return from the module method fails here with an exception rather than reaching the
   * code that uses the text source.
   */
  public static W3WTextDataSource provideTextDataSource(SdkInterface sdkInterface, Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.provideTextDataSource(sdkInterface, context));
  }
}
