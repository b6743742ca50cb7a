/*
 * Produces a NearestLocationProvider for the map fragment from two inputs, an SdkInterface and a
 * FlagResourceTranslator. Each input comes from its own provider, and both are passed to
 * MapModule.provideNearestLocationProvider. The translator input can come from
 * MapModule_ProvideFlagResourceTranslatorFactory, since a Dagger Factory is itself a Provider.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.flagprovider.FlagResourceTranslator;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideNearestLocationProviderFactory implements Factory<NearestLocationProvider> {
  private final MapModule module;

  /**
   * Source of the SDK dependency, queried once per get().
   */
  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<FlagResourceTranslator> flagResourceTranslatorProvider;

  public MapModule_ProvideNearestLocationProviderFactory(MapModule module,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FlagResourceTranslator> flagResourceTranslatorProvider) {
    this.module = module;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.flagResourceTranslatorProvider = flagResourceTranslatorProvider;
  }

  @Override
  public NearestLocationProvider get() {
    // Java evaluates arguments left to right, so the SDK provider is queried before the translator
    // provider on every call. Neither result is cached, so each get() sees whatever those
    // providers return at that moment.
    return provideNearestLocationProvider(module, sdkInterfaceProvider.get(), flagResourceTranslatorProvider.get());
  }

  public static MapModule_ProvideNearestLocationProviderFactory create(MapModule module,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FlagResourceTranslator> flagResourceTranslatorProvider) {
    return new MapModule_ProvideNearestLocationProviderFactory(module, sdkInterfaceProvider, flagResourceTranslatorProvider);
  }

  public static NearestLocationProvider provideNearestLocationProvider(MapModule module,
      SdkInterface sdkInterface,
      FlagResourceTranslator flagResourceTranslator) {
    // If the module returns null, checkNotNullFromProvides throws rather than letting the value be
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideNearestLocationProvider(sdkInterface, flagResourceTranslator));
  }
}
