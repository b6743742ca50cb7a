package com.elnevia.photos.android.share

import android.net.Uri

/**
 * Receives the result of saving the labeled image for sharing.
 */
interface OnSharedSavedInterface {
  fun onSavedCompleted(savedImgUri: Uri)
  fun onSaveError()
}
