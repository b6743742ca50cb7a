/*
 * Resolves content Uris to file paths and adds files to the media gallery. Google Photos Uris are
 * copied into a temporary file through getInputStream, getBytesFromInputStream and
 * getTempImagePath. Other Uris are resolved by querying the MediaStore DATA column.
 * addPhotoToGallery asks the media scanner to index a file path.
 */
package com.elnevia.photos.android.utils

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object GalleryUtils {
    /**
     * Returns null when the stream cannot be opened, reading fails, or the query returns no
     * cursor.
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var baseImagePath: String? = null
        // Matching is by string prefix on the whole Uri.
        if (isGooglePhotosUri(contentUri)) {
            val inputStream = getInputStream(context, contentUri)
            if (inputStream != null) {
                try {
                    val baseImageBytes = getBytesFromInputStream(inputStream)
                    baseImagePath = getTempImagePath(context, baseImageBytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // Asks the resolver for only the DATA column, which holds the file path.
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor? =
                context.contentResolver.query(contentUri, proj, null, null, null)
            if (cursor != null) {
                val column_index: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()

                baseImagePath = cursor.getString(column_index)
                cursor.close()
            }
        }

        return baseImagePath
    }

    fun getInputStream(context: Context, contentUri: Uri): InputStream? {
        var inputStream: InputStream? = null
        try {
            // A missing Uri target is printed and reported to callers as null.
            inputStream = context.contentResolver.openInputStream(contentUri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return inputStream
    }

    fun isGooglePhotosUri(contentUri: Uri): Boolean {
        return contentUri.toString().startsWith(
            "content://com.google.android.apps.photos.content"
        )
    }

    @Throws(IOException::class)
    fun getBytesFromInputStream(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        // Reads in 65535-byte chunks until read returns -1 at end of stream, collecting every
        // chunk into one array.
        val bufferSize = 0xFFFF
        val buffer = ByteArray(bufferSize)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len)
        }
        return byteBuffer.toByteArray()
    }

    fun getTempImagePath(context: Context, data: ByteArray): String {
        // The path comes from BitmapUtilsOld().tempImageFile, which receives the copied bytes.
        return BitmapUtilsOld().tempImageFile(context, data)
    }

    fun addPhotoToGallery(context: Context, path: String) {
        val mediaScanIntent =
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(path)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }
}
