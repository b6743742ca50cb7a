/*
 * Supplies KeyModule's marker value as a Factory. create returns one shared instance, and get
 * delegates to KeyModule.provide.
 */
package com.elnevia.feature.connectedplatforms.automotive;

import dagger.internal.Factory;

public final class AutomotiveScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AutomotiveScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AutomotiveScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The class is initialized on first access, which creates INSTANCE once and thread-safely.
   */
  private static final class InstanceHolder {
    static final AutomotiveScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutomotiveScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
