/*
 * Exposes MapModule's CurrentLocationHandler to Dagger. It takes no dependencies, and each get()
 * invokes the module method again, since this class caches nothing.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.handlers.CurrentLocationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideCurrentLocationHandlerFactory implements Factory<CurrentLocationHandler> {
  private final MapModule module;

  public MapModule_ProvideCurrentLocationHandlerFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public CurrentLocationHandler get() {
    return provideCurrentLocationHandler(module);
  }

  public static MapModule_ProvideCurrentLocationHandlerFactory create(MapModule module) {
    return new MapModule_ProvideCurrentLocationHandlerFactory(module);
  }

  public static CurrentLocationHandler provideCurrentLocationHandler(MapModule instance) {
    // A null from the module method becomes a NullPointerException here instead of a later failure
    // at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentLocationHandler());
  }
}
