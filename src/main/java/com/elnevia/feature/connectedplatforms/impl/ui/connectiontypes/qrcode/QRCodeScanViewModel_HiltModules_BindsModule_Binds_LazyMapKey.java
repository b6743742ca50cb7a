/*
 * Records the view model's fully qualified class name as a string, the lazy key for its view-model
 * map entry.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

public final class QRCodeScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static QRCodeScanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanViewModel";
}
