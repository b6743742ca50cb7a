/*
 * Exposes the AdRequestFactory interface. get() obtains a DefaultAdRequestFactory from its
 * provider, passes it to AdsModule.INSTANCE.provideAdRequestFactory, and returns that method's
 * result.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.request.AdRequestFactory;
import com.elnevia.feature.ads.request.DefaultAdRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideAdRequestFactoryFactory implements Factory<AdRequestFactory> {
  private final Provider<DefaultAdRequestFactory> factoryProvider;

  private AdsModule_ProvideAdRequestFactoryFactory(
      Provider<DefaultAdRequestFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AdRequestFactory get() {
    return provideAdRequestFactory(factoryProvider.get());
  }

  public static AdsModule_ProvideAdRequestFactoryFactory create(
      Provider<DefaultAdRequestFactory> factoryProvider) {
    return new AdsModule_ProvideAdRequestFactoryFactory(factoryProvider);
  }

  public static AdRequestFactory provideAdRequestFactory(DefaultAdRequestFactory factory) {
    // checkNotNullFromProvides throws if the module method returns null, so a null factory is
    // reported here rather than at a later use.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideAdRequestFactory(factory));
  }
}
