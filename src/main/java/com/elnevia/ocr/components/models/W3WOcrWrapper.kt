package com.elnevia.ocr.components.models

import android.graphics.Bitmap
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.domain.W3WSuggestion
import java.util.concurrent.ExecutorService

/**
 * An OCR engine that finds three word addresses in camera frames and validates them with a data
 * provider.
 */
interface W3WOcrWrapper {
    fun setLanguage(languageCode: String, secondaryLanguageCode: String?)

    fun start(readyListener: (Boolean, W3WError?) -> Unit)

    fun stop()

    fun scan(
        image: Bitmap,
        dataProvider: W3WTextDataSource,
        options: W3WAutosuggestOptions?,
        onScanning: () -> Unit,
        onDetected: () -> Unit,
        onValidating: () -> Unit,
        onFinished: (List<W3WSuggestion>, W3WError?) -> Unit
    )

    fun executor(): ExecutorService

    fun supportsLanguage(languageCode: String): Boolean

    /** Where detected words are validated. */
    enum class DataProvider { SDK, API }

    /** Which OCR engine reads the frames. */
    enum class OcrProvider { Hybrid }
}
