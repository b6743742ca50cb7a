/*
 * Defines the closed set of effects an OCR screen can emit, so a `when` over OcrEffect can be
 * exhaustive without an else branch. Some effects carry scanned address lists, a QR code string or
 * device-link params, and the rest carry no data.
 */
package com.elnevia.feature.ocr.impl

import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WSuggestion

sealed class OcrEffect {
    data class NavigateToMap(val addresses: List<W3WAddress>) : OcrEffect()

    data class ShareAddresses(val addresses: List<W3WAddress>) : OcrEffect()

    data class SuggestionSelected(
        val scannedSuggestion: W3WSuggestion,
        val isSavedLocation: Boolean,
    ) : OcrEffect()

    data class NavigateToBulkAddToList(val addresses: List<W3WAddress>) : OcrEffect()

    data class ResolveConnectedPlatformLink(val qrCode: String) : OcrEffect()

    data class ConnectedPlatformDetected(
        val params: DeviceLinkParams,
    ) : OcrEffect()

    data class NavigateToConnectedPlatforms(
        val params: DeviceLinkParams,
    ) : OcrEffect()

    /**
     * Effects without a payload are singletons, so every emission is the same instance and
     * compares equal.
     */
    object OpenImportPhoto : OcrEffect()

    data object ShowSaveLimitReached : OcrEffect()

    object ShowPaywallImport : OcrEffect()

    object ShowPaywallLiveScan : OcrEffect()
}
