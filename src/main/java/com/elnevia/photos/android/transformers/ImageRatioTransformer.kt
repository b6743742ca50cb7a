package com.elnevia.photos.android.transformers

import android.graphics.Bitmap
import android.os.AsyncTask

/**
 * Centre-crops a camera bitmap to the ratio of the ScaleFactor on a background thread, keeping the
 * frame's own orientation (it is turned by the sensor orientation only when saved).
 */
class ImageRatioTransformer(
    private val scaleFactor: ScaleFactor,
    private val sensorOrientation: Int
) : AsyncTask<Bitmap, Void, Bitmap>() {

  interface OnImageTransformedListener {
    fun onImageTransformed(transformedBitmap: Bitmap?)
  }

  private var listener: OnImageTransformedListener? = null

  fun setOnImageTransformedListener(listener: OnImageTransformedListener) {
    this.listener = listener
  }

  override fun doInBackground(vararg params: Bitmap?): Bitmap? {
    val bitmap = params.firstOrNull() ?: return null
    // Ratio of width to height wanted for the frame as it comes from the sensor.
    val frameRatio = if (bitmap.width >= bitmap.height) {
      scaleFactor.longSide.toFloat() / scaleFactor.shortSide
    } else {
      scaleFactor.shortSide.toFloat() / scaleFactor.longSide
    }
    var width = bitmap.width
    var height = (width / frameRatio).toInt()
    if (height > bitmap.height) {
      height = bitmap.height
      width = (height * frameRatio).toInt()
    }
    if (width == bitmap.width && height == bitmap.height) return bitmap
    val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    bitmap.recycle()
    return cropped
  }

  override fun onPostExecute(result: Bitmap?) {
    listener?.onImageTransformed(result)
  }
}
