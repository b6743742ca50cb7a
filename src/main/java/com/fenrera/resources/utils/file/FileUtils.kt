package com.fenrera.resources.utils.file

import java.io.File
import kotlin.io.deleteRecursively
import kotlin.io.walk

object FileUtils {
    fun deleteDirectoryPartially(directory: File, exceptedFiles: List<String>) {
        // Exceptions match by exact absolute path string; relative entries never match.
        directory.walk().filter { !exceptedFiles.contains(it.absolutePath) }
            .forEach { if (it.isDirectory) it.deleteRecursively() else it.delete() }
    }

    fun getFilePath(destDirPath: String, fileName: String): String {
        // For example, "/data/x" and "f.txt" give "/data/x/f.txt" where the separator is "/".
        return "$destDirPath${java.io.File.separator}$fileName"
    }
}
