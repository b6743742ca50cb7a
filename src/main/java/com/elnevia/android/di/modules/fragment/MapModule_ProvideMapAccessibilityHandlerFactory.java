/*
 * Yields a MapAccessibilityHandler by passing a Context from its provider to MapModule. Each get()
 * resolves the Context fresh, and the static method null-checks what the module returns.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.map.MapAccessibilityHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapAccessibilityHandlerFactory implements Factory<MapAccessibilityHandler> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideMapAccessibilityHandlerFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapAccessibilityHandler get() {
    // This factory caches no result. Two get() calls invoke the module twice and may yield
    // distinct handlers.
    return provideMapAccessibilityHandler(module, contextProvider.get());
  }

  public static MapModule_ProvideMapAccessibilityHandlerFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideMapAccessibilityHandlerFactory(module, contextProvider);
  }

  public static MapAccessibilityHandler provideMapAccessibilityHandler(MapModule instance,
      Context context) {
    // A null result is rejected with an exception rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMapAccessibilityHandler(context));
  }
}
