/*
 * Makes a new LocationDataSourceImpl from a Context on each get; create stores the Context
 * provider, and newInstance reaches the same constructor without one.
 */
package com.elnevia.core.data.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationDataSourceImpl_Factory implements Factory<LocationDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private LocationDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationDataSourceImpl get() {
    // The Context is fetched per call and never stored by the factory.
    return newInstance(contextProvider.get());
  }

  public static LocationDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new LocationDataSourceImpl_Factory(contextProvider);
  }

  public static LocationDataSourceImpl newInstance(Context context) {
    return new LocationDataSourceImpl(context);
  }
}
