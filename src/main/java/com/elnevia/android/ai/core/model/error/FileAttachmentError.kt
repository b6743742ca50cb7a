/*
 * Describes rejected file attachments; each subclass builds its own message from the values it
 * carries.
 */
package com.elnevia.android.ai.core.model.error

sealed class FileAttachmentError : Exception() {
    data class FileSizeExceeded(val fileSize: Long, val maxSize: Long) : FileAttachmentError() {
        /**
         * Integer division truncates, so 5,767,168 bytes against 5,242,880 reads as 5MB exceeds
         * 5MB.
         */
        override val message: String =
            "File size ${fileSize / 1024 / 1024}MB exceeds maximum allowed size ${maxSize / 1024 / 1024}MB"
    }

    data class UnsupportedFileType(val mimeType: String) : FileAttachmentError() {
        override val message: String = "Unsupported file type: $mimeType"
    }
}
