/*
 * Supplies the constant key-set marker for the QA report view model by delegating to the key
 * module.
 */
package com.elnevia.android.feature.settings.debug.qa;

import dagger.internal.Factory;

public final class AdsQaReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdsQaReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared stateless instance, which the holder class creates on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdsQaReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdsQaReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdsQaReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
