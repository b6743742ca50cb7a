/*
 * Stands in for ML Kit's TextRecognizer: process() answers with the text the image holds, read
 * by TextImages.
 */
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.BitmapExtractor
import com.google.android.odml.image.MlImage

class TextRecognizer internal constructor() : java.io.Closeable {
    fun process(image: MlImage): Task<Text> =
        try {
            Tasks.forResult(Text(TextImages.textOf(BitmapExtractor.extract(image))))
        } catch (e: IllegalArgumentException) {
            Tasks.forException(e)
        }

    override fun close() {}
}
