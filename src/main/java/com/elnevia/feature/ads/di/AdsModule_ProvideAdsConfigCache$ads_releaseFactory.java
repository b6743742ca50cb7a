/*
 * Supplies the AdsConfigCacheDataSource interface. get() resolves a FileAdsConfigCacheDataSource,
 * hands it to the module's provideAdsConfigCache$ads_release method, and returns whatever that
 * method gives back.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.remote.AdsConfigCacheDataSource;
import com.elnevia.feature.ads.remote.FileAdsConfigCacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideAdsConfigCache$ads_releaseFactory implements Factory<AdsConfigCacheDataSource> {
  /**
   * Only the file-backed implementation is requested here; the module method decides what
   * consumers receive under the interface type.
   */
  private final Provider<FileAdsConfigCacheDataSource> dataSourceProvider;

  private AdsModule_ProvideAdsConfigCache$ads_releaseFactory(
      Provider<FileAdsConfigCacheDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AdsConfigCacheDataSource get() {
    return provideAdsConfigCache$ads_release(dataSourceProvider.get());
  }

  public static AdsModule_ProvideAdsConfigCache$ads_releaseFactory create(
      Provider<FileAdsConfigCacheDataSource> dataSourceProvider) {
    return new AdsModule_ProvideAdsConfigCache$ads_releaseFactory(dataSourceProvider);
  }

  public static AdsConfigCacheDataSource provideAdsConfigCache$ads_release(
      FileAdsConfigCacheDataSource dataSource) {
    // If the module method returns null, checkNotNullFromProvides throws an exception instead of
    // handing out a null cache.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideAdsConfigCache$ads_release(dataSource));
  }
}
