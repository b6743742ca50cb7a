/*
 * Contract through which the component injects dependencies into a QRCodeScanActivity.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

public interface QRCodeScanActivity_GeneratedInjector {
  void injectQRCodeScanActivity(QRCodeScanActivity qRCodeScanActivity);
}
