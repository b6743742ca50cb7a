package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import androidx.lifecycle.LifecycleOwner

sealed class QRCodeScanAction {

    /**
     * Carries the lifecycle owner that the camera preview is tied to.
     */
    data class StartPreview(val lifecycleOwner: LifecycleOwner) : QRCodeScanAction()

    /**
     * Result of resolving a Branch short link: the scanned [originalCode] and its
     * [canonicalUrl], if any.
     */
    data class BranchShortLinkResolved(
        val originalCode: String,
        val canonicalUrl: String?
    ) : QRCodeScanAction()

    data object ConsumeEffect : QRCodeScanAction()
}
