package com.elnevia.ocr.components.ui

import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.image.W3WImage

/**
 * What the scanner shows: its progress, live or photo scanning, the addresses found and the
 * captured image they were found in.
 */
data class OcrScannerState(
    val state: State = State.Idle,
    val scanningType: ScanningType = ScanningType.Photo,
    val foundItems: List<W3WSuggestion> = emptyList(),
    val capturedImage: W3WImage? = null,
    val isImport: Boolean = false,
) {
    enum class State { Idle, Scanning, Detected, Validating, Found, NotFound }

    enum class ScanningType { Live, Photo }
}
