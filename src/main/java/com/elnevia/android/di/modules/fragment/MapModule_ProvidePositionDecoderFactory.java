/*
 * Supplies a PositionDecoder to Dagger by delegating to MapModule.providePositionDecoder(). Both
 * get() and the static helper go through the same null check, so a null result from the module
 * fails with a NullPointerException and is never injected.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.map.decoder.PositionDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvidePositionDecoderFactory implements Factory<PositionDecoder> {
  private final MapModule module;

  public MapModule_ProvidePositionDecoderFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public PositionDecoder get() {
    return providePositionDecoder(module);
  }

  public static MapModule_ProvidePositionDecoderFactory create(MapModule module) {
    return new MapModule_ProvidePositionDecoderFactory(module);
  }

  public static PositionDecoder providePositionDecoder(MapModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePositionDecoder());
  }
}
