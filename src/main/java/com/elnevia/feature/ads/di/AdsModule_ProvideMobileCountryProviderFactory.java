/*
 * Provides the MobileCountryProvider interface from a NetworkMobileCountryProvider. On each call,
 * get() resolves the network-based implementation, passes it to
 * AdsModule.INSTANCE.provideMobileCountryProvider, and returns the result after a null check.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.policy.MobileCountryProvider;
import com.elnevia.feature.ads.policy.NetworkMobileCountryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideMobileCountryProviderFactory implements Factory<MobileCountryProvider> {
  /**
   * Provider of the concrete class; its instance is not fetched until get() runs.
   */
  private final Provider<NetworkMobileCountryProvider> providerProvider;

  private AdsModule_ProvideMobileCountryProviderFactory(
      Provider<NetworkMobileCountryProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public MobileCountryProvider get() {
    return provideMobileCountryProvider(providerProvider.get());
  }

  public static AdsModule_ProvideMobileCountryProviderFactory create(
      Provider<NetworkMobileCountryProvider> providerProvider) {
    return new AdsModule_ProvideMobileCountryProviderFactory(providerProvider);
  }

  public static MobileCountryProvider provideMobileCountryProvider(
      NetworkMobileCountryProvider provider) {
    // A null from the module method raises an exception here, so this binding never yields a null
    // country provider.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideMobileCountryProvider(provider));
  }
}
