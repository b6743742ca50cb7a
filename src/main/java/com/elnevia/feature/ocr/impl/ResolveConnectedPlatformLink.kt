package com.elnevia.feature.ocr.impl

import com.elnevia.core.data.util.resolveBranchShortLink
import com.elnevia.core.ui.base.BaseActivityCompose

/**
 * Resolves a short Branch link for a Connected Platform QR code.
 * Dispatches [OcrAction.ConnectedPlatformLinkResolved] with the resolved URL, which may be null.
 */
suspend fun resolveConnectedPlatformLink(
    activity: BaseActivityCompose,
    qrCode: String,
    onAction: (OcrAction) -> Unit
) {
    // onAction runs once, after resolution finishes, even with a null result; if resolution
    // throws, nothing is dispatched.
    val resolved = activity.resolveBranchShortLink(qrCode)
    onAction(OcrAction.ConnectedPlatformLinkResolved(qrCode, resolved))
}
