/*
 * Exposes KeyModule's true value as a Factory<Boolean>. create returns one shared instance from a
 * nested holder class, and get forwards through provide.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

import dagger.internal.Factory;

public final class PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneRegionPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built once, when create first loads this holder.
   */
  private static final class InstanceHolder {
    static final PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
