/*
 * Supplies the key-set entry for ShareSettingsViewModel through one shared factory whose get()
 * boxes KeyModule's constant true.
 */
package com.elnevia.android.feature.settings.share;

import dagger.internal.Factory;

public final class ShareSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised on the first create() call, so the instance is built once, when first needed.
   */
  private static final class InstanceHolder {
    static final ShareSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
