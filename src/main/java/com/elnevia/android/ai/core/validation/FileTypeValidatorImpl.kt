/*
 * Rejects a missing or unsupported MIME type by throwing UnsupportedFileType; returning normally
 * means the type passed.
 */
package com.elnevia.android.ai.core.validation

import com.elnevia.android.ai.core.model.error.FileAttachmentError
import com.elnevia.android.ai.core.utils.MimeTypeConstants

class FileTypeValidatorImpl: FileTypeValidator {
    override fun validate(mimeType: String?) {
        if (mimeType == null) {
            // A null type is reported as the text "null".
            throw FileAttachmentError.UnsupportedFileType(mimeType.toString())
        }
        if (!MimeTypeConstants.isSupportedMimeType(mimeType)) {
            throw FileAttachmentError.UnsupportedFileType(mimeType)
        }
    }
}
