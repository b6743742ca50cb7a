package com.elnevia.photos.android.share

import android.graphics.Bitmap
import android.net.Uri
import com.elnevia.photos.android.handlers.MessageHandlerImpl
import com.elnevia.photos.android.services.SaveImageService
import com.elnevia.photos.android.utils.ImageLabelingUtils
import com.elnevia.preferences.AppPrefsManager
import java.io.File
import java.io.FileOutputStream

/**
 * Draws the label on the original image, writes the result under externalCacheDir/pictures,
 * stores its path as the labeled image path and hands the Uri to the service on the main thread
 * (a null Uri means the save failed).
 */
class SaveSharedImageThread(
    private val service: SaveImageService,
    private val imagePath: String,
    private val labelPath: String,
    private val shouldDeleteImage: Boolean
) : Thread() {

  override fun run() {
    var uri: Uri? = null
    try {
      val labeled = ImageLabelingUtils().getLabeledImage(imagePath, shouldDeleteImage, labelPath, service)
      if (labeled != null) {
        val dir = File(service.externalCacheDir, "pictures")
        if (dir.exists() || dir.mkdirs()) {
          val file = File(dir, "labeled_" + System.currentTimeMillis() + ".jpg")
          FileOutputStream(file).use { labeled.compress(Bitmap.CompressFormat.JPEG, 100, it) }
          labeled.recycle()
          AppPrefsManager.getInstance(service).labeledImagePath = file.absolutePath
          uri = Uri.fromFile(file)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    MessageHandlerImpl(service).sendMessage(uri)
  }
}
