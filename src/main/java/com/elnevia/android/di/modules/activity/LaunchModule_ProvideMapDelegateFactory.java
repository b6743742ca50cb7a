/*
 * Exposes a MapDelegate binding: it obtains a MapDelegateImpl from its provider and passes it to
 * LaunchModule.provideMapDelegate. The module's result is returned typed as the MapDelegate
 * interface.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.ui.map.delegate.MapDelegate;
import com.elnevia.android.ui.map.delegate.MapDelegateImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideMapDelegateFactory implements Factory<MapDelegate> {
  private final LaunchModule module;

  private final Provider<MapDelegateImpl> mapDelegateImplProvider;

  private LaunchModule_ProvideMapDelegateFactory(LaunchModule module,
      Provider<MapDelegateImpl> mapDelegateImplProvider) {
    this.module = module;
    this.mapDelegateImplProvider = mapDelegateImplProvider;
  }

  @Override
  public MapDelegate get() {
    // The concrete delegate is requested from mapDelegateImplProvider on every call, and the
    // module decides which MapDelegate to return from it. A null return throws
    // NullPointerException in the static helper.
    return provideMapDelegate(module, mapDelegateImplProvider.get());
  }

  public static LaunchModule_ProvideMapDelegateFactory create(LaunchModule module,
      Provider<MapDelegateImpl> mapDelegateImplProvider) {
    return new LaunchModule_ProvideMapDelegateFactory(module, mapDelegateImplProvider);
  }

  public static MapDelegate provideMapDelegate(LaunchModule instance,
      MapDelegateImpl mapDelegateImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapDelegate(mapDelegateImpl));
  }
}
