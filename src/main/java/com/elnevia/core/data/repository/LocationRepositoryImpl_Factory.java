/*
 * Produces LocationRepositoryImpl for Dagger by resolving a LocationDataSource provider on each
 * get() and handing the result to newInstance, which constructs the repository.
 */
package com.elnevia.core.data.repository;

import com.elnevia.core.data.datasource.LocationDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationRepositoryImpl_Factory implements Factory<LocationRepositoryImpl> {
  private final Provider<LocationDataSource> locationDataSourceProvider;

  /**
   * Only stores the provider, so the data source is not looked up until get() is called.
   */
  private LocationRepositoryImpl_Factory(
      Provider<LocationDataSource> locationDataSourceProvider) {
    this.locationDataSourceProvider = locationDataSourceProvider;
  }

  @Override
  public LocationRepositoryImpl get() {
    return newInstance(locationDataSourceProvider.get());
  }

  public static LocationRepositoryImpl_Factory create(
      Provider<LocationDataSource> locationDataSourceProvider) {
    return new LocationRepositoryImpl_Factory(locationDataSourceProvider);
  }

  /**
   * Static, so callers that already hold a LocationDataSource can build the repository without a
   * factory or provider.
   */
  public static LocationRepositoryImpl newInstance(LocationDataSource locationDataSource) {
    return new LocationRepositoryImpl(locationDataSource);
  }
}
