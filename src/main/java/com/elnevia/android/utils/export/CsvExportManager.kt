/*
 * Writes locations to a UTF-8 CSV file in the app cache and returns a FileProvider content Uri for
 * it, or null when writing throws an IOException. Each export creates the same file and writes the
 * header through appendW3wHeader. It then writes one row per location, sorted by order, through
 * appendW3wLine. Two exports read lists from LocationsListsRealmService and skip shared lists; the
 * third takes the list name and id from its caller.
 */
package com.elnevia.android.utils.export

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.fenrera.resources.utils.string.isRightToLeftLanguage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import javax.inject.Inject

class CsvExportManager @Inject constructor(
    private val context: Context,
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService
) {
    companion object {
        /**
         * Column order here must match the three fields appendW3wLine writes per row.
         */
        private const val CSV_HEADER = "List,3 word address,Label"
        private const val W3W_CSV_EXPORT_FILE_NAME = "export"
        private const val W3W_CSV_EXPORT_FILE_EXTENSION = ".csv"
    }

    /**
     * Exports every non-shared list that has both a label and an id, in the order
     * getAllLocationsLists returns them. With no such list the file holds only the header.
     */
    fun exportAllLocations(): Uri? {
        try {
            val exportFile = createCsvFile()
            val fileOutputStream = FileOutputStream(exportFile)
            val outputStreamWriter = OutputStreamWriter(fileOutputStream, Charsets.UTF_8)
            appendW3wHeader(outputStreamWriter)

            val allLocationsLists = locationsListsRealmService.getAllLocationsLists()
            for (list in allLocationsLists) {
                if (!list.isSharedList) {
                    val listName = list.label
                    val listId = list.id
                    if (listName != null && listId != null) {
                        // Capitalizes only the first character, so "home" becomes "Home" and the
                        // rest is kept as is.
                        val safeListName =
                            listName[0].uppercase() + listName.substring(1)
                        val locations =
                            locationRealmService.getLocationsByListId(listId)
                        // Rows follow each location's getOrder value in ascending order. sortedBy
                        // keeps locations with equal order in their stored sequence.
                        locations.sortedBy { it.getOrder() }
                            .forEach {
                                appendW3wLine(
                                    outputStreamWriter,
                                    safeListName,
                                    it.getThreeWordAddress(),
                                    it.getLabel() ?: "",
                                    it.getLanguage()
                                )
                            }
                    }
                }
            }

            // The writer buffers encoded text, so it is flushed and closed before the file is
            // shared through its Uri.
            outputStreamWriter.flush()
            outputStreamWriter.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            // The authority is the package name plus ".provider". getUriForFile throws
            // IllegalArgumentException if no FileProvider with that authority covers the cache
            // file, and the IOException handler below does not catch it.
            return FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                exportFile
            )
        } catch (e: IOException) {
            // Any IOException while creating or writing the file yields null instead of a Uri.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Exports only the lists whose ids are given, in the array's order. Ids with no stored list,
     * shared lists and lists lacking a label or id are skipped, and a repeated id writes its rows
     * again.
     */
    fun exportFilteredLists(listIds: LongArray): Uri? {
        try {
            val exportFile = createCsvFile()
            val fileOutputStream = FileOutputStream(exportFile)
            val outputStreamWriter = OutputStreamWriter(fileOutputStream, Charsets.UTF_8)
            appendW3wHeader(outputStreamWriter)

            for (listId in listIds) {
                val list = locationsListsRealmService.getLocationsListById(listId)
                if (list != null && !list.isSharedList) {
                    val listName = list.label
                    val safeListId = list.id
                    if (listName != null && safeListId != null) {
                        val safeListName =
                            listName[0].uppercase() + listName.substring(1)
                        val locations =
                            locationRealmService.getLocationsByListId(safeListId)
                        locations.sortedBy { it.getOrder() }
                            .forEach {
                                appendW3wLine(
                                    outputStreamWriter,
                                    safeListName,
                                    it.getThreeWordAddress(),
                                    it.getLabel() ?: "",
                                    it.getLanguage()
                                )
                            }
                    }
                }
            }

            outputStreamWriter.flush()
            outputStreamWriter.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            return FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                exportFile
            )
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Unlike the other exports, this one writes listName as given, without capitalizing it, and
     * never looks up the list or checks whether it is shared.
     */
    fun exportLocationsByListId(listName: String, listId: Long): Uri? {
        try {
            val exportFile = createCsvFile()
            val fileOutputStream = FileOutputStream(exportFile)
            val fileWriter = OutputStreamWriter(fileOutputStream, Charsets.UTF_8)
            // use closes the writer when the block ends, even if a write throws.
            fileWriter.use { writer ->
                // Write header
                appendW3wHeader(writer)
                val locations = locationRealmService.getLocationsByListId(listId)
                locations.sortedBy { it.getOrder() }.forEach { location ->
                    appendW3wLine(
                        writer,
                        listName,
                        location.getThreeWordAddress(),
                        location.getLabel() ?: "",
                        location.getLanguage()
                    )
                }
                writer.flush()
                writer.close()
            }
            fileOutputStream.flush()
            fileOutputStream.close()
            return FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                exportFile
            )
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The file always has the same name in cacheDir, so opening a new FileOutputStream on it
     * truncates whatever an earlier export left there.
     */
    private fun createCsvFile(): File {
        return File(context.cacheDir, W3W_CSV_EXPORT_FILE_NAME + W3W_CSV_EXPORT_FILE_EXTENSION)
    }

    private fun appendW3wHeader(fileWriter: OutputStreamWriter) {
        // A leading byte order mark lets readers detect the UTF-8 encoding.
        fileWriter.write("\uFEFF")
        fileWriter.write(CSV_HEADER)
        fileWriter.write("\n")
    }

    /**
     * Writes one row, quoting list and label with inner quotes doubled and writing the address
     * unquoted with "///" attached. For list My "A", address a.b.c and label x, a left-to-right
     * language gives "My ""A""",///a.b.c,"x" and a right-to-left one gives "My
     * ""A""",a.b.c///,"x".
     */
    private fun appendW3wLine(
        fileWriter: OutputStreamWriter,
        list: String,
        w3w: String,
        label: String,
        language: String
    ) {
        val stringBuilder = StringBuilder()
        // Right-to-left languages put the "///" prefix after the address
        if (language.isRightToLeftLanguage()) {
            stringBuilder.append("\"")
                .append(list.replace("\"", "\"\""))
                .append("\",")
                .append(w3w)
                .append("///")
                .append(",")
                .append("\"")
                .append(label.replace("\"", "\"\""))
                .append("\"")
        } else {
            stringBuilder.append("\"")
                .append(list.replace("\"", "\"\""))
                .append("\",")
                .append("///")
                .append(w3w)
                .append(",")
                .append("\"")
                .append(label.replace("\"", "\"\""))
                .append("\"")
        }
        fileWriter.write(stringBuilder.toString())
        fileWriter.write("\n")
    }
}
