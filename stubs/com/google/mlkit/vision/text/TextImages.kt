/*
 * Part of the ML Kit text recognition stand-in: the test images it reads. bitmapOf(text) makes an
 * image whose pixels hold the text (one character per opaque pixel, red 0x7F, the character in green
 * and blue, row by row); textOf(bitmap) reads it back. Any other image holds no text.
 */
package com.google.mlkit.vision.text

import android.graphics.Bitmap

object TextImages {
    private val MARK = 0xFF7F0000.toInt()

    @JvmStatic
    fun bitmapOf(text: String, width: Int = 64): Bitmap {
        val height = text.length / width + 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        text.forEachIndexed { i, c -> bitmap.setPixel(i % width, i / width, MARK or c.code) }
        return bitmap
    }

    @JvmStatic
    fun textOf(bitmap: Bitmap): String = buildString {
        for (i in 0 until bitmap.width * bitmap.height) {
            val pixel = bitmap.getPixel(i % bitmap.width, i / bitmap.width)
            if (pixel and 0xFFFF0000.toInt() != MARK) break
            append((pixel and 0xFFFF).toChar())
        }
    }
}
