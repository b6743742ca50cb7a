package com.elnevia.android.ai.core.validation

import com.elnevia.android.ai.core.model.error.FileAttachmentError

/**
 * Failure is signalled by throwing, so callers must catch the error rather than inspect a return
 * value.
 */
interface FileSizeValidator {
    /**
     * Validates file size against the max size limit for the given MIME type
     * @param mimeType The MIME type to validate against
     * @param fileSize The file size to validate
     * @throws FileAttachmentError.FileSizeExceeded if file size exceeds the MIME type limit
     */
    fun validate(mimeType: String, fileSize: Long)
}
