/*
 * Supplies the KeyModule key-set value through a single shared factory: create returns the lazily
 * held instance, and get and provide both return
 * PlanManagementViewModel_HiltModules.KeyModule.provide(), which is true.
 */
package com.elnevia.feature.subscription.ui.planmanagement;

import dagger.internal.Factory;

public final class PlanManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the instance until create first runs.
   */
  private static final class InstanceHolder {
    static final PlanManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
