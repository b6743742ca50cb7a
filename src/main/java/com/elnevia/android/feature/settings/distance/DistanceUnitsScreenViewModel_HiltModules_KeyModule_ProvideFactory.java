/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>, so both get() and the static provide()
 * yield that method's constant true.
 */
package com.elnevia.android.feature.settings.distance;

import dagger.internal.Factory;

public final class DistanceUnitsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DistanceUnitsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DistanceUnitsScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, when create() first touches it, so every create()
   * call returns one shared factory.
   */
  private static final class InstanceHolder {
    static final DistanceUnitsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DistanceUnitsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
