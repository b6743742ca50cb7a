package com.elnevia.android.ai.core.validation

import com.elnevia.android.ai.core.model.error.FileAttachmentError
import com.elnevia.android.ai.core.utils.MimeTypeConstants

class FileSizeValidatorImpl: FileSizeValidator {
    override fun validate(mimeType: String, fileSize: Long) {
        val maxFileSize = getMaxFileSizeForMimeType(mimeType)
        // Strict greater-than: a file of exactly the limit passes, and a null limit accepts any
        // size.
        if (maxFileSize != null && fileSize > maxFileSize) {
            throw FileAttachmentError.FileSizeExceeded(fileSize, maxFileSize)
        }
    }

    /**
     * Gets the maximum file size for a given MIME type
     * @param mimeType The MIME type
     * @return Maximum file size in bytes, or null if no limit applies
     */
    private fun getMaxFileSizeForMimeType(mimeType: String): Long? {
        // Limits are binary megabytes: 33554432 = 32 × 1024 × 1024, 52428800 = 50 × 1024 × 1024.
        return when {
            // 32 MB
            mimeType in MimeTypeConstants.PDF_TYPES -> 33554432L
            // 50 MB
            mimeType in MimeTypeConstants.IMAGE_TYPES -> 52428800L
            // Text types have no cap, while any type not listed falls back to the 32 MB cap.
            mimeType in MimeTypeConstants.SPREADSHEET_TYPES -> null
            else -> 33554432L
        }
    }
}
