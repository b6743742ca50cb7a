/*
 * Copies the content behind a `Uri` into a temp file and describes it as an `AttachedFile`. Work
 * runs on the IO dispatcher. The display name and size come from the provider's cursor, and the
 * MIME type is checked by both validators before any bytes are copied. Any exception raised inside
 * `runCatching` becomes a failed `Result`. This includes the `IOException`s thrown for a missing
 * cursor or stream.
 */
package com.elnevia.feature.aichat.domain

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.validation.FileSizeValidator
import com.elnevia.android.ai.core.validation.FileTypeValidator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleFileAttachmentUseCase
@Inject
constructor(
    private val fileTypeValidator: FileTypeValidator,
    private val fileSizeValidator: FileSizeValidator,
) {
    suspend operator fun invoke(
        uri: Uri,
        contentResolver: ContentResolver,
    ): Result<AttachedFile> =
        withContext(Dispatchers.IO) {
            runCatching {
                val cursor = contentResolver.query(uri, null, null, null, null)
                    ?: throw IOException("Failed to query file")

                cursor.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    it.moveToFirst()
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    it.moveToFirst()
                    val fileName = it.getString(nameIndex)
                    // A provider without a `SIZE` column gives -1 to the size validator.
                    val fileSize = if (sizeIndex != -1) it.getLong(sizeIndex) else -1L

                    val mimeType = contentResolver.getType(uri)

                    fileTypeValidator.validate(mimeType)
                    // If `getType` returned null and type validation did not throw, `!!` throws
                    // here, and that becomes a failed `Result`.
                    fileSizeValidator.validate(mimeType!!, fileSize)

                    val inputStream = contentResolver.openInputStream(uri)
                        ?: throw IOException("Cannot open input stream for uri: $uri")

                    // The suffix keeps only the last path segment of the name, so the extension
                    // survives. For example, "docs/report.pdf" gives a name like
                    // `attached_<random>_report.pdf`.
                    val tempFile = File.createTempFile(
                        "attached_",
                        "_${fileName?.substringAfterLast(File.separatorChar)}",
                    )
                    // Both streams are closed after copying. The temp file is not deleted here, so
                    // it outlives this call.
                    FileOutputStream(tempFile).use { output ->
                        inputStream.use { input -> input.copyTo(output) }
                    }

                    // The returned path points at the local copy, not the original `Uri`.
                    AttachedFile(tempFile.path, fileName!!, mimeType)
                }
            }
        }
}
