/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so get() and the static provide() both
 * return that method's constant true.
 */
package com.elnevia.android.feature.settings.display;

import dagger.internal.Factory;

public final class DisplayScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DisplayScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DisplayScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first use by create(), so every create() call returns
   * the same factory.
   */
  private static final class InstanceHolder {
    static final DisplayScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisplayScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
