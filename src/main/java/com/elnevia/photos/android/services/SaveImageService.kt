/*
 * Runs as a bound service that drives saving a photo in stages. In onBind it reads the save
 * preferences and, when the intent carries SCALE_FACTOR, starts caching the original image through
 * SaveOriginalImageToInternalCache. That work calls back onImageSaved, which stores the cached
 * path in AppPrefsManager and, for camera sources only, copies it to external storage. A client
 * then calls saveLabeledImageToInternalCache, which reads that stored path. onSavedCompleted
 * stores the sharing URI, may copy the labeled image to external storage, and broadcasts. Failures
 * are announced as local broadcasts.
 */
package com.elnevia.photos.android.services

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.photos.android.R
import com.elnevia.photos.android.camera.OnImageSavedListener
import com.elnevia.photos.android.share.OnSharedSavedInterface
import com.elnevia.photos.android.transformers.ScaleFactor
import com.elnevia.photos.android.utils.sensor.SensorOrientation
import com.elnevia.preferences.AppPrefsManager

class SaveImageService : Service(), OnSharedSavedInterface, OnImageSavedListener {

  companion object {
    /**
     * These are intent extra keys. The presence of SCALE_FACTOR alone decides whether onBind
     * starts a save.
     */
    const val SCALE_FACTOR = "SaveImageService.SCALE_FACTOR"
    const val IS_LANDSCAPE: String = "SaveImageService.IS_LANDSCAPE"
    const val IMAGE = "SaveImageService.IMAGE"
    const val IMAGE_SOURCE_ENUM = "SaveImageService.IMAGE_SOURCE_ENUM"
    const val LABEL = "SaveImageService.LABEL"
  }

  /**
   * These flags are set in onBind and handleIntent and read later by the save callbacks, so they
   * hold state between the bind and the asynchronous results.
   */
  private var isFromGallery: Boolean = false
  private var isSaveOriginalImageEnabled: Boolean = false
  private var isSaveLabeledImageEnabled: Boolean = false

  /**
   * Lazy initialisation defers getInstance until first use, when the service is already attached
   * as a Context.
   */
  private val prefsManager by lazy {
    AppPrefsManager.getInstance(this)
  }

  // Binder given to clients
  private val mBinder: IBinder = SaveImageBinder()

  /** Class used for the client Binder. */
  inner class SaveImageBinder : Binder() {
    // Return this instance of SaveImageService so clients can call public methods
    val service: SaveImageService
      get() = this@SaveImageService
  }

  /**
   * An empty path is ignored entirely. Otherwise the path is stored so that
   * saveLabeledImageToInternalCache can find the cached original.
   */
  override fun onImageSaved(path: String) {
    if (path.isNotEmpty()) {
      prefsManager.originalImagePath = path

      if (isSaveOriginalImageEnabled) {
        if (!isFromGallery) {
          handleSaveOriginalImageToExternalStorage(path)
          isFromGallery = false
        }
        // Clearing the flag means a second onImageSaved in the same binding does not copy to
        // external storage again.
        isSaveOriginalImageEnabled = false
      }
    }
  }

  override fun onError() {
    val intent = Intent("OnImageSavedListener.ON_ERROR_BROADCAST")
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
  }

  /**
   * The !! throws a NullPointerException if no labeled path was stored. If labeled saving is
   * enabled and the path is empty, the exception below skips both the sharing path and the
   * broadcast.
   */
  override fun onSavedCompleted(savedImgUri: Uri) {
    val labeledPath = prefsManager.labeledImagePath!!
    if (labeledPath.isNotEmpty() && isSaveLabeledImageEnabled) {
      SaveLabeledImageToExternalStorage().saveLabeledImageToExternalStorage(
          this, labeledPath,
          false,
          getString(R.string.app_name),
          getString(R.string.image_name_template)
      )
    } else if (isSaveLabeledImageEnabled) {
      throw EmptyImagePathException()
    }
    // The URI is stored as a string so the share step can read it back from preferences after the
    // broadcast.
    AppPrefsManager.getInstance(this).sharingImagePath = savedImgUri.toString()

    val intent = Intent("OnSharedSavedInterface.ON_SHARED_IMAGE_SAVED_BROADCAST")
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
  }

  override fun onSaveError() {
    val intent = Intent("OnImageSavedListener.ON_ERROR_BROADCAST")
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
  }

  /**
   * The preference flags are re-read on every bind. The binder is returned whether or not a save
   * was started.
   */
  override fun onBind(intent: Intent?): IBinder {
    isSaveOriginalImageEnabled = prefsManager.saveOriginalPhoto
    isSaveLabeledImageEnabled = prefsManager.saveLabeledPhoto
    if (intent?.extras?.get(SCALE_FACTOR) != null) {
      handleIntent(intent)
    }
    return mBinder
  }

  private fun handleIntent(intent: Intent) {
    // A missing or mistyped SCALE_FACTOR or IMAGE_SOURCE_ENUM extra makes these casts throw.
    val factor = intent.extras?.get(SCALE_FACTOR) as ScaleFactor
    val landscape = intent.extras!!.getBoolean(IS_LANDSCAPE, false)
    val imageSource = intent.extras!!.getSerializable(IMAGE_SOURCE_ENUM) as ImageSource
    // Gallery and Google Photos images are already stored on the device, so onImageSaved skips the
    // external copy for them.
    isFromGallery = imageSource == ImageSource.GOOGLE_PHOTOS || imageSource == ImageSource.GALLERY
    val orientation =
    SensorOrientation.getInstance().getSensorOrientation(this)
    // Without an IMAGE extra nothing is cached, and onImageSaved does not fire for this bind.
    val imagePath = intent.extras?.getString(IMAGE)
    if (imagePath != null) {
      SaveOriginalImageToInternalCache().saveOriginalImageToInternalCache(
          this, imagePath, factor, landscape, imageSource,
          orientation
      )
    }
  }

  private fun handleSaveOriginalImageToExternalStorage(imagePath: String) {
    SaveOriginalImageToExternalStorage().saveOriginalImageToExternalStorage(
        this, imagePath, false,
        getString(R.string.app_name),
        getString(R.string.image_name_template))
  }

  /**
   * This needs originalImagePath, written by onImageSaved, and labelPath in preferences. Either
   * one missing throws via !!. The work runs on a SaveSharedImageThread that is given this
   * service, which implements OnSharedSavedInterface.
   */
  fun saveLabeledImageToInternalCache() {
    val prefsManager = AppPrefsManager.getInstance(this)
    SaveLabeledImageToInternalCache().saveLabeledImageToInternalCache(
        this, prefsManager.originalImagePath!!,
        prefsManager.labelPath!!, false
    )
  }

  /**
   * This is called by the labeled-image listener after the gallery insert, so the broadcast
   * follows a successful external save.
   */
  fun showSavedImageToast() {
    val intent = Intent("ON_W3W_LABELED_IMAGE_SAVED")
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
  }
}
