/*
 * Builds the AdsConfigFetcher from four dependencies: an Android Context, the EndpointResolver,
 * the AdsDebugConfigDataSource and an AdsQaControlStore. It passes them to
 * AdsModule.INSTANCE.provideAdsConfigFetcher. Unlike a plain constructor factory, the module
 * method chooses the concrete fetcher, and its result is checked for null before get() returns it.
 * Every get() resolves all four providers again.
 */
package com.elnevia.feature.ads.di;

import android.content.Context;

import com.elnevia.feature.ads.config.EndpointResolver;
import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource;
import com.elnevia.feature.ads.remote.AdsConfigFetcher;
import com.elnevia.feature.ads.remote.AdsQaControlStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideAdsConfigFetcherFactory implements Factory<AdsConfigFetcher> {
  private final Provider<Context> contextProvider;

  private final Provider<EndpointResolver> resolverProvider;

  private final Provider<AdsDebugConfigDataSource> dataSourceProvider;

  /**
   * Typed as the AdsQaControlStore interface, so the store's implementation comes from whatever
   * binds that interface, not from this factory.
   */
  private final Provider<AdsQaControlStore> qaControlProvider;

  private AdsModule_ProvideAdsConfigFetcherFactory(Provider<Context> contextProvider,
      Provider<EndpointResolver> resolverProvider,
      Provider<AdsDebugConfigDataSource> dataSourceProvider,
      Provider<AdsQaControlStore> qaControlProvider) {
    this.contextProvider = contextProvider;
    this.resolverProvider = resolverProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.qaControlProvider = qaControlProvider;
  }

  @Override
  public AdsConfigFetcher get() {
    // Argument order must stay context, resolver, debug config, QA control to match
    // provideAdsConfigFetcher.
    return provideAdsConfigFetcher(contextProvider.get(), resolverProvider.get(), dataSourceProvider.get(), qaControlProvider.get());
  }

  public static AdsModule_ProvideAdsConfigFetcherFactory create(Provider<Context> contextProvider,
      Provider<EndpointResolver> resolverProvider,
      Provider<AdsDebugConfigDataSource> dataSourceProvider,
      Provider<AdsQaControlStore> qaControlProvider) {
    return new AdsModule_ProvideAdsConfigFetcherFactory(contextProvider, resolverProvider, dataSourceProvider, qaControlProvider);
  }

  public static AdsConfigFetcher provideAdsConfigFetcher(Context context,
      EndpointResolver resolver, AdsDebugConfigDataSource debugConfig,
      AdsQaControlStore qaControl) {
    // Throws if the module returns null, so callers never receive a null fetcher.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideAdsConfigFetcher(context, resolver, debugConfig, qaControl));
  }
}
