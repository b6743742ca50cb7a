/*
 * Exposes KeyModule's key-set entry to Dagger as a Factory<Boolean>. get() always yields true, and
 * a single shared factory comes from the lazily initialised holder.
 */
package com.elnevia.feature.connectedplatforms.impl;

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
