/*
 * Helpers for the recogniser's files: one copies named app assets into internal storage, and the
 * other finds the current dialect's recogniser files on disk.
 */
package com.elnevia.android.ui.voicesearch.cerence

import android.content.Context

import com.elnevia.sdkwrapper.model.W3wSDKModel

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object W3WCerenceUtils {
    /**
     * Each missing file is copied in its own IO coroutine from the asset with the same name,
     * creating parent directories first. joinAll makes the call return only after every copy has
     * ended. Files that already exist are skipped.
     */
    suspend fun writeDataFilesToInternalDir(context: Context, files: Array<out File>) {
        withContext(Dispatchers.IO) {
            val copyJobs = files.map {
                CoroutineScope(Dispatchers.IO).launch {
                    if (!it.exists()) {
                        val parent = it.parentFile

                        if (parent != null && !parent.exists()) parent.mkdirs()
                        val inputStream = context.resources.assets.open(it.name)
                        val outputStream = FileOutputStream(it)
                        val buffer = ByteArray(1024)
                        var count: Int
                        // read returns -1 at end of stream, so the loop stops there.
                        while (inputStream.read(buffer).also { count = it } > 0) {
                            outputStream.write(buffer, 0, count)
                        }
                        outputStream.close()
                        inputStream.close()
                    }
                }
            }
            copyJobs.joinAll()
        }
    }

    /**
     * Requires W3wSDKModel.currentDialect to be non-null. Index 0 gets a .fcf path and index 1 a
     * .dat path, each left null if no such file is found. If several files match, the last one
     * listed wins.
     */
    fun getSelectedLanguageAssets() : Array<String?> {
        val currentDialect = W3wSDKModel.currentDialect!!
        val assetsPath: String = W3wSDKModel.w3wDataDir + "vocon-data/" + currentDialect.voiceCode
        val assetsDir = File(assetsPath)
        val assetNames = arrayOfNulls<String>(2)

        if (assetsDir.listFiles() !== null) {
            for (file in assetsDir.listFiles()!!) {
                val absolutePath = file.absolutePath
                if (absolutePath.endsWith(".fcf")) assetNames[0] = absolutePath
                else if (absolutePath.endsWith(".dat")) assetNames[1] = absolutePath
            }
        }
        return assetNames
    }
}
