/*
 * Copies the original image to external storage through SaveImageUtils. Unlike the labeled saver,
 * success only adds the photo to the gallery and sends no saved broadcast. Errors route to
 * onSaveError.
 */
package com.elnevia.photos.android.services

import android.content.Context
import com.elnevia.photos.android.camera.OnImageSavedListener
import com.elnevia.photos.android.utils.GalleryUtils
import com.elnevia.photos.android.utils.SaveImageUtils

class SaveOriginalImageToExternalStorage {
  fun saveOriginalImageToExternalStorage(
      context: Context,
      imagePath: String,
      shouldDeleteImage: Boolean,
      appName: String,
      imageNameTemplate: String
  ) {
    // The context must be a SaveImageService, or this cast throws.
    val service = context as SaveImageService
    val listener = object : OnImageSavedListener {
      override fun onImageSaved(path: String) {
        GalleryUtils.addPhotoToGallery(context, path)
      }

      override fun onError() {
        service.onSaveError()
      }
    }
    SaveImageUtils(context, imagePath, shouldDeleteImage, listener, appName, imageNameTemplate, false).execute()
  }
}
