/*
 * Deletes a directory tree except for the listed absolute paths, and joins a directory and a file
 * name with the platform separator.
 */
package com.fenrera.resources.utils.file

import java.io.File
import kotlin.io.walkBottomUp

object FileUtils {
    fun deleteDirectoryPartially(directory: File, exceptedFiles: List<String>) {
        directory.walkBottomUp().filter { !exceptedFiles.contains(it.absolutePath) }
            .forEach { it.delete() }
    }

    fun getFilePath(destDirPath: String, fileName: String): String {
        return "$destDirPath${java.io.File.separator}$fileName"
    }
}
