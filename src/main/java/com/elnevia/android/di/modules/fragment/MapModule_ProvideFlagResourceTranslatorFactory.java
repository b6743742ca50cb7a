/*
 * Resolves a FlagResourceTranslator for the map fragment by passing the Context from its provider
 * into MapModule.provideFlagResourceTranslator. A Dagger Factory is also a Provider, so this
 * factory can serve as the translator provider that
 * MapModule_ProvideNearestLocationProviderFactory takes.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.flagprovider.FlagResourceTranslator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideFlagResourceTranslatorFactory implements Factory<FlagResourceTranslator> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideFlagResourceTranslatorFactory(MapModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FlagResourceTranslator get() {
    // The Context is requested on each call, not stored, so the translator is built against
    // whatever Context the provider currently gives.
    return provideFlagResourceTranslator(module, contextProvider.get());
  }

  public static MapModule_ProvideFlagResourceTranslatorFactory create(MapModule module, Provider<Context> contextProvider) {
    return new MapModule_ProvideFlagResourceTranslatorFactory(module, contextProvider);
  }

  public static FlagResourceTranslator provideFlagResourceTranslator(MapModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideFlagResourceTranslator(context));
  }
}
