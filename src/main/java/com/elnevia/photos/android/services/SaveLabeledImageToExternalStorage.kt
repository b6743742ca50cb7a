/*
 * Copies a labeled image to external storage through SaveImageUtils. On success it adds the result
 * to the gallery and asks the service to broadcast the saved notice. On failure it routes to
 * onSaveError.
 */
package com.elnevia.photos.android.services

import android.content.Context
import com.elnevia.photos.android.camera.OnImageSavedListener
import com.elnevia.photos.android.utils.GalleryUtils
import com.elnevia.photos.android.utils.SaveImageUtils

class SaveLabeledImageToExternalStorage {
  fun saveLabeledImageToExternalStorage(
      context: Context,
      labeledImagePath: String,
      shouldDeleteImage: Boolean,
      appName: String,
      imageNameTemplate: String
  ) {
    // The context must be a SaveImageService, or this cast throws.
    val service = context as SaveImageService
    val listener = object : OnImageSavedListener {
      override fun onImageSaved(path: String) {
        GalleryUtils.addPhotoToGallery(context, path)
        service.showSavedImageToast()
      }

      override fun onError() {
        service.onSaveError()
      }
    }
    // The final argument is true here, where the original-image saver passes false.
    SaveImageUtils(context, labeledImagePath, shouldDeleteImage, listener, appName, imageNameTemplate, true).execute()
  }
}
