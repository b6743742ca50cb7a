/*
 * Stateless Factory that returns the KeyModule's boxed true for the key set binding. create hands
 * out one shared instance, made on first use when InstanceHolder is initialized; the JVM's class
 * initialization rules make that step thread-safe.
 */
package com.elnevia.feature.connectedplatforms;

import dagger.internal.Factory;

public final class ConnectedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectedPlatformsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConnectedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedPlatformsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
