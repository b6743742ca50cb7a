/*
 * Reports OCR search as available only when a current dialect is set and the OCR wrapper supports
 * its language code. A null dialect gives false.
 */
package com.elnevia.android.ui.search.ocr

import com.elnevia.ocr.components.models.W3WOcrWrapper
import com.elnevia.sdkwrapper.model.W3wSDKModel

class OcrSearchAvailabilityImpl(private val ocrWrapper: W3WOcrWrapper) : OcrSearchAvailability {
    override fun isOcrSearchAvailable(): Boolean {
        return W3wSDKModel.currentDialect?.let { ocrWrapper.supportsLanguage(it.languageCode) }
            ?: false
    }
}
