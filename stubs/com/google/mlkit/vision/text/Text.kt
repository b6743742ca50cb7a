/*
 * Stands in for ML Kit's recognised Text: the whole text, one block per line.
 */
package com.google.mlkit.vision.text

class Text internal constructor(private val text: String) {
    fun getText(): String = text

    fun getTextBlocks(): List<TextBlock> = text.lines().filter { it.isNotBlank() }.map { TextBlock(it) }

    class TextBlock internal constructor(private val text: String) {
        fun getText(): String = text
    }
}
