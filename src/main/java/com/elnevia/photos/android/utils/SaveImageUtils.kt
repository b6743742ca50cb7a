/*
 * Runs as an AsyncTask. doInBackground does the copy and returns the saved location as a string,
 * and onPostExecute passes it to the listener. From Android Q on, the copy goes through a
 * MediaStore insert and the result is a content Uri string. Before Q it is a plain file copy and
 * the result is an absolute path. Any null step or caught IOException ends in listener.onError.
 */
package com.elnevia.photos.android.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elnevia.photos.android.camera.OnImageSavedListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Copies a cached image into the public pictures folder named after the app, under a name made
 * from imageNameTemplate and the time (labeled copies get a "_labeled" suffix). Reports the saved
 * location or an error on the main thread.
 */
@SuppressLint("StaticFieldLeak")
class SaveImageUtils(
    private val context: Context,
    private val imagePath: String,
    private val shouldDeleteImage: Boolean,
    private val listener: OnImageSavedListener,
    private val appName: String,
    private val imageNameTemplate: String,
    private val isLabeledImage: Boolean
) : AsyncTask<Void, Void, String?>() {

  override fun doInBackground(vararg params: Void?): String? {
    val source = File(imagePath)
    // Assumes the template has one %s for the time. For example, "photo_%s" at time 12345 with
    // isLabeledImage gives "photo_12345_labeled.jpg".
    val name = String.format(imageNameTemplate, System.currentTimeMillis().toString()) +
        (if (isLabeledImage) "_labeled" else "") + ".jpg"
    return try {
      val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
          put(MediaStore.Images.Media.DISPLAY_NAME, name)
          put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
          put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appName)
        }
        val resolver = context.contentResolver
        // A `return null` here leaves doInBackground, so the source is kept and onError follows.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // A null stream skips the copy and returns null. Otherwise both streams are closed by use
        // after copyTo.
        resolver.openOutputStream(uri)?.use { out -> FileInputStream(source).use { it.copyTo(out) } }
            ?: return null
        uri.toString()
      } else {
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
        // The folder must exist before copyTo. If it is missing and can't be made, the result is
        // null.
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, name)
        // Overwrites a file of the same name.
        source.copyTo(file, true)
        file.absolutePath
      }
      // Runs only after either branch produced a location, so a failed save keeps the cached
      // image.
      if (shouldDeleteImage) source.delete()
      saved
    } catch (e: IOException) {
      e.printStackTrace()
      null
    }
  }

  override fun onPostExecute(result: String?) {
    // Runs on the main thread, and exactly one of the two callbacks fires per task.
    if (result != null) listener.onImageSaved(result) else listener.onError()
  }
}
