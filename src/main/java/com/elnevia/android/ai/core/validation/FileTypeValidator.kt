package com.elnevia.android.ai.core.validation

import com.elnevia.android.ai.core.model.error.FileAttachmentError

/**
 * A null MIME type is rejected with the same error as an unsupported one.
 */
interface FileTypeValidator {
    /**
     * Validates file MIME type
     * @param mimeType The MIME type to validate
     * @throws FileAttachmentError.UnsupportedFileType if MIME type is not supported
     */
    fun validate(mimeType: String?)
}
