/*
 * Decides OCR support by checking the SDK's current dialect language against two recognizers, the
 * ML Kit factory and the injected Tesseract source. Support from either one is enough.
 */
package com.elnevia.core.data.datasource

import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.w3WLanguage
import javax.inject.Inject

class FeatureSupportedDataSourceImpl @Inject constructor(
    private val w3WTesseractImageDataSource: W3WTesseractImageDataSource
) : FeatureSupportedDataSource {
    /**
     * The getter runs on every read, so it follows dialect changes. A null dialect or language
     * gives false, and Tesseract is asked only when ML Kit says no.
     */
    override val isOcrSupported: Boolean
        get() = W3wSDKModel.currentDialect?.w3WLanguage?.let {
            W3WMLKitImageDataSourceFactory.supportsLanguage(it)
                    || w3WTesseractImageDataSource.supportsLanguage(it)
        } ?: false
}
