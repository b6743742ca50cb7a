/*
 * Holds an automotive platform together with the current stage of its QR scan, which starts at
 * Idle.
 */
package com.elnevia.feature.connectedplatforms.automotive

import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel

data class AutomotiveScanState(
    val platform: AutomotivePlatformUiModel,
    val qrState: QrState = QrState.Idle
) {
    /**
     * Each scan stage is one subtype; only Found carries a code, and only NotFound carries an
     * error.
     */
    sealed class QrState {
        data object Idle : QrState()

        data object Scanning : QrState()

        data class Found(val code: String) : QrState()

        data class NotFound(val error: Throwable) : QrState()
    }
}
