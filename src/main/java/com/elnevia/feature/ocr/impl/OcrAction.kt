/*
 * Defines every event the OCR screen can dispatch as one closed set of types, so a handler using a
 * when over OcrAction can cover all cases. Singleton objects mark events with no payload, such as
 * clicks, while data classes carry the suggestion, options, toggle state or link parameters the
 * event needs.
 */
package com.elnevia.feature.ocr.impl

import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.options.W3WAutosuggestOptions

/**
 * Actions that can be dispatched from the OCR screen.
 */
sealed class OcrAction {
    object ShareClicked : OcrAction()
    object SaveClicked : OcrAction()
    object MapClicked : OcrAction()
    object ImportClicked : OcrAction()
    data class SuggestionSelectionChanged(
        val item: W3WSuggestion
    ) : OcrAction()

    data class SuggestionSelected(
        val suggestion: W3WSuggestion
    ) : OcrAction()

    data class InitializeScanner(
        val options: W3WAutosuggestOptions
    ) : OcrAction()

    data class ToggleLiveMode(
        val isLiveMode: Boolean
    ) : OcrAction()

    data class ToggleSelectAllMode(
        val isEnabled: Boolean
    ) : OcrAction()

    data class ToggleSelectMode(
        val isEnabled: Boolean
    ) : OcrAction()

    object ShutterClicked : OcrAction()
    object RetryPressed : OcrAction()
    object Resume : OcrAction()

    object ConsumeEffect : OcrAction()
    object BackPressed : OcrAction()

    /**
     * Sent by resolveConnectedPlatformLink with the scanned code and the resolved URL, which is
     * null when the short link resolves to nothing.
     */
    data class ConnectedPlatformLinkResolved(
        val qrCode: String,
        val canonicalUrl: String?
    ) : OcrAction()

    data class ConnectedPlatformConfirmed(
        val params: DeviceLinkParams
    ) : OcrAction()

    data class ConnectedPlatformDismissed(
        val params: DeviceLinkParams
    ) : OcrAction()
}
