/*
 * Provides the AdsConfigProvider interface. get() resolves a BuildAdsConfigProvider, passes it
 * through the module's provideAdsConfigProvider$ads_release method, and returns the result.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.config.BuildAdsConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideAdsConfigProvider$ads_releaseFactory implements Factory<AdsConfigProvider> {
  /**
   * Resolved on every get(); the factory holds no provider instance between calls.
   */
  private final Provider<BuildAdsConfigProvider> providerProvider;

  private AdsModule_ProvideAdsConfigProvider$ads_releaseFactory(
      Provider<BuildAdsConfigProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AdsConfigProvider get() {
    return provideAdsConfigProvider$ads_release(providerProvider.get());
  }

  public static AdsModule_ProvideAdsConfigProvider$ads_releaseFactory create(
      Provider<BuildAdsConfigProvider> providerProvider) {
    return new AdsModule_ProvideAdsConfigProvider$ads_releaseFactory(providerProvider);
  }

  public static AdsConfigProvider provideAdsConfigProvider$ads_release(
      BuildAdsConfigProvider provider) {
    // A null from the module method makes checkNotNullFromProvides throw, so the interface binding
    // is never satisfied with null.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideAdsConfigProvider$ads_release(provider));
  }
}
