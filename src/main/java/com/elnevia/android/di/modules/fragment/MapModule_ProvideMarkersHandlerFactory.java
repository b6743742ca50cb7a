/*
 * Assembles a MarkersHandler from five dependencies: a pin state provider, a pin marker drawer, a
 * pin image provider, an SDK interface and a map pin accessibility handler. Each is held as a
 * Provider and resolved in that order on every get(). The resolved values pass through the static
 * provide method to MapModule, whose result is null-checked. PinStateProvider, PinMarkerDrawer,
 * PinImageProvider and MapPinAccessibilityHandler are also the output types of other MapModule
 * factories in this package.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.MapPinAccessibilityHandler;
import com.elnevia.android.ui.map.handlers.MarkersHandler;
import com.elnevia.android.utils.PinImageProvider;
import com.elnevia.pinhandler.api.PinMarkerDrawer;
import com.elnevia.pinhandler.api.PinStateProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMarkersHandlerFactory implements Factory<MarkersHandler> {
  private final MapModule module;

  /**
   * Named pinStateProvider even though it is a Provider<PinStateProvider>. Calling get() on it
   * yields the PinStateProvider itself.
   */
  private final Provider<PinStateProvider> pinStateProvider;

  private final Provider<PinMarkerDrawer> pinMarkerDrawerProvider;

  /**
   * Likewise a Provider whose get() returns a PinImageProvider, not the PinImageProviderImpl
   * implementation.
   */
  private final Provider<PinImageProvider> pinImageProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<MapPinAccessibilityHandler> mapPinAccessibilityHandlerProvider;

  public MapModule_ProvideMarkersHandlerFactory(MapModule module,
      Provider<PinStateProvider> pinStateProvider,
      Provider<PinMarkerDrawer> pinMarkerDrawerProvider,
      Provider<PinImageProvider> pinImageProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<MapPinAccessibilityHandler> mapPinAccessibilityHandlerProvider) {
    this.module = module;
    this.pinStateProvider = pinStateProvider;
    this.pinMarkerDrawerProvider = pinMarkerDrawerProvider;
    this.pinImageProvider = pinImageProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.mapPinAccessibilityHandlerProvider = mapPinAccessibilityHandlerProvider;
  }

  @Override
  public MarkersHandler get() {
    // All five providers are resolved before the module is invoked. If any one throws, the build
    // stops and no MarkersHandler is made.
    return provideMarkersHandler(module, pinStateProvider.get(), pinMarkerDrawerProvider.get(), pinImageProvider.get(), sdkInterfaceProvider.get(), mapPinAccessibilityHandlerProvider.get());
  }

  public static MapModule_ProvideMarkersHandlerFactory create(MapModule module,
      Provider<PinStateProvider> pinStateProvider,
      Provider<PinMarkerDrawer> pinMarkerDrawerProvider,
      Provider<PinImageProvider> pinImageProvider, Provider<SdkInterface> sdkInterfaceProvider,
      Provider<MapPinAccessibilityHandler> mapPinAccessibilityHandlerProvider) {
    return new MapModule_ProvideMarkersHandlerFactory(module, pinStateProvider, pinMarkerDrawerProvider, pinImageProvider, sdkInterfaceProvider, mapPinAccessibilityHandlerProvider);
  }

  public static MarkersHandler provideMarkersHandler(MapModule instance,
      PinStateProvider pinStateProvider, PinMarkerDrawer pinMarkerDrawer,
      PinImageProvider pinImageProvider, SdkInterface sdkInterface,
      MapPinAccessibilityHandler mapPinAccessibilityHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkersHandler(pinStateProvider, pinMarkerDrawer, pinImageProvider, sdkInterface, mapPinAccessibilityHandler));
  }
}
