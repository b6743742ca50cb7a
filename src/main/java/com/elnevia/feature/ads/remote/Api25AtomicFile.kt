/*
 * Writes a file by syncing the text to a ".new" sibling, moving the old file to ".bak", then
 * renaming ".new" into place. exists, readText and writeText all run recover() first, which
 * restores ".bak" when the main file is missing and deletes any leftover ".new".
 */
package com.elnevia.feature.ads.remote

import java.io.File
import java.io.FileOutputStream

internal class Api25AtomicFile(private val baseFile: File) {
    private val pendingFile = File(baseFile.path + ".new")
    private val backupFile = File(baseFile.path + ".bak")

    fun exists(): Boolean {
        recover()
        return baseFile.exists()
    }

    fun readText(): String {
        recover()
        return baseFile.readText()
    }

    fun writeText(value: String) {
        recover()
        FileOutputStream(pendingFile).use { output ->
            output.write(value.toByteArray(Charsets.UTF_8))
            output.fd.sync()
        }
        // The old file stays as ".bak" until the swap succeeds, so an interruption between the two
        // renames leaves a copy that recover() can restore.
        if (baseFile.exists() && !baseFile.renameTo(backupFile)) {
            pendingFile.delete()
            error("Unable to back up ads config cache")
        }
        if (!pendingFile.renameTo(baseFile)) {
            if (!baseFile.exists() && backupFile.exists()) {
                backupFile.renameTo(baseFile)
            }
            pendingFile.delete()
            error("Unable to replace ads config cache")
        }
        backupFile.delete()
    }

    private fun recover() {
        if (backupFile.exists() && !baseFile.exists() && !backupFile.renameTo(baseFile)) {
            error("Unable to recover ads config cache")
        }
        if (baseFile.exists()) {
            backupFile.delete()
        }
        pendingFile.delete()
    }
}
