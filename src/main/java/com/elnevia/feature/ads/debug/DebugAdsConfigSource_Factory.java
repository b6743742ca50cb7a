/*
 * Builds DebugAdsConfigSource objects from an EndpointResolver, the AdsDebugConfigRepository and a
 * RemoteAdsConfigSource. The three providers are kept from create(). Every get() resolves them
 * afresh and forwards them to newInstance in that order, which matches the source's constructor.
 */
package com.elnevia.feature.ads.debug;

import com.elnevia.feature.ads.config.EndpointResolver;
import com.elnevia.feature.ads.config.RemoteAdsConfigSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugAdsConfigSource_Factory implements Factory<DebugAdsConfigSource> {
  private final Provider<EndpointResolver> resolverProvider;

  private final Provider<AdsDebugConfigRepository> debugConfigProvider;

  private final Provider<RemoteAdsConfigSource> remoteProvider;

  private DebugAdsConfigSource_Factory(Provider<EndpointResolver> resolverProvider,
      Provider<AdsDebugConfigRepository> debugConfigProvider,
      Provider<RemoteAdsConfigSource> remoteProvider) {
    this.resolverProvider = resolverProvider;
    this.debugConfigProvider = debugConfigProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public DebugAdsConfigSource get() {
    // Each provider is queried in the order resolver, debug config, remote, and the factory caches
    // none of the results.
    return newInstance(resolverProvider.get(), debugConfigProvider.get(), remoteProvider.get());
  }

  public static DebugAdsConfigSource_Factory create(Provider<EndpointResolver> resolverProvider,
      Provider<AdsDebugConfigRepository> debugConfigProvider,
      Provider<RemoteAdsConfigSource> remoteProvider) {
    return new DebugAdsConfigSource_Factory(resolverProvider, debugConfigProvider, remoteProvider);
  }

  /**
   * The direct constructor call used by get(); callers that already hold all three dependencies
   * can also use it.
   */
  public static DebugAdsConfigSource newInstance(EndpointResolver resolver,
      AdsDebugConfigRepository debugConfig, RemoteAdsConfigSource remote) {
    return new DebugAdsConfigSource(resolver, debugConfig, remote);
  }
}
