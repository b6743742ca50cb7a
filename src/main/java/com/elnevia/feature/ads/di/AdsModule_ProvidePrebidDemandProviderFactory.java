/*
 * Provides the PrebidDemandProvider interface from DefaultPrebidDemandProvider. get() resolves the
 * default implementation, routes it through AdsModule.INSTANCE.providePrebidDemandProvider, and
 * returns that method's non-null result.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.prebid.DefaultPrebidDemandProvider;
import com.elnevia.feature.ads.prebid.PrebidDemandProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvidePrebidDemandProviderFactory implements Factory<PrebidDemandProvider> {
  /**
   * Holds only a provider, so the default demand provider is resolved when get() runs, not when
   * create() is called.
   */
  private final Provider<DefaultPrebidDemandProvider> providerProvider;

  private AdsModule_ProvidePrebidDemandProviderFactory(
      Provider<DefaultPrebidDemandProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public PrebidDemandProvider get() {
    return providePrebidDemandProvider(providerProvider.get());
  }

  public static AdsModule_ProvidePrebidDemandProviderFactory create(
      Provider<DefaultPrebidDemandProvider> providerProvider) {
    return new AdsModule_ProvidePrebidDemandProviderFactory(providerProvider);
  }

  public static PrebidDemandProvider providePrebidDemandProvider(
      DefaultPrebidDemandProvider provider) {
    // A null from the module method becomes an exception rather than a null binding.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.providePrebidDemandProvider(provider));
  }
}
