/*
 * Supplies Dagger with the compass screen's LocationHandler by passing a Context from the injected
 * provider to CompassModule.provideLocationHandler. The Context is fetched again on every get(),
 * and no handler is cached here, so whether callers share one handler depends on the module and on
 * how the component scopes this binding.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.map.handlers.LocationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompassModule_ProvideLocationHandlerFactory implements Factory<LocationHandler> {
  private final CompassModule module;

  private final Provider<Context> contextProvider;

  public CompassModule_ProvideLocationHandlerFactory(CompassModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHandler get() {
    return provideLocationHandler(module, contextProvider.get());
  }

  public static CompassModule_ProvideLocationHandlerFactory create(CompassModule module, Provider<Context> contextProvider) {
    return new CompassModule_ProvideLocationHandlerFactory(module, contextProvider);
  }

  public static LocationHandler provideLocationHandler(CompassModule module, Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.provideLocationHandler(context));
  }
}
