/*
 * Supplies Dagger with the launch screen's LocationHandler by giving
 * LaunchModule.provideLocationHandler a Context taken from its provider at call time. The factory
 * keeps only the module and the provider, so each get() runs the module method again.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.map.handlers.LocationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvideLocationHandlerFactory implements Factory<LocationHandler> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  public LaunchModule_ProvideLocationHandlerFactory(LaunchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHandler get() {
    return provideLocationHandler(module, contextProvider.get());
  }

  public static LaunchModule_ProvideLocationHandlerFactory create(LaunchModule module, Provider<Context> contextProvider) {
    return new LaunchModule_ProvideLocationHandlerFactory(module, contextProvider);
  }

  public static LocationHandler provideLocationHandler(LaunchModule module, Context context) {
    // A null handler from LaunchModule fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideLocationHandler(context));
  }
}
