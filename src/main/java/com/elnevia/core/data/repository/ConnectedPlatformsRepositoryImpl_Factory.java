/*
 * Lets Dagger build ConnectedPlatformsRepositoryImpl from one ProAccountNetworkDataSource
 * provider. create() only stores the provider, so nothing is resolved until get() runs. get() then
 * pulls the data source and passes it to the static newInstance, which code that already holds a
 * data source can call directly.
 */
package com.elnevia.core.data.repository;

import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectedPlatformsRepositoryImpl_Factory implements Factory<ConnectedPlatformsRepositoryImpl> {
  /**
   * Yields a ProAccountNetworkDataSource, the same type SubscriptionRepositoryImpl_Factory is
   * given, whatever the field's name suggests.
   */
  private final Provider<ProAccountNetworkDataSource> connectedPlatformsDataSourceProvider;

  private ConnectedPlatformsRepositoryImpl_Factory(
      Provider<ProAccountNetworkDataSource> connectedPlatformsDataSourceProvider) {
    this.connectedPlatformsDataSourceProvider = connectedPlatformsDataSourceProvider;
  }

  @Override
  public ConnectedPlatformsRepositoryImpl get() {
    return newInstance(connectedPlatformsDataSourceProvider.get());
  }

  public static ConnectedPlatformsRepositoryImpl_Factory create(
      Provider<ProAccountNetworkDataSource> connectedPlatformsDataSourceProvider) {
    return new ConnectedPlatformsRepositoryImpl_Factory(connectedPlatformsDataSourceProvider);
  }

  public static ConnectedPlatformsRepositoryImpl newInstance(
      ProAccountNetworkDataSource connectedPlatformsDataSource) {
    return new ConnectedPlatformsRepositoryImpl(connectedPlatformsDataSource);
  }
}
