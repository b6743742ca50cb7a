package com.elnevia.photos.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Bitmap helpers of the first photo flow, kept for the save services.
 */
class BitmapUtilsOld {

  /** Front camera frames come upside down after the sensor rotation, so they get a half turn. */
  fun applyRotationTransformation(bitmap: Bitmap): Bitmap {
    val rotated = BitmapUtils.rotateBitmap(bitmap, 180f)
    if (rotated != bitmap) bitmap.recycle()
    return rotated
  }

  /** Writes the bytes to the single temporary cache file and returns its path. */
  fun tempImageFile(context: Context, data: ByteArray): String {
    return BitmapUtils.tempImageFileToUri(context, data).path!!
  }

  /** Draws the label over a mutable copy of the base image at the given position. */
  fun drawLabelOnBitmap(baseBitmap: Bitmap?, labelBitmap: Bitmap?, left: Float, top: Float): Bitmap? {
    if (baseBitmap == null) return null
    val result = baseBitmap.copy(Bitmap.Config.ARGB_8888, true)
    if (labelBitmap != null) {
      Canvas(result).drawBitmap(labelBitmap, left, top, Paint(Paint.FILTER_BITMAP_FLAG))
      labelBitmap.recycle()
    }
    baseBitmap.recycle()
    return result
  }
}
