/*
 * Describes an attached file by path, name and MIME type, with three categories.
 */
package com.elnevia.android.ai.core.model

data class AttachedFile(
    val filePath: String,
    val name: String,
    val mimeType: String
) {
    enum class FileType {
        Photo,
        Pdf,
        Csv
    }
}
