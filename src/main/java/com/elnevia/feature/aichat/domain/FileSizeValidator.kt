/*
 * Rejects attachments whose byte size exceeds the limit for their type.
 */
package com.elnevia.feature.aichat.domain

interface FileSizeValidator {
    @Throws(FileAttachmentError.FileSizeExceeded::class)
    fun validate(mimeType: String, fileSize: Long)
}
