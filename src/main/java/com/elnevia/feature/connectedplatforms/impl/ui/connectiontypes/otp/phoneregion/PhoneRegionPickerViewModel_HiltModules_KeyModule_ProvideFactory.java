/*
 * Supplies the Boolean value of KeyModule's map entry through one shared factory. Both get and
 * provide delegate to KeyModule.provide.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion;

import dagger.internal.Factory;

/**
 * Factory for the key binding declared in {@link PhoneRegionPickerViewModel_HiltModules.KeyModule}.
 */
public final class PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance from InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneRegionPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on first access, so the single instance is created
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneRegionPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
