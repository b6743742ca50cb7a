/*
 * Unpacks a downloaded zip into a destination directory after clearing the old w3w-data folder,
 * keeping its license files. The zip path and destination are saved in preferences before any work
 * starts. They are reset to an empty pair only after the zip is unzipped and deleted, so a
 * non-empty saved pair means an extraction did not finish.
 */
package com.elnevia.sharingsettings.download

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.interfaces.IDownloadedFileExtractor
import com.elnevia.sharingsettings.util.CrashlyticsLogger
import com.elnevia.sharingsettings.util.ZipUtils
import com.fenrera.resources.utils.file.FileUtils
import java.io.File
import java.io.IOException
import javax.inject.Inject

class W3wDataExtractor @Inject constructor(private val prefsManager: AppPrefsManager) : IDownloadedFileExtractor {
    @Throws(IOException::class)
    override fun extract(downloadedZipFile: File, destDir: String) {
        prefsManager.downloadedW3wDataInfo = Pair(downloadedZipFile.absolutePath, destDir)
        CrashlyticsLogger.logGenericEvent("Start extracting downloaded zip $downloadedZipFile to $destDir")
        // destDir is joined without a separator, so it must end with one: "/data/" gives
        // "/data/w3w-data", but "/data" would give "/datAw3w-data".
        deleteW3wDataDir(destDir + "w3w-data")
        CrashlyticsLogger.logGenericEvent("Deleted w3w-data dir")
        ZipUtils.unzip(downloadedZipFile, destDir)
        CrashlyticsLogger.logGenericEvent("Unzipped downloadedZipFile")
        // The zip is removed only after unzip returns. An IOException from unzip leaves both the
        // zip and the saved pair in place.
        downloadedZipFile.delete()
        prefsManager.downloadedW3wDataInfo = AppPrefsManager.EMPTY_STRING_PAIR
        CrashlyticsLogger.logGenericEvent("Extracted downloaded zip $downloadedZipFile to $destDir ")
    }

    // Deletes the data directory except for the license files
    private fun deleteW3wDataDir(w3wDataPath: String) {
        val file = File(w3wDataPath)
        val listToExclude = listOf(
                FileUtils.getFilePath(w3wDataPath, "license.txt"),
                FileUtils.getFilePath(w3wDataPath, "license.signature"),
                w3wDataPath
        )
        FileUtils.deleteDirectoryPartially(file, listToExclude)
    }
}
