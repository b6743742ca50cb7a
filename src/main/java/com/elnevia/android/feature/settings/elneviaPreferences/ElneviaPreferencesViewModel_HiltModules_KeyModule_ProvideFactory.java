/*
 * Supplies the key-set entry for ElneviaPreferencesViewModel through one shared factory whose
 * get() boxes KeyModule's constant true.
 */
package com.elnevia.android.feature.settings.elneviaPreferences;

import dagger.internal.Factory;

public final class ElneviaPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ElneviaPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ElneviaPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised on the first create() call, so the single instance is built once, only when first
   * needed.
   */
  private static final class InstanceHolder {
    static final ElneviaPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ElneviaPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
