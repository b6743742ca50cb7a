/*
 * Adapts an OCR engine into an image data source that turns images into text suggestions in one
 * chosen language. The engine is built at construction for EN_GB, and is built again on
 * setLanguage and on the first start after stop. Scans run on one shared IO scope. Once stop has
 * deleted the engine, scans are refused until start succeeds.
 */
package com.elnevia.java.ocr.datasource

import com.elnevia.core.datasource.image.W3WLanguageSupportImageDataSource
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.java.ocr.util.scan
import com.elnevia.java.ocr.wrapper.OCREngine
import com.elnevia.java.ocr.wrapper.W3WOCREngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class W3WTesseractImageDataSource(
    private val pathToTessData: String
) : W3WLanguageSupportImageDataSource {
    /**
     * Starts false, so a new instance can scan without calling start first.
     */
    private var isStopped: Boolean = false
    /**
     * The SupervisorJob means one failed scan job does not cancel the other scans in this scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var language: W3WLanguage = W3WRFC5646Language.EN_GB

    @Throws(UnsupportedOperationException::class)
    override fun setLanguage(language: W3WLanguage) {
        // Support is checked against the current engine's languages before that engine is
        // replaced.
        if (supportsLanguage(language)) {
            this.language = language
            engine = W3WOCREngine.newOcrEngine(language.w3wCode, pathToTessData)
        } else {
            throw UnsupportedOperationException("Language ${language.w3wCode} is not supported")
        }
    }

    override fun supportsLanguage(language: W3WLanguage): Boolean =
        engine.availableLanguages().contains(language.w3wCode)

    private val cachedSupportedLanguages: MutableList<W3WLanguage> = mutableListOf()

    override fun availableLanguages(): List<W3WLanguage> {
        // The cache is filled on the first call only. If no language matched, it stays empty and
        // is computed again on each call.
        if (cachedSupportedLanguages.isEmpty()) {
            cachedSupportedLanguages.addAll(W3WRFC5646Language.entries.filter {
                engine.availableLanguages().contains(it.w3wCode)
            })
        }
        return cachedSupportedLanguages
    }

    /**
     * Declared after language, so its initializer reads the EN_GB default.
     */
    private var engine: OCREngine = W3WOCREngine.newOcrEngine(language.w3wCode, pathToTessData)

    override fun start(onReady: () -> Unit, onError: (W3WError) -> Unit) {
        try {
            // On a fresh instance nothing is rebuilt and onReady runs at once.
            if (isStopped) {
                engine = W3WOCREngine.newOcrEngine(language.w3wCode, pathToTessData)
                isStopped = false
            }
            onReady()
        } catch (e: Exception) {
            // If building the engine throws, isStopped stays true, so scan keeps reporting an
            // error.
            onError(W3WError(e.message))
        }
    }

    override fun scan(
        image: W3WImage,
        onScanning: () -> Unit,
        onDetected: (suggestions: List<String>) -> Unit,
        onError: (W3WError) -> Unit,
        onCompleted: () -> Unit
    ) {
        if (!isStopped) {
            engine.scan(
                image.bitmap,
                onScanning,
                onDetected,
                onError,
                onCompleted,
                coroutineScope
            )
        } else {
            onError(W3WError("Please call start() before scan()"))
        }
    }

    override fun stop() {
        // After this, start must build a new engine before scan works again.
        engine.deleteOCREngine()
        isStopped = true
    }

    companion object {
        @JvmStatic
        fun create(pathToTessData: String): W3WTesseractImageDataSource {
            return W3WTesseractImageDataSource(pathToTessData)
        }
    }
}
