/*
 * Accepts an attachment only when its MIME type is non-null and passes the shared supported-type
 * check.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.android.ai.core.utils.MimeTypeConstants
import javax.inject.Inject

class FileTypeValidatorImpl @Inject constructor() : FileTypeValidator {
    @Throws(FileAttachmentError.UnsupportedFileType::class)
    override fun validate(mimeType: String?) {
        if (mimeType == null) {
            // A null type is reported with the text "null" as its mimeType.
            throw FileAttachmentError.UnsupportedFileType(mimeType.toString())
        }

        if (!MimeTypeConstants.isSupportedMimeType(mimeType)) {
            throw FileAttachmentError.UnsupportedFileType(mimeType)
        }
    }
}
