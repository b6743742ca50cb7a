/*
 * Builds AdsRemoteConfigRepository instances for Dagger from five providers: a config fetcher, a
 * cache data source, a foreground monitor, an application CoroutineScope and a QA control store.
 * get resolves each provider in constructor-argument order and passes the results to newInstance,
 * which calls the repository constructor directly. create only wraps the providers and resolves
 * nothing, so dependencies are looked up only when get runs.
 */
package com.elnevia.feature.ads.remote;

import com.elnevia.feature.ads.core.AdsForegroundMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AdsRemoteConfigRepository_Factory implements Factory<AdsRemoteConfigRepository> {
  private final Provider<AdsConfigFetcher> fetcherProvider;

  private final Provider<AdsConfigCacheDataSource> cacheProvider;

  private final Provider<AdsForegroundMonitor> foregroundMonitorProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AdsQaControlStore> qaControlProvider;

  private AdsRemoteConfigRepository_Factory(Provider<AdsConfigFetcher> fetcherProvider,
      Provider<AdsConfigCacheDataSource> cacheProvider,
      Provider<AdsForegroundMonitor> foregroundMonitorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AdsQaControlStore> qaControlProvider) {
    this.fetcherProvider = fetcherProvider;
    this.cacheProvider = cacheProvider;
    this.foregroundMonitorProvider = foregroundMonitorProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.qaControlProvider = qaControlProvider;
  }

  @Override
  public AdsRemoteConfigRepository get() {
    // Nothing is cached here: every call resolves all five providers again and constructs a fresh
    // repository.
    return newInstance(fetcherProvider.get(), cacheProvider.get(), foregroundMonitorProvider.get(), applicationScopeProvider.get(), qaControlProvider.get());
  }

  public static AdsRemoteConfigRepository_Factory create(
      Provider<AdsConfigFetcher> fetcherProvider,
      Provider<AdsConfigCacheDataSource> cacheProvider,
      Provider<AdsForegroundMonitor> foregroundMonitorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AdsQaControlStore> qaControlProvider) {
    return new AdsRemoteConfigRepository_Factory(fetcherProvider, cacheProvider, foregroundMonitorProvider, applicationScopeProvider, qaControlProvider);
  }

  /**
   * Constructs directly from already-resolved dependencies, bypassing the providers; the argument
   * order matches the repository constructor's.
   */
  public static AdsRemoteConfigRepository newInstance(AdsConfigFetcher fetcher,
      AdsConfigCacheDataSource cache, AdsForegroundMonitor foregroundMonitor,
      CoroutineScope applicationScope, AdsQaControlStore qaControlStore) {
    return new AdsRemoteConfigRepository(fetcher, cache, foregroundMonitor, applicationScope, qaControlStore);
  }
}
