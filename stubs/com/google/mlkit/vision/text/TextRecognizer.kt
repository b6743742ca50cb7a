/*
 * Stands in for ML Kit's TextRecognizer: process() answers with the text the image holds, read
 * by TextImages.
 */
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class TextRecognizer internal constructor() : java.io.Closeable {
    fun process(image: InputImage): Task<Text> {
        val bitmap = image.bitmapInternal ?: return Tasks.forException(IllegalArgumentException("No bitmap in image"))
        return Tasks.forResult(Text(TextImages.textOf(bitmap)))
    }

    override fun close() {}
}
