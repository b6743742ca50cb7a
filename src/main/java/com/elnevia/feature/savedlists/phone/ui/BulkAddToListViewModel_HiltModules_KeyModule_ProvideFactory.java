/*
 * Exposes KeyModule.provide as a Dagger Factory. create returns one shared instance, and get
 * returns the true that KeyModule.provide gives back.
 */
package com.elnevia.feature.savedlists.phone.ui;

import dagger.internal.Factory;

public final class BulkAddToListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is auto-boxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static BulkAddToListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BulkAddToListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final BulkAddToListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulkAddToListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
