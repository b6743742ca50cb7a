/*
 * Supplies BuildAdsConfigProvider instances to Dagger. It resolves an endpoint resolver, a remote
 * config source and a debug config source from their providers and passes them to the constructor.
 * create wraps the three providers once. Each later get() call asks every provider again and
 * builds a new object, so this factory keeps no instance of its own.
 */
package com.elnevia.feature.ads.config;

import com.elnevia.feature.ads.debug.DebugAdsConfigSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuildAdsConfigProvider_Factory implements Factory<BuildAdsConfigProvider> {
  private final Provider<EndpointResolver> resolverProvider;

  private final Provider<RemoteAdsConfigSource> remoteProvider;

  private final Provider<DebugAdsConfigSource> debugProvider;

  private BuildAdsConfigProvider_Factory(Provider<EndpointResolver> resolverProvider,
      Provider<RemoteAdsConfigSource> remoteProvider, Provider<DebugAdsConfigSource> debugProvider) {
    this.resolverProvider = resolverProvider;
    this.remoteProvider = remoteProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public BuildAdsConfigProvider get() {
    // Java evaluates arguments left to right, so the resolver is obtained before the remote and
    // debug sources.
    return newInstance(resolverProvider.get(), remoteProvider.get(), debugProvider.get());
  }

  public static BuildAdsConfigProvider_Factory create(
      Provider<EndpointResolver> resolverProvider,
      Provider<RemoteAdsConfigSource> remoteProvider, Provider<DebugAdsConfigSource> debugProvider) {
    return new BuildAdsConfigProvider_Factory(resolverProvider, remoteProvider, debugProvider);
  }

  public static BuildAdsConfigProvider newInstance(EndpointResolver resolver,
      RemoteAdsConfigSource remote, DebugAdsConfigSource debug) {
    return new BuildAdsConfigProvider(resolver, remote, debug);
  }
}
