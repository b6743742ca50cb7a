/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>. create() returns one shared instance
 * built on first use, and get() boxes the result, which is always true, for the key-set entry.
 */
package com.elnevia.android.feature.settings.languages.secondary;

import dagger.internal.Factory;

public final class SecondaryLanguageResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SecondaryLanguageResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecondaryLanguageResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SecondaryLanguageResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondaryLanguageResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
