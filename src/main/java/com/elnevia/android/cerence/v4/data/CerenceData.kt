package com.elnevia.android.cerence.v4.data

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class CerenceData(
    private val context: Context,
    private val cerencePreferenceManager: CerencePreferenceManager
) {
    companion object {
        private const val CERENCE_FILES_PREFIX = "/cerence_data"
        internal const val ASR_FILE_PATH = "$CERENCE_FILES_PREFIX/bin/static_data/"
        internal const val DAT_FILE_PATH = "$CERENCE_FILES_PREFIX/models/"
        internal const val FCF_FILE_PATH = "$CERENCE_FILES_PREFIX/data/ctx/"
    }

    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    /**
     * Copy Cerence assets files to disk
     */
    fun copyAssetsToDisk(asrFileAssetName: String, datFileAssetName: String, fcfFileAssetName: String): CopyAssetsResult {
        val asrFileDir = context.filesDir.toString() + ASR_FILE_PATH
        val datFileDir = context.filesDir.toString() + DAT_FILE_PATH
        val fcfFileDir = context.filesDir.toString() + FCF_FILE_PATH

        // Copying runs in the background and is not awaited, so the returned paths may not yet
        // hold the copied files.
        CoroutineScope(Dispatchers.IO).launch {

            // The three copies run in parallel, and the outer job finishes only once all three
            // have.
            listOf(
                CoroutineScope(Dispatchers.IO).launch {
                    copyFileFromAssetsToDisk(asrFileAssetName, asrFileDir)
                },
                CoroutineScope(Dispatchers.IO).launch {
                    copyFileFromAssetsToDisk(datFileAssetName, datFileDir)
                },
                CoroutineScope(Dispatchers.IO).launch {
                    copyFileFromAssetsToDisk(fcfFileAssetName, fcfFileDir)
                }).joinAll()
        }

        return CopyAssetsResult(asrFileDir + asrFileAssetName, datFileDir + datFileAssetName,
            fcfFileDir + fcfFileAssetName)
    }

    internal suspend fun copyFileFromAssetsToDisk(assetName: String, dir: String): String? {
        try {
            val path = "$dir/$assetName/"

            val folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            // This stream is only for hashing; md5 reads it to the end and closes it, so the asset
            // is opened again for the copy.
            val inputStream = context.assets.open(assetName)
            val oldChecksum = cerencePreferenceManager.getCerenceDataChecksum(path)
            val newChecksum = md5(inputStream)
            // The checksum is stored per target path, and the copy is skipped when the asset is
            // unchanged.
            if (oldChecksum == newChecksum){
                return path
            }
            val inputStreamData = context.assets.open(assetName)
            // The checksum is updated only after a successful copy, so a failed copy is retried
            // next time. The path is returned either way.
            return if (copyDataFromInputStream(inputStreamData, path)){
                cerencePreferenceManager.updateCerenceDataChecksum(path, newChecksum)
                path
            } else {
                path
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when an exception was thrown, for example when the asset cannot be opened.
        return null
    }

    internal fun copyDataFromInputStream(inputStream: InputStream, outputPath: String): Boolean {
        try {
            val outputStream = FileOutputStream(outputPath)
            val buffer = ByteArray(1024 * 4)
            var count: Int
            while (inputStream.read(buffer).also { count = it } != -1) {
                outputStream.write(buffer, 0, count)
            }
            inputStream.close()
            outputStream.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    internal fun md5(inputStream: InputStream): String {
        val sb = StringBuilder(32)
        try {
            val buffer = ByteArray(1024 * 4)
            val messageDigest = MessageDigest.getInstance("MD5")
            var count: Int
            while (inputStream.read(buffer).also { count = it } != -1) {
                messageDigest.update(buffer, 0, count)
            }
            for (b in messageDigest.digest()) {
                // Each digest byte becomes two lowercase hex digits. The mask undoes sign
                // extension, so 0xAB (-85) gives 'a' then 'b'.
                sb.append(hexDigits[(b.toInt() shr 4) and 0x0f]).append(hexDigits[b.toInt() and 0x0f])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream.close()
        }
        return sb.toString()
    }
}
