package com.elnevia.ocr.components.models

import android.graphics.Bitmap
import com.elnevia.androidwrapper.ElneViaAndroidWrapper
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.response.APIResponse.ElneViaError
import com.elnevia.javawrapper.response.Suggestion
import java.util.concurrent.ExecutorService

/**
 * An OCR engine that finds three word addresses in camera frames and validates them with a data
 * provider.
 */
interface W3WOcrWrapper {
    fun setLanguage(languageCode: String, secondaryLanguageCode: String?)

    fun start(readyListener: (Boolean, ElneViaError?) -> Unit)

    fun stop()

    fun scan(
        image: Bitmap,
        dataProvider: ElneViaAndroidWrapper,
        options: AutosuggestOptions?,
        onScanning: () -> Unit,
        onDetected: () -> Unit,
        onValidating: () -> Unit,
        onFinished: (List<Suggestion>, ElneViaError?) -> Unit
    )

    fun executor(): ExecutorService

    fun supportsLanguage(languageCode: String): Boolean

    /** Where detected words are validated. */
    enum class DataProvider { SDK, API }

    /** Which OCR engine reads the frames. */
    enum class OcrProvider { Hybrid }
}
