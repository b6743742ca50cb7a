/*
 * Supplies KeyModule's key-set entry without state. get() and provide() both return
 * KeyModule.provide(), and create() always returns one shared instance.
 */
package com.elnevia.android.feature.settings.debug;

import dagger.internal.Factory;

public final class DebugSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers building the shared instance until create() first touches it; JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final DebugSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
