/*
 * Records QRCodeScanViewModel's class name as the string key of its key-set entry, the same name
 * the binds-module key uses.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

public final class QRCodeScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QRCodeScanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanViewModel";
}
