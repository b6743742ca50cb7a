/*
 * Builds a MapPinAccessibilityHandler from a Context via MapModule. The Context is pulled on each
 * get(), and the module's result is null-checked before it is returned.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.map.MapPinAccessibilityHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapPinAccessibilityHandlerFactory implements Factory<MapPinAccessibilityHandler> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideMapPinAccessibilityHandlerFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapPinAccessibilityHandler get() {
    // MapModule_ProvideMarkersHandlerFactory depends on a Provider of this same type. Handlers of
    // this kind therefore feed into marker handling.
    return provideMapPinAccessibilityHandler(module, contextProvider.get());
  }

  public static MapModule_ProvideMapPinAccessibilityHandlerFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideMapPinAccessibilityHandlerFactory(module, contextProvider);
  }

  public static MapPinAccessibilityHandler provideMapPinAccessibilityHandler(MapModule instance,
      Context context) {
    // Throws instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideMapPinAccessibilityHandler(context));
  }
}
