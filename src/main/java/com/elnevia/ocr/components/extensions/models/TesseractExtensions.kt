package com.elnevia.ocr.components.extensions.models

import android.graphics.Bitmap
import android.util.Log

import com.elnevia.androidwrapper.ElneViaAndroidWrapper
import com.elnevia.java.ocr.wrapper.OCREngine
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.response.APIResponse.ElneViaError
import com.elnevia.javawrapper.response.Suggestion

import java.util.Locale

fun OCREngine.scan(
    image: Bitmap,
    dataProvider: ElneViaAndroidWrapper,
    options: AutosuggestOptions?,
    onScanning: () -> Unit,
    onDetected: () -> Unit,
    onValidating: () -> Unit,
    onFinished: ((List<Suggestion>, ElneViaError?) -> Unit),
    tag: String = this::class.java.simpleName
) {
    Log.d(tag, "** scanning with Tesseract **")
    onScanning()
    val suggestions: MutableList<Suggestion> = mutableListOf()
    try {

        val result = scanBitmap(image)
        // With no hypotheses, the callback gets an empty list and no error, and onDetected and
        // onValidating are never called.
        if (result.hypotheses.isEmpty()) {
            onFinished(listOf(), null)
        } else {
            var error: ElneViaError? = null
            // Only the first hypothesis is checked. Locale.ROOT keeps lowercasing the same on
            // every device locale. A null twa finishes with an empty list and no error.
            result.hypotheses.firstOrNull()?.twa?.lowercase(Locale.ROOT)?.let { words ->
                Log.d(tag, "*** found possible 3wa: $words ***")
                onDetected()
                val autosuggestRequest = dataProvider.autosuggest(words)
                options?.run { autosuggestRequest.options(this) }
                val response = autosuggestRequest.execute()
                if (response.isSuccessful) {
                    // Only a suggestion whose words exactly equal the scanned words is kept.
                    response.suggestions.firstOrNull { it.words == words }?.let {
                        Log.d(tag, "*** dataProvider found a full match: ${it.words} ***")
                        suggestions.add(it)
                    }
                } else {
                    error = response.error
                    Log.d(
                        tag,
                        "*** dataProvider autosuggest failed with error: $error ***"
                    )
                }
                // Runs whether the request succeeded or failed.
                onValidating()
            }
            onFinished(if (error != null) listOf() else suggestions, error)
        }
    } catch (e: Exception) {
        Log.e(tag, "** scanning with Tess failed with error: ${e.message} **")
        // Any exception in the try block, including one thrown by a callback, is reported here as
        // SDK_ERROR with an empty list.
        onFinished(listOf(), ElneViaError.SDK_ERROR.apply { setMessage(e.message) })
    }
}
