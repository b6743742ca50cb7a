/*
 * Enforces a byte limit per MIME type: the type picks a cap, and any size above that cap throws
 * FileSizeExceeded.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.feature.aichat.utils.MimeTypeConstants
import javax.inject.Inject

class FileSizeValidatorImpl @Inject constructor() : FileSizeValidator {
    
    @Throws(FileAttachmentError.FileSizeExceeded::class)
    override fun validate(mimeType: String, fileSize: Long) {
        val maxSize = getMaxFileSizeForMimeType(mimeType)
        // A null cap means unlimited, and a size exactly equal to the cap passes.
        if (maxSize != null && fileSize > maxSize) {
            throw FileAttachmentError.FileSizeExceeded(fileSize, maxSize)
        }
    }
    
    private fun getMaxFileSizeForMimeType(mimeType: String): Long? {
        // The first matching list wins, and unlisted types still get the fallback cap rather than
        // no limit.
        return when {
            // PDF files: 32MB limit
            MimeTypeConstants.PDF_TYPES.contains(mimeType) -> 33_554_432L
            // Image files: 50MB limit
            MimeTypeConstants.IMAGE_TYPES.contains(mimeType) -> 52_428_800L
            // Spreadsheet files: No size cap (return null)
            MimeTypeConstants.SPREADSHEET_TYPES.contains(mimeType) -> null
            // Default fallback: 32MB limit
            else -> 33_554_432L
        }
    }
}
