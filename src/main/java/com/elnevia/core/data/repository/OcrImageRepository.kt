/*
 * Declares an OCR scanner with initialize and stop calls, streamed per-image results, and a
 * language support check.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.language.W3WLanguage
import kotlinx.coroutines.flow.Flow

interface OcrImageRepository {
    suspend fun initialize()
    suspend fun stop()
    fun scanImage(image: W3WImage): Flow<ScanImageResult>
    suspend fun supportsLanguage(language: W3WLanguage): Boolean
}
