/*
 * Holds the platform being connected and the scan progress, which is idle, scanning, found with
 * the decoded text, or not found with its cause.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import com.elnevia.feature.connectedplatforms.impl.model.Platform

data class QRCodeScanState(
    val platform: Platform,
    val qrState: QrState = QrState.Idle,
) {
    sealed class QrState {
        data object Idle : QrState()
        data object Scanning : QrState()
        data class Found(val code: String) : QrState()
        data class NotFound(val error: Throwable) : QrState()
    }
}
