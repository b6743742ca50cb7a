/*
 * Exceptions for rejected chat attachments, each holding the rejected value and a ready message.
 */
package com.elnevia.feature.aichat.domain

sealed class FileAttachmentError : Exception() {
    data class UnsupportedFileType(val mimeType: String) : FileAttachmentError() {
        override val message: String = "Unsupported file type: $mimeType"
    }
    
    data class FileSizeExceeded(val fileSize: Long, val maxSize: Long) : FileAttachmentError() {
        /**
         * Truncates to whole megabytes, so 40,000,000 bytes shows as 38MB.
         */
        override val message: String = "File size ${fileSize / (1024 * 1024)}MB exceeds maximum allowed size ${maxSize / (1024 * 1024)}MB"
    }
}
