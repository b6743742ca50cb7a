/*
 * Wires RemoteAdsConfigSource for Dagger from a remote config repository, the endpoint resolver
 * and the installed app version, each held as a provider. create captures the providers. get()
 * resolves them in constructor order and delegates to newInstance, which only calls the
 * constructor.
 */
package com.elnevia.feature.ads.config;

import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteAdsConfigSource_Factory implements Factory<RemoteAdsConfigSource> {
  private final Provider<AdsRemoteConfigRepository> repositoryProvider;

  private final Provider<EndpointResolver> endpointsProvider;

  private final Provider<InstalledAppVersion> installedVersionProvider;

  private RemoteAdsConfigSource_Factory(
      Provider<AdsRemoteConfigRepository> repositoryProvider,
      Provider<EndpointResolver> endpointsProvider,
      Provider<InstalledAppVersion> installedVersionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.endpointsProvider = endpointsProvider;
    this.installedVersionProvider = installedVersionProvider;
  }

  @Override
  public RemoteAdsConfigSource get() {
    // The three providers are queried in this order on every call, and the factory caches nothing,
    // so two get() calls give two separate RemoteAdsConfigSource objects.
    return newInstance(repositoryProvider.get(), endpointsProvider.get(), installedVersionProvider.get());
  }

  public static RemoteAdsConfigSource_Factory create(
      Provider<AdsRemoteConfigRepository> repositoryProvider,
      Provider<EndpointResolver> endpointsProvider,
      Provider<InstalledAppVersion> installedVersionProvider) {
    return new RemoteAdsConfigSource_Factory(repositoryProvider, endpointsProvider, installedVersionProvider);
  }

  public static RemoteAdsConfigSource newInstance(AdsRemoteConfigRepository repository,
      EndpointResolver endpoints, InstalledAppVersion installedVersion) {
    return new RemoteAdsConfigSource(repository, endpoints, installedVersion);
  }
}
