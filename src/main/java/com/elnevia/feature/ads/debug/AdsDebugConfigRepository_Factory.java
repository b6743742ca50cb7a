/*
 * Assembles AdsDebugConfigRepository objects from three providers: the debug config data source,
 * the remote ads config repository and the endpoint resolver. create() captures the providers
 * once. Each get() resolves all three again and passes them to newInstance in constructor order,
 * so the factory keeps no repository instance of its own.
 */
package com.elnevia.feature.ads.debug;

import com.elnevia.feature.ads.config.EndpointResolver;
import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdsDebugConfigRepository_Factory implements Factory<AdsDebugConfigRepository> {
  private final Provider<AdsDebugConfigDataSource> dataSourceProvider;

  private final Provider<AdsRemoteConfigRepository> remoteRepositoryProvider;

  private final Provider<EndpointResolver> resolverProvider;

  private AdsDebugConfigRepository_Factory(Provider<AdsDebugConfigDataSource> dataSourceProvider,
      Provider<AdsRemoteConfigRepository> remoteRepositoryProvider,
      Provider<EndpointResolver> resolverProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public AdsDebugConfigRepository get() {
    // Providers are resolved here rather than in create(), so a failing provider only shows up
    // when a repository is actually requested.
    return newInstance(dataSourceProvider.get(), remoteRepositoryProvider.get(), resolverProvider.get());
  }

  public static AdsDebugConfigRepository_Factory create(
      Provider<AdsDebugConfigDataSource> dataSourceProvider,
      Provider<AdsRemoteConfigRepository> remoteRepositoryProvider,
      Provider<EndpointResolver> resolverProvider) {
    return new AdsDebugConfigRepository_Factory(dataSourceProvider, remoteRepositoryProvider, resolverProvider);
  }

  /**
   * This is the one place the repository constructor is called, with arguments in the order data
   * source, remote repository, resolver.
   */
  public static AdsDebugConfigRepository newInstance(AdsDebugConfigDataSource dataSource,
      AdsRemoteConfigRepository remoteRepository, EndpointResolver resolver) {
    return new AdsDebugConfigRepository(dataSource, remoteRepository, resolver);
  }
}
