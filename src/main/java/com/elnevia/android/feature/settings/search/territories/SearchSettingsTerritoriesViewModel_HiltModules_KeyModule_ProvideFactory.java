/*
 * Supplies the key-set entry for SearchSettingsTerritoriesViewModel through one shared factory
 * whose get() boxes KeyModule's constant true.
 */
package com.elnevia.android.feature.settings.search.territories;

import dagger.internal.Factory;

public final class SearchSettingsTerritoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchSettingsTerritoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchSettingsTerritoriesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised on the first create() call, so the single instance is built once, when first
   * needed.
   */
  private static final class InstanceHolder {
    static final SearchSettingsTerritoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchSettingsTerritoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
