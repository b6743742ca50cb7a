/*
 * Offers KeyModule's marker as a Dagger Factory<Boolean>. get and provide both defer to
 * KeyModule.provide, which always returns true.
 */
package com.elnevia.android.feature.settings.photo;

import dagger.internal.Factory;

public final class PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotoScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
