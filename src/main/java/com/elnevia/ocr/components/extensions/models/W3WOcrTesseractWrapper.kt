package com.elnevia.ocr.components.extensions.models

import android.graphics.Bitmap
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.java.ocr.wrapper.OCREngine
import com.elnevia.java.ocr.wrapper.W3WOCREngine
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.ocr.components.models.W3WOcrWrapper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implementation of [W3WOcrWrapper] to be used when you want to use Tesseract as your OCR library.
 *
 * @property pathToTessData full path to your Tess data files
 * */
public class W3WOcrTesseractWrapper(private val pathToTessData: String): W3WOcrWrapper {
    private lateinit var ocrEngine: OCREngine
    private var isStopped = false
    private var primaryLanguage: String? = null
    /**
     * The language list is read once, at construction, by opening and deleting a temporary engine.
     * start() and supportsLanguage() check against this list, so tess data files added to the
     * folder later are not seen.
     */
    private var cachedLanguages: List<String> = availableLanguages(pathToTessData)
    /**
     * One thread runs start, stop and scan tasks in the order they are submitted. A stop queued
     * after start deletes the engine that start created, and a scan queued after stop sees
     * isStopped and reports an error.
     */
    private val imageAnalyzerExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    public companion object {
        const val TAG = "W3WOcrTesseractWrapper"
        /**
         * Static method to check main tess data assets for which Languages are supported.
         *
         * @param tessData full path to your tess data files
         * @return List of supported languages that can be passed to [setLanguage] function.*/
        public fun availableLanguages(tessData: String): List<String> {
            // The engine is opened only to read its language list, and it is deleted before
            // returning so no engine outlives this call.
            val ocrEngine = W3WOCREngine.newOcrEngine("en", tessData)
            val languages = ocrEngine.availableLanguages()
            ocrEngine.deleteOCREngine()
            return languages
        }

        public fun supportsLanguage(languageCode: String, tessData: String): Boolean {
            val ocrEngine = W3WOCREngine.newOcrEngine("en", tessData)
            val supported = ocrEngine.availableLanguages().contains(languageCode)
            ocrEngine.deleteOCREngine()
            return supported
        }

        /**
         * If it's by design the [W3WOcrWrapper] supports more languages than one at time, i.e. TesseractOCR
         *
         * @return if is a [W3WOcrWrapper] with ability to call [setLanguage]
         * @see setLanguage
         */
        public fun allowsToSetLanguage(): Boolean  = true
    }

    private fun availableLanguages(): List<String> = cachedLanguages

    /**
     * secondaryLanguageCode is ignored. Only the primary language is kept, and start() validates
     * it.
     */
    override fun setLanguage(languageCode: String, secondaryLanguageCode: String?) {
        primaryLanguage = languageCode
    }

    /**
     * Call this method to Initialise your [W3WOcrWrapper] to be ready to be called via [scan] function.
     * Start will try to init the plugged OCR engine to process the frames via that [W3WOcrWrapper]
     *
     * @param readyListener callback with a Boolean result, if true you are good to call [scan] method.
     * @throws UnsupportedOperationException if called before [setLanguage].
     * @see setLanguage
     * @see scan
     * @see stop
     * */
    override fun start(readyListener: (Boolean, W3WError?) -> Unit) {
        // These checks run on the caller's thread, so a missing or unsupported language throws
        // from start() itself rather than reaching readyListener.
        primaryLanguage.let {
            if (it == null) {
                throw UnsupportedOperationException("primary language can not be null, " +
                        "please use setLanguage(languageCode) before start()")
            } else if (!availableLanguages().contains(it)) {
                throw UnsupportedOperationException("Language $it not supported")
            }
        }
        imageAnalyzerExecutor.submit {
            try {
                // Engine creation happens on the executor thread. Any exception is reported
                // through readyListener as SDK_ERROR with the exception message, and nothing is
                // thrown to the caller.
                W3WOCREngine.newOcrEngine(primaryLanguage, pathToTessData).apply {
                    ocrEngine = this

                }
                // The listener runs on the executor thread, so a scan it submits is queued after
                // this task and sees isStopped already cleared.
                readyListener(true, null)
                isStopped = false
            } catch (exception: Exception) {
                readyListener(false, W3WError(
                    exception.message
                ))
            }
        }
    }

    /**
     * Call this method to stop your [W3WOcrWrapper] via [start] function.
     *
     * If you plug your own implementation of [W3WOcrWrapper] via [W3WOcrActivity] you need to
     * manage closure of any OCR related components like ex. stop() function.
     *
     * It will delete the plugged OCR engine to be stopped and be ready to accept a new image from
     * the camera to be Scan and autosuggested by the dataProvider.
     *
     * @throws UninitializedPropertyAccessException if [ocrEngine] is not initialised and you have not called [start()] before [stop()].
     * @see start
     * @see scan
     * */
    override fun stop() {
        imageAnalyzerExecutor.submit {
            // If start() never created an engine, this throws on the executor thread. The
            // exception is held in the discarded Future, and isStopped keeps its previous value.
            ocrEngine.deleteOCREngine()
            isStopped = true
        }
    }

    /**
     * Executes the logic used to process the frame image.
     *
     * @param image Frame image data
     * @param dataProvider [W3WTextDataSource] to execute auto suggest method
     * @param options [W3WAutosuggestOptions] for dataProvider Auto suggest API
     * @param onScanning if you implemented your [W3WOcrWrapper] and need to notify [W3WOcrActivity] user is scanning
     * @param onDetected if you implemented your [W3WOcrWrapper] and need to notify [W3WOcrActivity] user image is potentially detected words
     * @param onValidating if you implemented your [W3WOcrWrapper] and need to notify [W3WOcrActivity] user is validating detected words
     * @param onFinished callback notifying the logics has ended with its result data
     * */
    override fun scan(
        image: Bitmap,
        dataProvider: W3WTextDataSource,
        options: W3WAutosuggestOptions?,
        onScanning: () -> Unit,
        onDetected: () -> Unit,
        onValidating: () -> Unit,
        onFinished: (List<W3WSuggestion>, W3WError?) -> Unit
    ) {
        imageAnalyzerExecutor.submit {
            // Frames that arrive before start has finished, or after stop, get an empty list and
            // SDK_ERROR instead of reaching the engine.
            if (::ocrEngine.isInitialized && !isStopped) {
                ocrEngine.scan(
                    image = image,
                    dataProvider = dataProvider,
                    options = options,
                    onScanning = onScanning,
                    onDetected = onDetected,
                    onValidating = onValidating,
                    onFinished = onFinished,
                    tag = TAG
                )
            } else {
                onFinished(emptyList(), W3WError(
                    "Please call start() before scan()"
                ))
            }
        }
    }

    override fun executor(): ExecutorService  = imageAnalyzerExecutor

    override fun supportsLanguage(languageCode: String): Boolean {
        return cachedLanguages.contains(languageCode)
    }

    /**
     * This replaces the engine without touching isStopped, so scans use the given engine only
     * while the wrapper is not stopped.
     */
    internal fun setOcrEngine(ocrEngine: OCREngine) {
        this.ocrEngine = ocrEngine
    }
}
