/*
 * Contract for unpacking a downloaded zip into a destination directory, which may throw
 * IOException.
 */
package com.elnevia.sharingsettings.interfaces

import java.io.File
import java.io.IOException

interface IDownloadedFileExtractor {
    @Throws(IOException::class)
    fun extract(downloadedZipFile: File, destDir: String)
}
