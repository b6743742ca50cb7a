/*
 * Stands in for ML Kit's Latin-script recognizer options (the only script the stand-in reads).
 */
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
