package com.elnevia.feature.ocr.impl.util

/**
 * Origin of an OCR scan attempt.
 */
enum class OcrScanSource {
    Live,
    Preview,
    /**
     * In connected platform analytics, Photo and Import both report scan_mode "unknown".
     */
    Photo,
    Import,
}
