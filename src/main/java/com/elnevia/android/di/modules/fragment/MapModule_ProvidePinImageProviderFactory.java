/*
 * Exposes a PinImageProvider backed by a Provider<PinImageProviderImpl>. get() resolves the
 * implementation, and MapModule's provide method turns it into the null-checked PinImageProvider
 * result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.utils.PinImageProvider;
import com.elnevia.android.utils.PinImageProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvidePinImageProviderFactory implements Factory<PinImageProvider> {
  private final MapModule module;

  /**
   * Supplies the concrete implementation. Only the MapModule method decides what is exposed as
   * PinImageProvider.
   */
  private final Provider<PinImageProviderImpl> pinImageProvider;

  public MapModule_ProvidePinImageProviderFactory(MapModule module,
      Provider<PinImageProviderImpl> pinImageProvider) {
    this.module = module;
    this.pinImageProvider = pinImageProvider;
  }

  @Override
  public PinImageProvider get() {
    return providePinImageProvider(module, pinImageProvider.get());
  }

  public static MapModule_ProvidePinImageProviderFactory create(MapModule module,
      Provider<PinImageProviderImpl> pinImageProvider) {
    return new MapModule_ProvidePinImageProviderFactory(module, pinImageProvider);
  }

  public static PinImageProvider providePinImageProvider(MapModule instance,
      PinImageProviderImpl pinImageProvider) {
    // Rejects a null from the module with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePinImageProvider(pinImageProvider));
  }
}
