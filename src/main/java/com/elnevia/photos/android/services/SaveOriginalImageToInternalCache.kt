/*
 * Loads the original image as a bitmap and writes it to the external cache directory. Each source
 * gets its own loadBitmap flags, and front-camera images are also rotated. Gallery sources are
 * saved directly. Camera sources first pass through ImageRatioTransformer on the thread pool, and
 * its callback then saves the transformed bitmap. The save runs as a SaveCapturedImageTask whose
 * listener is the SaveImageService, so completion arrives at its onImageSaved or onError.
 */
package com.elnevia.photos.android.services

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import com.elnevia.photos.android.camera.SaveCapturedImageTask
import com.elnevia.photos.android.transformers.ImageRatioTransformer
import com.elnevia.photos.android.transformers.ScaleFactor
import com.elnevia.photos.android.utils.BitmapUtilsOld
import com.elnevia.photos.android.utils.FileUtils
import com.elnevia.photos.android.utils.sensor.SensorOrientation

class SaveOriginalImageToInternalCache {
  fun saveOriginalImageToInternalCache(
      context: Context,
      imagePath: String,
      scaleFactor: ScaleFactor,
      isLandscape: Boolean,
      imageSource: ImageSource,
      sensorOrientation: Int
  ) {
    val isFromGallery = imageSource == ImageSource.GOOGLE_PHOTOS
        || imageSource == ImageSource.GALLERY

    // The when covers every ImageSource value, so each source gets a bitmap. The two boolean flags
    // passed to loadBitmap differ per source.
    val bitmap = when (imageSource) {
      ImageSource.GALLERY -> {
        FileUtils.loadBitmap(imagePath, false, false)
      }
      ImageSource.GOOGLE_PHOTOS -> {
        FileUtils.loadBitmap(imagePath, false, true)
      }
      ImageSource.BACK_FACING_CAMERA -> {
        FileUtils.loadBitmap(imagePath, true, true)
      }
      ImageSource.FRONT_FACING_CAMERA -> {
        val b = FileUtils.loadBitmap(imagePath, true, true)
        // Only front-camera images are rotated. The !! throws if loading returned null.
        BitmapUtilsOld().applyRotationTransformation(b!!)
      }
    }
    if (isFromGallery) {
      // Gallery images skip the ratio transform and are saved with isFromGallery set to true.
      saveCapturedImage(bitmap, true, isLandscape, context)
    } else {
      val ratioTransformer = ImageRatioTransformer(scaleFactor, sensorOrientation)
      ratioTransformer.setOnImageTransformedListener(object : ImageRatioTransformer.OnImageTransformedListener {
        override fun onImageTransformed(transformedBitmap: Bitmap?) {
          saveCapturedImage(transformedBitmap, false, isLandscape, context)
        }
      })
      // The transform runs on the shared thread pool. Saving starts only inside its callback, so
      // the order is always transform, then save.
      ratioTransformer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap)
    }
  }

  @SuppressLint("StaticFieldLeak")
  private fun saveCapturedImage(bitmap: Bitmap?, isFromGallery: Boolean, isLandscape: Boolean, context: Context) {
    // The orientation is read again at save time, not taken from the sensorOrientation value given
    // to the transformer.
    val sensorOrientation = SensorOrientation.getInstance().getSensorOrientation(
        context
    )
    val saveTask = SaveCapturedImageTask(
        bitmap,
        isLandscape,
        context.externalCacheDir,
        isFromGallery,
        sensorOrientation
    )
    // The context must be a SaveImageService, or this cast throws. The service's onImageSaved
    // receives the cached file path.
    saveTask.setOnImageSavedListener(context as SaveImageService)
    saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
  }
}
