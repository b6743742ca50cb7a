package com.elnevia.ocr.components.datasource

import android.content.Context
import com.elnevia.core.datasource.image.W3WImageDataSource
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.image.W3WImage
import com.google.android.odml.image.BitmapMlImageBuilder
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/**
 * Finds three-word addresses in images with ML Kit text recognition: the recognised text is
 * searched for three words joined by an address separator, "///" allowed in front.
 */
class W3WMLKitImageDataSource private constructor(
    private val recognizerOptions: Int,
) : W3WImageDataSource {
    private var recognizer: TextRecognizer? = null

    override fun start(onSuccess: () -> Unit, onFailure: (W3WError) -> Unit) {
        try {
            recognizer = recognizer ?: TextRecognition.getClient(optionsFor(recognizerOptions))
            onSuccess()
        } catch (e: Exception) {
            onFailure(W3WError(e))
        }
    }

    override fun scan(
        w3WImage: W3WImage,
        onScanning: () -> Unit,
        onSuccess: (List<String>) -> Unit,
        onFailure: (W3WError) -> Unit,
        onCompleted: () -> Unit
    ) {
        val recognizer = recognizer ?: return onFailure(W3WError("Please call start() before scan()"))
        onScanning()
        recognizer.process(BitmapMlImageBuilder(w3WImage.bitmap).build())
            .addOnSuccessListener { text ->
                val found = findThreeWordAddresses(text.getText())
                if (found.isNotEmpty()) onSuccess(found)
                onCompleted()
            }
            .addOnFailureListener { onFailure(W3WError("Image processing failed: ${it.message}", it)) }
    }

    override fun stop() {
        recognizer?.close()
        recognizer = null
    }

    companion object {
        private const val WORD = "[\\p{L}\\p{M}]+"
        private const val SEPARATOR = "[.｡。･・︒។։။۔።।]"
        private val THREE_WORD_ADDRESS = Regex("($WORD)$SEPARATOR($WORD)$SEPARATOR($WORD)")

        /** Recognizer option 1 is the Latin script, the one this build carries. */
        private fun optionsFor(recognizerOptions: Int): TextRecognizerOptions = when (recognizerOptions) {
            1 -> TextRecognizerOptions.DEFAULT_OPTIONS
            else -> throw IllegalArgumentException("No text recognizer for option $recognizerOptions")
        }

        /** Each address in [text] once, lower case, dot separated. */
        internal fun findThreeWordAddresses(text: String): List<String> =
            THREE_WORD_ADDRESS.findAll(text)
                .map { it.groupValues.drop(1).joinToString(".").lowercase() }
                .distinct()
                .toList()

        @JvmStatic
        fun create(context: Context, recognizerOptions: Int): W3WMLKitImageDataSource =
            W3WMLKitImageDataSource(recognizerOptions)
    }
}
