/*
 * Stands in for ML Kit text recognition (com.google.mlkit:text-recognition), whose recognizer
 * runs in Play services / native code. The stand-in reads the text that a test image made by
 * TextImages holds in its pixels.
 */
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}
