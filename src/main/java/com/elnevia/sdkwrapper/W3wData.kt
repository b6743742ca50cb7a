/*
 * Extracts the bundled w3w-data zip asset into app storage and reads version and checksum text
 * files from the extracted tree. unzipW3wDataFiles stores the asset's MD5 in private shared
 * preferences and skips extraction when it matches, so later calls only return the folder path.
 * The remaining readers walk the languages, vocon-data and tessdata subfolders and take the first
 * line of each .md5 file as that pack's version. removeStorageMd5s empties those files for every
 * language but "en", so the readers then report an empty version for them.
 */
package com.elnevia.sdkwrapper

import android.content.Context
import com.elnevia.sdkwrapper.model.PackLanguageCode
import com.elnevia.sdkwrapper.model.W3wSDKPackType
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object W3wData {
    private const val W3W_DATA_FILE = "w3w-data.zip"
    private const val w3wSDKsharedPrefferencesName = "w3wSDKsharedPrefferencesName"
    private const val w3wSDKdataChecksum = "w3wSDKdataChecksum"

    /**
     * Returns the w3w-data folder path with a trailing slash, or null when any IOException is
     * thrown.
     */
    fun unzipW3wDataFiles(context: Context): String? {
        try {
            val w3wDataPath = "${context.filesDir.absolutePath}/w3w-data/"

            val stream = context.assets.open(W3W_DATA_FILE)
            val preferences = context.getSharedPreferences(
                w3wSDKsharedPrefferencesName,
                Context.MODE_PRIVATE
            )

            val oldMD5 =
                preferences.getString(w3wSDKdataChecksum, "")
            // md5 reads the whole stream, so the asset is opened a second time below for
            // extraction.
            val newMD5 = md5(stream)
            // With no stored checksum, the default "" forces extraction, as it does on first run.
            if (!oldMD5.isNullOrEmpty() && oldMD5 == newMD5) {
                W3wSdk.crashlyticsLogger.logEvent(
                    "unzipW3wDataFiles, same md5s: $oldMD5"
                )
                return w3wDataPath
            } else {
                W3wSdk.crashlyticsLogger.logEvent(
                    "unzipW3wDataFiles, different md5s. old: $oldMD5, new: $newMD5"
                )
                // set w3w-data path
                val w3wDataFolder = File(w3wDataPath)

                if (w3wDataFolder.exists()) {
                    // keep the existing files when a language config is present
                    val fileList =
                        w3wDataFolder.list()
                    // A folder that holds language_config.json is not deleted, so its files stay
                    // and matching zip entries overwrite them.
                    if (fileList != null && !fileList.contains("language_config.json")
                    ) w3wDataFolder.deleteRecursively()
                }
                W3wSdk.crashlyticsLogger.logEvent(
                    "unzipW3wDataFiles, deleted old files"
                )
                val zipFile =
                    context.assets.open(W3W_DATA_FILE)
                val inputStream = ZipInputStream(zipFile)

                var zipEntry = inputStream.nextEntry
                while (zipEntry != null) {
                    if (zipEntry.isDirectory) {
                        zipEntry = inputStream.nextEntry
                        continue
                    }
                    // entry names already start with the w3w-data folder
                    val targetFile =
                        File(context.filesDir.absolutePath + File.separator + zipEntry)
                    // Creates any missing intermediate folders before the file is written.
                    File(targetFile.parent).mkdirs()

                    val targetStream = FileOutputStream(targetFile)
                    // On a ZipInputStream, readBytes reads only to the end of the current entry.
                    targetStream.write(inputStream.readBytes())
                    targetStream.close()
                    zipEntry = inputStream.nextEntry
                }
                inputStream.closeEntry()
                // Closing streams
                inputStream.close()

                // The checksum is saved only after every entry is written, so an IOException
                // part-way leaves the old value and the next call extracts again.
                preferences.edit().apply {
                    putString(w3wSDKdataChecksum, newMD5)
                    apply()
                }
                W3wSdk.crashlyticsLogger.logEvent(
                    "Finished unzipping w3w-data files!"
                )
                return w3wDataPath
            }
        } catch (e: IOException) {
            e.printStackTrace()
            W3wSdk.crashlyticsLogger.logEvent(
                "Error unzipping w3w-data files: ${e.message}"
            )
        }
        return null
    }

    @Throws(IOException::class)
    fun md5(inputStream: InputStream): String {
        return try {
            val byteArray = inputStream.readBytes()
            val md = MessageDigest.getInstance("MD5")
            md.update(byteArray)
            val md5Bytes = md.digest()

            val sb = StringBuilder(2 * md5Bytes.size)
            for (b in md5Bytes) {
                // Masking after the shift drops sign bits: byte 0xA3 is -93 as an Int, shr 4 gives
                // -6, and masking with 0x0f gives 10, so 'a'; the low nibble gives 3, so the pair
                // is "a3".
                sb.append(hexDigits[(b.toInt() shr 4) and 0x0f])
                sb.append(hexDigits[b.toInt() and 0x0f])
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private val hexDigits = "0123456789abcdef".toCharArray()

    /**
     * Builds one bracketed entry per language folder, joined with ", ": a folder fr holding fr.md5
     * whose first line is v2, plus words.bin, gives "[fr: md5 v2; fr.md5, words.bin]". Returns ""
     * when the languages folder is absent.
     */
    fun getW3WDataFileSubFilesString(context: Context): String {
        val w3wDataPath = "${context.filesDir.absolutePath}/w3w-data/"
        val w3wDataFolder = File(w3wDataPath + "languages")
        if (w3wDataFolder.exists()) {
            val md5List = ArrayList<String>()
            w3wDataFolder.listFiles()?.forEach { languageDir ->
                val md5FileName = languageDir.list()?.firstOrNull { it.endsWith(".md5") }
                val version = md5FileName?.let {
                    val md5File = File("${languageDir.path}/$it")
                    md5File.readFirstLine() ?: ""
                } ?: ""
                val md5 = "[${languageDir.name}: md5 $version; ${languageDir.list()?.joinToString()}]"
                md5List.add(md5)
            }
            return md5List.joinToString()
        } else return ""
    }

    fun getW3wDataDownloadedLanguagesMd5s(w3wDataPath: String): Map<PackLanguageCode, String> =
        readStorageMd5s("$w3wDataPath/languages", W3wSDKPackType.WORDLIST)

    fun getW3wDataDownloadedVoicesMd5s(w3wDataPath: String): Map<PackLanguageCode, String> =
        readStorageMd5s("$w3wDataPath/vocon-data", W3wSDKPackType.VOICE)

    fun getW3wDataDownloadedOcrMd5s(w3wDataPath: String): Map<PackLanguageCode, String> =
        readOcrMd5s("$w3wDataPath/tessdata")

    /**
     * Maps each subfolder name, paired with packType, to the first line of its first .md5 file, or
     * "" when it has none; returns an empty map when the folder is absent.
     */
    private fun readStorageMd5s(folderPath: String, packType: W3wSDKPackType): Map<PackLanguageCode, String> {
        val folder = File(folderPath)
        return if (folder.exists()) {
            val md5List = mutableMapOf<PackLanguageCode, String>()
            folder.listFiles()?.forEach { languageDir ->
                val md5FileName = languageDir.list()?.firstOrNull { it.endsWith(".md5") }
                val md5Version = md5FileName?.let { File("${languageDir.path}/$it").readFirstLine() } ?: ""
                md5List[PackLanguageCode(languageDir.name, packType)] = md5Version
            }
            md5List
        } else emptyMap()
    }

    /**
     * Keys are .md5 file names without extension, so eng.md5 becomes "eng" with pack type OCR;
     * other files in the folder are ignored.
     */
    private fun readOcrMd5s(folderPath: String): Map<PackLanguageCode, String> {
        val folder = File(folderPath)
        return if (folder.exists()) {
            val mutableMap = mutableMapOf<PackLanguageCode, String>()
            // map is used only for its side effect of filling mutableMap.
            folder.listFiles()?.toList()?.filter {
                it.path.endsWith(".md5")
            }?.map { md5File ->
                mutableMap[PackLanguageCode(md5File.nameWithoutExtension, W3wSDKPackType.OCR)] =
                    md5File.readFirstLine() ?: ""
            }
            mutableMap
        } else emptyMap()
    }

    /**
     * Runs the file writes on the IO dispatcher, so callers can invoke it from the main thread.
     */
    suspend fun removeStorageMd5s(w3wDataPath: String) {
        withContext(Dispatchers.IO) {
            val folder = File("$w3wDataPath/languages")
            if (folder.exists()) {
                folder.listFiles()?.forEach { languageDir ->
                    if (languageDir.name != "en")
                        languageDir.list()?.firstOrNull { it.endsWith(".md5") }?.let {
                            // Opening a FileWriter without append truncates the file, so the whole
                            // .md5 file ends up empty and readFirstLine then returns null.
                            File("${languageDir.path}/$it").deleteFirstLine()
                        }
                }
            }
        }
    }

    /**
     * Returns "unknown" when version.txt is missing, unreadable or empty.
     */
    fun getW3wDataVersion(context: Context): String {
        val w3wDataPath = "${context.filesDir.absolutePath}/w3w-data/"
        return File("${w3wDataPath}version.txt").readFirstLine() ?: "unknown"
    }

    /**
     * Returns "" when the languages folder does not exist yet, so callers must handle an empty
     * path.
     */
    fun getLanguagesFolderPath(context: Context): String {
        val w3wDataPath = "${context.filesDir.absolutePath}/w3w-data/"
        val languagesDirectory = File("${w3wDataPath}languages")
        return if (languagesDirectory.exists()) {
            languagesDirectory.path
        } else {
            ""
        }
    }

    /**
     * @param languageCode language code the OCR file names start with
     */
    fun getOcrFilesForLanguage(
        languageCode: String?,
        ocrFolderPath: String,
    ): List<File> =
        languageCode?.let {
            val folder = File(ocrFolderPath)
            // The match is by prefix, so a code "en" also selects files starting with "eng"; a
            // null code or an unlistable folder gives an empty list.
            folder.listFiles()?.filter { it.name.startsWith(languageCode) } ?: emptyList()
        } ?: emptyList()

    /**
     * Returns null for a null or missing file, an empty file, or a read error.
     */
    private fun File?.readFirstLine(): String? {
        if (this?.exists() == true) {
            var bufferedReader: BufferedReader? = null
            return try {
                bufferedReader = BufferedReader(FileReader(this))
                val firstLine = bufferedReader.readLine()
                bufferedReader.close()
                firstLine
            } catch (e: IOException) {
                null
            } finally {
                bufferedReader?.close()
            }
        } else return null
    }

    /**
     * Returns false for a null or missing file or when the write fails.
     */
    private fun File?.deleteFirstLine(): Boolean {
        return if (this?.exists() == true) {
            var bufferedWriter: BufferedWriter? = null
            return try {
                bufferedWriter = BufferedWriter(FileWriter(this))
                bufferedWriter.write("")
                bufferedWriter.close()
                true
            } catch (e: IOException) {
                false
            } finally {
                bufferedWriter?.close()
            }
        } else false
    }
}
