/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() returns one shared instance,
 * built on first use, and get() boxes the value, which is always true, for the key-set entry.
 */
package com.elnevia.android.feature.settings.languages.secondary;

import dagger.internal.Factory;

public final class SecondaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SecondaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecondaryLanguageSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SecondaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
