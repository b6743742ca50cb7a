/*
 * Supplies KeyModule's marker value as a Dagger Factory<Boolean>. Both get and provide delegate to
 * KeyModule.provide, so the result is always true.
 */
package com.elnevia.android.feature.settings.maptype;

import dagger.internal.Factory;

public final class MapPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance lazily, on first use, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MapPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
