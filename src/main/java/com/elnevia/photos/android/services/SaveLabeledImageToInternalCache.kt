/*
 * Writes the labeled image into the cache on a separate max-priority thread, passing
 * SaveImageService along.
 */
package com.elnevia.photos.android.services

import android.content.Context
import com.elnevia.photos.android.share.SaveSharedImageThread

class SaveLabeledImageToInternalCache {
  fun saveLabeledImageToInternalCache(
      context: Context,
      imagePath: String,
      labelPath: String,
      shouldDeleteImage: Boolean
  ) {
    // The context must be a SaveImageService, or this cast throws.
    val service = context as SaveImageService
    val thread = SaveSharedImageThread(service, imagePath, labelPath, shouldDeleteImage)
    thread.priority = Thread.MAX_PRIORITY
    thread.start()
  }
}
