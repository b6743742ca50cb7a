/*
 * Supplies MapViewViewModel's key-set entry through one shared factory; get() delegates to
 * KeyModule.provide().
 */
package com.elnevia.feature.mapview.ui;

import dagger.internal.Factory;

public final class MapViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the singleton until create() first touches it, and the JVM runs
   * that initialisation only once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final MapViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
