/*
 * Picks an OCR engine for the current SDK dialect, starts it, and turns its callback-based
 * scanning into a Flow. initialize() must run first: it stores the chosen engine in
 * currentImageDataSource, which scanImage() and stop() then use. The ML Kit source is preferred
 * whenever the ML Kit factory supports the language; otherwise the shared Tesseract instance is
 * used, set to the requested language or else English. If the selected engine fails to start,
 * initialize() switches to Tesseract where it can and still returns normally.
 */
package com.elnevia.core.data.repository

import android.util.Log
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactory
import com.elnevia.core.datasource.image.W3WImageDataSource
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.w3WLanguage
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class HybridOcrImageRepository @Inject constructor(
    private val w3WMLKitImageDataSourceFactory: W3WMLKitImageDataSourceFactory,
    private val w3WTesseractImageDataSource: W3WTesseractImageDataSource,
    @Dispatcher(W3WDispatchers.IO) private val dispatcher: CoroutineDispatcher,
) : OcrImageRepository {

    companion object {
        private const val TAG = "HybridOcrImageRepository"
        private val ENGLISH = W3WProprietaryLanguage("en", null, "English", "English")
    }

    /**
     * Set only by initialize(). Calling scanImage() before that throws
     * UninitializedPropertyAccessException; stop() checks isInitialized and skips that case.
     */
    private lateinit var currentImageDataSource: W3WImageDataSource

    /**
     * Throws IllegalStateException("Language not set") when the SDK has no current dialect. It can
     * also throw from createAutoScannerProvider when no engine supports the language or English.
     */
    override suspend fun initialize() = withContext(dispatcher) {
        val language = checkNotNull(W3wSDKModel.currentDialect?.w3WLanguage) {
            "Language not set"
        }

        currentImageDataSource = createAutoScannerProvider(language)

        Log.d(TAG, "Initializing with: ${currentImageDataSource::class.java.simpleName}")

        // Suspends until start() reports either outcome. The AtomicBoolean lets only the first
        // callback resume, because resuming the same continuation twice throws.
        suspendCoroutine<Unit> { continuation ->
            val hasResumed = AtomicBoolean(false)

            currentImageDataSource.start(
                onSuccess = {
                    if (hasResumed.compareAndSet(false, true)) {
                        continuation.resume(Unit)
                    }
                },
                onFailure = { error ->
                    if (hasResumed.compareAndSet(false, true)) {
                        // Fall back to Tesseract when the selected engine fails to start
                        runCatching {
                            // If Tesseract has data for neither the language nor English, the
                            // engine that failed stays selected and only a warning is logged.
                            // Exceptions thrown while switching engines are logged rather than
                            // rethrown, so initialize() still completes.
                            createTesseractProvider(language)
                                ?.let { currentImageDataSource = it }
                                ?: Log.w(
                                    TAG,
                                    "No OCR engine available for ${language.w3wCode}",
                                    error
                                )

                        }.onFailure { Log.e(TAG, "Tesseract fallback failed", it) }

                        continuation.resume(Unit)
                    }
                }
            )
        }
    }

    /**
     * Each scan emits Scanning and Detected items and ends with Completed, which closes normally.
     * On failure it emits Error, then closes with that cause, so collectors receive the item and
     * then the exception. trySend results are ignored.
     */
    override fun scanImage(image: W3WImage): Flow<ScanImageResult> = callbackFlow {
        currentImageDataSource.scan(
            w3WImage = image,
            onScanning = { trySend(ScanImageResult.Scanning) },
            onSuccess = { trySend(ScanImageResult.Detected(it)) },
            onFailure = {
                trySend(ScanImageResult.Error(it))
                close(it)
            },
            onCompleted = {
                trySend(ScanImageResult.Completed)
                close()
            }
        )

        // Keeps the producer open until one of the terminal callbacks calls close(). No cleanup
        // runs on cancellation, so the data source's scan is not stopped.
        awaitClose()
    }

    override suspend fun stop() {
        if (::currentImageDataSource.isInitialized) {
            currentImageDataSource.stop()
        }
    }

    /**
     * True if either engine supports the language. The English fallback that
     * createTesseractProvider applies is not considered here.
     */
    override suspend fun supportsLanguage(language: W3WLanguage): Boolean =
        withContext(dispatcher) {
            W3WMLKitImageDataSourceFactory.supportsLanguage(language) ||
                    w3WTesseractImageDataSource.supportsLanguage(language)
        }

    /**
     * With ML Kit support, for example, the factory's new source is returned and Tesseract is not
     * touched.
     */
    private fun createAutoScannerProvider(language: W3WLanguage): W3WImageDataSource =
        when {
            W3WMLKitImageDataSourceFactory.supportsLanguage(language) -> {
                w3WMLKitImageDataSourceFactory.create(language)
            }

            else -> createTesseractProvider(language)
                ?: error("No OCR engine available for ${language.w3wCode}")
        }

    /**
     * Tries the requested language, then English, and returns null if Tesseract supports neither.
     * This sets the language on the one injected Tesseract instance, so it changes that object's
     * state rather than creating a new source.
     */
    private fun createTesseractProvider(language: W3WLanguage): W3WImageDataSource? {
        val selectedLanguage = listOf(language, ENGLISH)
            .firstOrNull(w3WTesseractImageDataSource::supportsLanguage)
            ?: return null

        if (selectedLanguage != language) {
            Log.w(TAG, "No Tesseract data for ${language.w3wCode}, scanning in English")
        }

        w3WTesseractImageDataSource.setLanguage(selectedLanguage)
        return w3WTesseractImageDataSource
    }
}
