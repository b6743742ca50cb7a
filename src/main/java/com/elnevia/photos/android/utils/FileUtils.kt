package com.elnevia.photos.android.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import java.io.File
import java.io.IOException

object FileUtils {

  /**
   * Decodes the image file. With shouldDeleteImage the file is removed once read (temporary camera
   * captures); with applyExifOrientation the EXIF orientation tag is applied. Returns null when the
   * file can't be decoded.
   */
  fun loadBitmap(path: String, shouldDeleteImage: Boolean, applyExifOrientation: Boolean): Bitmap? {
    var bitmap = BitmapFactory.decodeFile(path)
    if (bitmap != null && applyExifOrientation) {
      val degrees = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
          ExifInterface.ORIENTATION_ROTATE_90 -> 90f
          ExifInterface.ORIENTATION_ROTATE_180 -> 180f
          ExifInterface.ORIENTATION_ROTATE_270 -> 270f
          else -> 0f
        }
      } catch (e: IOException) {
        0f
      }
      if (degrees != 0f) {
        val rotated = BitmapUtils.rotateBitmap(bitmap, degrees)
        bitmap.recycle()
        bitmap = rotated
      }
    }
    if (shouldDeleteImage) {
      File(path).delete()
    }
    return bitmap
  }
}
