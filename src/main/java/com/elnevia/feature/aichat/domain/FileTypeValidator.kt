/*
 * Rejects attachments whose MIME type is missing or unsupported.
 */
package com.elnevia.feature.aichat.domain

interface FileTypeValidator {
    @Throws(FileAttachmentError.UnsupportedFileType::class)
    fun validate(mimeType: String?)
}
