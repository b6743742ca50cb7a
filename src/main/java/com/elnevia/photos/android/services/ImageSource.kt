/*
 * Tells where an image came from, which selects how it is loaded and transformed.
 */
package com.elnevia.photos.android.services

enum class ImageSource {
  BACK_FACING_CAMERA,
  FRONT_FACING_CAMERA,
  GALLERY,
  GOOGLE_PHOTOS,
}
