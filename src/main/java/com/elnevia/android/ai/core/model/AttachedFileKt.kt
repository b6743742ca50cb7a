/*
 * Maps an attached file's MIME type to a file category.
 */
@file:JvmName("AttachedFileKt")

package com.elnevia.android.ai.core.model

import com.elnevia.android.ai.core.utils.MimeTypeConstants

/**
 * Checks run in order, so the first matching list wins; any "image/" type is Photo even if
 * unlisted, and other unmatched types give null.
 */
fun AttachedFile.getFileType(): AttachedFile.FileType? = when {
    mimeType.startsWith("image/") || mimeType in MimeTypeConstants.IMAGE_TYPES -> AttachedFile.FileType.Photo
    mimeType in MimeTypeConstants.PDF_TYPES -> AttachedFile.FileType.Pdf
    mimeType in MimeTypeConstants.SPREADSHEET_TYPES -> AttachedFile.FileType.Csv
    else -> null
}
