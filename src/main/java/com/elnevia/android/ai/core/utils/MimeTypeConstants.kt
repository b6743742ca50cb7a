/*
 * Lists the accepted attachment MIME types by kind and tests a type against all three lists.
 */
package com.elnevia.android.ai.core.utils

object MimeTypeConstants {
    val IMAGE_TYPES = listOf("image/png", "image/jpeg", "image/gif", "image/webp")
    val PDF_TYPES = listOf("application/pdf")
    val SPREADSHEET_TYPES = listOf("text/csv", "text/plain")


    fun isSupportedMimeType(mimeType: String): Boolean {
        // Matching is exact and case-sensitive.
        return mimeType in IMAGE_TYPES || mimeType in PDF_TYPES || mimeType in SPREADSHEET_TYPES
    }
}
