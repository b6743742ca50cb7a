/*
 * Declares a single check for whether OCR search can be offered.
 */
package com.elnevia.android.ui.search.ocr

interface OcrSearchAvailability {
    fun isOcrSearchAvailable(): Boolean
}
