/*
 * Adapts KeyModule.provide() to a Dagger Factory<Boolean>. Both the instance get() and the static
 * provide() return that method's constant true.
 */
package com.elnevia.android.feature.settings.languages.primary;

import dagger.internal.Factory;

public final class PrimaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrimaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrimaryLanguageSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM runs this holder's initializer once, on the first create() call, so all later calls
   * return the same factory object.
   */
  private static final class InstanceHolder {
    static final PrimaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrimaryLanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
