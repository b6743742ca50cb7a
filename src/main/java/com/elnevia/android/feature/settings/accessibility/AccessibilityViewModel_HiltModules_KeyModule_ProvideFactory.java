/*
 * Exposes KeyModule.provide() as a dependency-free factory. create() returns one shared instance,
 * and get() returns provide(), which is always true.
 */
package com.elnevia.android.feature.settings.accessibility;

import dagger.internal.Factory;

public final class AccessibilityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the boolean returned by provide() to fit the Factory<Boolean> type.
    return provide();
  }

  public static AccessibilityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccessibilityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Builds the shared instance the first time create() needs it.
   */
  private static final class InstanceHolder {
    static final AccessibilityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessibilityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
