/*
 * Makes a new W3WMLKitImageDataSourceFactoryImpl from a Context on every get; create stores the
 * Context provider, and newInstance builds one from a Context the caller already has.
 */
package com.elnevia.core.data.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WMLKitImageDataSourceFactoryImpl_Factory implements Factory<W3WMLKitImageDataSourceFactoryImpl> {
  private final Provider<Context> contextProvider;

  private W3WMLKitImageDataSourceFactoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WMLKitImageDataSourceFactoryImpl get() {
    // The Context is read at call time, so the factory never holds one between calls.
    return newInstance(contextProvider.get());
  }

  public static W3WMLKitImageDataSourceFactoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new W3WMLKitImageDataSourceFactoryImpl_Factory(contextProvider);
  }

  public static W3WMLKitImageDataSourceFactoryImpl newInstance(Context context) {
    return new W3WMLKitImageDataSourceFactoryImpl(context);
  }
}
