/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() returns one shared instance,
 * built on first use, and get() boxes the value, which is always true, for the key-set entry.
 */
package com.elnevia.android.feature.settings.languages.share;

import dagger.internal.Factory;

public final class ShareLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareLanguageSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
