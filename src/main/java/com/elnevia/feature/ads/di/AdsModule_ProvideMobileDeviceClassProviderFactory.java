/*
 * Provides the MobileDeviceClassProvider interface from AndroidMobileDeviceClassProvider. get()
 * resolves the Android-based implementation and returns what
 * AdsModule.INSTANCE.provideMobileDeviceClassProvider produces from it, rejecting null.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.policy.AndroidMobileDeviceClassProvider;
import com.elnevia.feature.ads.policy.MobileDeviceClassProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideMobileDeviceClassProviderFactory implements Factory<MobileDeviceClassProvider> {
  /**
   * Resolved afresh on each get(); this factory stores no device class provider instance.
   */
  private final Provider<AndroidMobileDeviceClassProvider> providerProvider;

  private AdsModule_ProvideMobileDeviceClassProviderFactory(
      Provider<AndroidMobileDeviceClassProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public MobileDeviceClassProvider get() {
    return provideMobileDeviceClassProvider(providerProvider.get());
  }

  public static AdsModule_ProvideMobileDeviceClassProviderFactory create(
      Provider<AndroidMobileDeviceClassProvider> providerProvider) {
    return new AdsModule_ProvideMobileDeviceClassProviderFactory(providerProvider);
  }

  /**
   * The static entry used by get(); checkNotNullFromProvides throws if the module method hands
   * back null.
   */
  public static MobileDeviceClassProvider provideMobileDeviceClassProvider(
      AndroidMobileDeviceClassProvider provider) {
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideMobileDeviceClassProvider(provider));
  }
}
