/*
 * Extracts zip archives into a destination directory, either by streaming entries through
 * ZipInputStream or by reading them from ZipFile in 4096-byte chunks. Both join the entry name
 * onto the destination and drop entries whose canonical path falls outside it.
 */
package com.elnevia.sharingsettings.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

object ZipUtils {
    private const val BUFFER_SIZE = 4096

    fun unzip(zipFile: String, dest: String) {
        val fis = FileInputStream(zipFile)
        val zis = ZipInputStream(fis)
        var entry = zis.nextEntry
        while (entry != null) {
            if (!entry.isDirectory) {
                // An entry's string form is its name, so this path is dest joined with the entry
                // name.
                val newFile = File(dest + File.separator + entry)
                // Entries whose path leaves the destination directory are skipped
                if (isInsideDirectory(newFile, dest)) {
                    // mkdirs returns false when the folders already exist, and that result is what
                    // gets logged.
                    val res = File(newFile.parent).mkdirs()
                    CrashlyticsLogger.logExtractedFile("${newFile.path} $res")
                    val fos = FileOutputStream(newFile)
                    // This reads only to the end of the current entry and holds the whole file in
                    // memory.
                    val dataBytes = zis.readBytes()
                    fos.write(dataBytes)
                    fos.close()
                }
            }
            entry = zis.nextEntry
        }
        zis.close()
    }

    fun unzip(zipFilePath: File, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        ZipFile(zipFilePath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    val filePath = destDirectory + File.separator + entry.name
                    // Entries whose path leaves the destination directory are skipped
                    if (!isInsideDirectory(File(filePath), destDirectory)) return@use
                    if (!entry.isDirectory) {
                        extractFile(input, filePath)
                    } else {
                        val dir = File(filePath)
                        dir.mkdir()
                    }
                }
            }
        }
    }

    /**
     * The separator is appended so that a sibling folder sharing the prefix fails: with
     * destination /data/out, /data/out2/a is rejected while /data/out/a passes.
     */
    private fun isInsideDirectory(file: File, directory: String): Boolean =
        file.canonicalPath.startsWith(File(directory).canonicalPath + File.separator)

    private fun extractFile(inputStream: InputStream, destFilePath: String) {
        val bos = BufferedOutputStream(FileOutputStream(destFilePath))
        val bytesIn = ByteArray(BUFFER_SIZE)
        var read: Int
        while (inputStream.read(bytesIn).also { read = it } != -1) {
            bos.write(bytesIn, 0, read)
        }
        bos.flush()
        bos.close()
    }
}
