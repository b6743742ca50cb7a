/*
 * Supplies the true value that marks QRCodeScanViewModel in Hilt's view-model key set, delegating
 * to KeyModule.provide.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

import dagger.internal.Factory;

public final class QRCodeScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean.
    return provide();
  }

  public static QRCodeScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QRCodeScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared instance, created when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final QRCodeScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QRCodeScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
