/*
 * Runs OCR on a bitmap and checks the lowercased twa text of the first hypothesis with an
 * autosuggest lookup. Only a suggestion whose words match that text exactly is kept. Callbacks
 * fire in order: onScanning, then onDetected and onValidating when a twa text was found, and
 * finally onFinished with either the matches or an error.
 */
package com.elnevia.ocr.components.extensions.models

import android.graphics.Bitmap
import android.util.Log

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.java.ocr.wrapper.OCREngine
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WSuggestion

import java.util.Locale

/**
 * The tag defaults to the simple name of the receiver's runtime class and is used for every log
 * line.
 */
fun OCREngine.scan(
    image: Bitmap,
    dataProvider: W3WTextDataSource,
    options: W3WAutosuggestOptions?,
    onScanning: () -> Unit,
    onDetected: () -> Unit,
    onValidating: () -> Unit,
    onFinished: ((List<W3WSuggestion>, W3WError?) -> Unit),
    tag: String = this::class.java.simpleName
) {
    Log.d(tag, "** scanning with Tesseract **")
    onScanning()
    val suggestions: MutableList<W3WSuggestion> = mutableListOf()
    try {

        val result = scanBitmap(image)
        // With no hypotheses, onFinished gets an empty list and no error, and neither onDetected
        // nor onValidating is called.
        if (result.hypotheses.isEmpty()) {
            onFinished(listOf(), null)
        } else {
            var error: W3WError? = null
            // Lowercasing with Locale.ROOT keeps the result the same on any device locale. If twa
            // is null, the block is skipped and onFinished gets an empty list with no error.
            result.hypotheses.firstOrNull()?.twa?.lowercase(Locale.ROOT)?.let { words ->
                Log.d(tag, "*** found possible 3wa: $words ***")
                onDetected()
                val response = dataProvider.autosuggest(words, options)
                if (response is W3WResult.Success) {
                    // Near matches are dropped, and at most one suggestion is added.
                    response.value.firstOrNull { it.w3wAddress.words == words }?.let {
                        Log.d(tag, "*** dataProvider found a full match: ${it.w3wAddress.words} ***")
                        suggestions.add(it)
                    }
                } else if (response is W3WResult.Failure) {
                    error = response.error
                    Log.d(
                        tag,
                        "*** dataProvider autosuggest failed with error: $error ***"
                    )
                }
                onValidating()
            }
            // A failed lookup discards any suggestions and passes the error on; otherwise the
            // matches go out with a null error.
            onFinished(if (error != null) listOf() else suggestions, error)
        }
    } catch (e: Exception) {
        Log.e(tag, "** scanning with Tess failed with error: ${e.message} **")
        // An exception thrown anywhere in the try block, such as from scanBitmap or autosuggest,
        // becomes a W3WError built from its message and is passed with an empty list.
        onFinished(listOf(), W3WError(e.message))
    }
}
