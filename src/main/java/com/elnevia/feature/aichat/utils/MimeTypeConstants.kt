/*
 * Re-exports the core module's PDF, spreadsheet and image MIME type lists under this feature's
 * package.
 */
package com.elnevia.feature.aichat.utils

object MimeTypeConstants {
    val PDF_TYPES = com.elnevia.android.ai.core.utils.MimeTypeConstants.PDF_TYPES
    val SPREADSHEET_TYPES = com.elnevia.android.ai.core.utils.MimeTypeConstants.SPREADSHEET_TYPES
    val IMAGE_TYPES = com.elnevia.android.ai.core.utils.MimeTypeConstants.IMAGE_TYPES
}
