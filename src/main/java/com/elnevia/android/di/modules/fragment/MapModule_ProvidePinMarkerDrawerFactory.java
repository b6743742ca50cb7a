/*
 * Creates a PinMarkerDrawer from a Context and a PinStateProvider through MapModule. get()
 * resolves the Context and then the pin state provider. It passes both to the static provide
 * method and returns the null-checked result.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.pinhandler.api.PinMarkerDrawer;
import com.elnevia.pinhandler.api.PinStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvidePinMarkerDrawerFactory implements Factory<PinMarkerDrawer> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds a Provider<PinStateProvider>. The markers handler factory asks for the same type, and
   * the pin state factory in this package produces it.
   */
  private final Provider<PinStateProvider> pinStateProvider;

  public MapModule_ProvidePinMarkerDrawerFactory(MapModule module,
      Provider<Context> contextProvider, Provider<PinStateProvider> pinStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pinStateProvider = pinStateProvider;
  }

  @Override
  public PinMarkerDrawer get() {
    return providePinMarkerDrawer(module, contextProvider.get(), pinStateProvider.get());
  }

  public static MapModule_ProvidePinMarkerDrawerFactory create(MapModule module,
      Provider<Context> contextProvider, Provider<PinStateProvider> pinStateProvider) {
    return new MapModule_ProvidePinMarkerDrawerFactory(module, contextProvider, pinStateProvider);
  }

  public static PinMarkerDrawer providePinMarkerDrawer(MapModule instance, Context context,
      PinStateProvider pinStateProvider) {
    // Throws a NullPointerException if the module returns a null drawer.
    return Preconditions.checkNotNullFromProvides(instance.providePinMarkerDrawer(context, pinStateProvider));
  }
}
