/*
 * Lists the one-off effects the QR scan view model sends for the activity to act on.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import com.elnevia.core.model.DeviceLinkParams

sealed class QRCodeScanEffect {

    data class ScanSuccess(val params: DeviceLinkParams) : QRCodeScanEffect()

    data class ResolveBranchShortLink(val code: String) : QRCodeScanEffect()
}
