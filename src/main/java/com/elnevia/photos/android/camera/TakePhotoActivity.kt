/*
 * Runs the camera step of the photo flow with camera2: a TextureView shows a live preview, and a
 * still comes either from that view's current frame or from a gallery pick. openCamera runs when
 * the texture becomes available, when the permission is granted, or after a lens swap. closeCamera
 * runs on pause, swap, disconnect or error, so cameraDevice and captureSession are non-null only
 * while a preview is running. Every image goes through onImageTaken, which keeps it in
 * pendingImagePath until an address exists. openEditor then hands the image to the editor, clears
 * the pending path and finishes this activity.
 */
package com.elnevia.photos.android.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.photos.android.camera.data.FlashMode
import com.elnevia.photos.android.camera.data.FlashPrefs
import com.elnevia.photos.android.databinding.ActivityTakePhotoBinding
import com.elnevia.photos.android.preview.EditPhotoActivity
import com.elnevia.photos.android.services.ImageSource
import com.elnevia.photos.android.services.SaveImageService
import com.elnevia.photos.android.utils.GalleryUtils
import com.elnevia.sdkwrapper.W3wSdk
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

const val OPEN_PHOTOS_FROM_SHORTCUT = "OPEN_PHOTOS_FROM_SHORTCUT"

/**
 * Camera screen of the photo flow: shows the camera preview, takes the frame on screen or a
 * picture from the gallery, and hands it to EditPhotoActivity with the photo's three word
 * address. Without an address (the launcher shortcut) the current location gives one; without a
 * location the map picks the square and brings the flow back here.
 */
@AndroidEntryPoint
class TakePhotoActivity : Hilt_TakePhotoActivity() {

    /**
     * Set by Hilt during super.onCreate; it is read only later, inside onImageTaken's coroutine.
     */
    @Inject
    lateinit var locationRepository: LocationRepository

    private lateinit var binding: ActivityTakePhotoBinding
    private lateinit var flashPrefs: FlashPrefs
    /**
     * Null means no address is known yet, which sends new images to reverse geocoding and then to
     * the map. It is set from the launch intent, from onNewIntent or from a successful reverse
     * geocode.
     */
    private var threeWordAddress: String? = null
    /**
     * Holds the image between onImageTaken and openEditor, so that onNewIntent can finish the flow
     * when the map returns; openEditor sets it back to null.
     */
    private var pendingImagePath: String? = null
    private var pendingImageSource = ImageSource.BACK_FACING_CAMERA
    /**
     * Toggled by the swap button; it picks the lens in openCamera and the ImageSource of captured
     * frames.
     */
    private var isFrontCamera = false
    /**
     * Set in onOpened and cleared by closeCamera; while it is non-null, openCamera returns early,
     * so only one device is open at a time.
     */
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started. A cancelled pick delivers a null Uri and does nothing.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { onGalleryImagePicked(it) }
        }

    /**
     * A denial does nothing, so the preview stays empty; a grant reruns openCamera, which now
     * passes the permission check.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) openCamera()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTakePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        flashPrefs = FlashPrefs(this)
        // Null when the intent carries no address, for example when launched from the shortcut.
        threeWordAddress = intent.getStringExtra(THREE_WORD_ADDRESS_PARAM)

        binding.backButton.setOnClickListener { finish() }
        binding.galleryButton.setOnClickListener { galleryLauncher.launch("image/*") }
        binding.captureButton.setOnClickListener { captureFrame() }
        // The camera must be closed first, because openCamera returns early while cameraDevice is
        // still set.
        binding.swapButton.setOnClickListener {
            isFrontCamera = !isFrontCamera
            closeCamera()
            openCamera()
        }
        // Cycles AUTO → ON → OFF → AUTO; the else branch catches OFF. The new mode is only stored
        // here, and startPreview reads it the next time it runs.
        binding.flashButton.setOnClickListener {
            val next = when (flashPrefs.getFlashMode()) {
                FlashMode.FLASH_MODE_AUTO -> FlashMode.FLASH_MODE_ON
                FlashMode.FLASH_MODE_ON -> FlashMode.FLASH_MODE_OFF
                else -> FlashMode.FLASH_MODE_AUTO
            }
            flashPrefs.setFlashMode(next)
        }
        // Returning true from onSurfaceTextureDestroyed lets the TextureView release its
        // SurfaceTexture itself.
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
    }

    /**
     * The map hands the chosen square back through REORDER_TO_FRONT; a picture waiting for it goes
     * on to the editor.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The address is replaced only when the new intent carries one; otherwise the current
        // value is kept.
        intent.getStringExtra(THREE_WORD_ADDRESS_PARAM)?.let { threeWordAddress = it }
        // If an image is waiting for the map's answer, it goes on to the editor with whatever
        // address is now stored.
        pendingImagePath?.let { openEditor(it, pendingImageSource) }
    }

    override fun onPause() {
        // The device is released before the activity leaves the foreground.
        closeCamera()
        super.onPause()
    }

    private fun onGalleryImagePicked(uri: Uri) {
        // Prefers a real file path. Otherwise it copies the content stream's bytes into a temp
        // file. If both give null, the pick is dropped without any message.
        val path = GalleryUtils.getRealPathFromURI(this, uri)
            ?: GalleryUtils.getInputStream(this, uri)?.use {
                GalleryUtils.getTempImagePath(this, GalleryUtils.getBytesFromInputStream(it))
            }
            ?: return
        val source = if (GalleryUtils.isGooglePhotosUri(uri)) ImageSource.GOOGLE_PHOTOS else ImageSource.GALLERY
        onImageTaken(path, source)
    }

    private fun captureFrame() {
        // Takes the bitmap shown in the TextureView, so the image has the preview's resolution. If
        // no frame is available yet, nothing happens.
        val frame = binding.textureView.bitmap ?: return
        val task = SaveCapturedImageTask(frame, isLandscape(), externalCacheDir, false, 0)
        task.setOnImageSavedListener(object : OnImageSavedListener {
            override fun onImageSaved(path: String) = onImageTaken(
                path,
                if (isFrontCamera) ImageSource.FRONT_FACING_CAMERA else ImageSource.BACK_FACING_CAMERA
            )

            // A failed save is ignored, and the screen stays as it is.
            override fun onError() = Unit
        })
        task.execute()
    }

    private fun onImageTaken(path: String, source: ImageSource) {
        // The image is stored before any asynchronous work starts, so the map round trip can pick
        // it up again through onNewIntent.
        pendingImagePath = path
        pendingImageSource = source
        if (threeWordAddress != null) {
            openEditor(path, source)
            return
        }
        lifecycleScope.launch {
            // The last known location is reverse-geocoded in the SDK's map language. A null
            // location or a null address both lead to the map.
            val location = locationRepository.getLastKnownLocation()
            val address = location?.let {
                W3wSdk.getInstance().reverseGeocode(it.latitude, it.longitude, W3wSdk.getInstance().getMapLanguage())
            }
            if (address != null) {
                threeWordAddress = address
                openEditor(path, source)
            } else {
                selectLocationOnMap(path)
            }
        }
    }

    private fun openEditor(path: String, source: ImageSource) {
        // Clearing the pending path keeps a later onNewIntent from opening the editor a second
        // time. finish() removes the camera screen from the back stack.
        pendingImagePath = null
        startActivity(
            Intent(this, EditPhotoActivity::class.java)
                .putExtra(THREE_WORD_ADDRESS_PARAM, threeWordAddress)
                .putExtra(SaveImageService.IMAGE, path)
                .putExtra(SaveImageService.IMAGE_SOURCE_ENUM, source)
                .putExtra(SaveImageService.IS_LANDSCAPE, isLandscape())
        )
        finish()
    }

    private fun selectLocationOnMap(path: String) {
        // Starts the main activity by its class-name string with REORDER_TO_FRONT, which brings an
        // existing instance forward. The photo is passed as a file Uri. This activity is not
        // finished, so it can receive the chosen square in onNewIntent.
        startActivity(
            Intent().setClassName(this, MAIN_ACTIVITY)
                .putExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", true)
                .putExtra("SELECT_LOCATION_PHOTO_URI_PARAM", Uri.fromFile(File(path)))
                .putExtra("EditPhotoActivity.isEditPhoto", false)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // The TextureView must have its surface ready before a preview can be opened. If no
        // surface or a device already open, nothing happens; the surface listener calls this again
        // once the texture is available.
        if (!binding.textureView.isAvailable || cameraDevice != null) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return
        }
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val facing = if (isFrontCamera) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        // Takes the first camera id whose LENS_FACING matches the wanted side. If the device has
        // no such lens, nothing opens.
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
        } ?: return
        // A null handler makes the callbacks run on the calling thread's Looper, here the main
        // thread.
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                startPreview(camera)
            }

            override fun onDisconnected(camera: CameraDevice) = closeCamera()
            override fun onError(camera: CameraDevice, error: Int) = closeCamera()
        }, null)
    }

    @Suppress("DEPRECATION")
    private fun startPreview(camera: CameraDevice) {
        // If the texture is gone, no session is created, but the opened device stays assigned
        // until closeCamera runs.
        val surface = Surface(binding.textureView.surfaceTexture ?: return)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(surface)
            // Only FLASH_MODE_ON changes the request: it turns on the torch for the whole preview.
            // AUTO and OFF leave the template's flash setting as it is.
            if (flashPrefs.getFlashMode() == FlashMode.FLASH_MODE_ON) {
                set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
        }
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                captureSession = session
                session.setRepeatingRequest(request.build(), null, null)
            }

            // A failed configuration is ignored, which leaves the preview empty.
            override fun onConfigureFailed(session: CameraCaptureSession) = Unit
        }, null)
    }

    private fun closeCamera() {
        // The session is closed before its device, and both are set to null so that openCamera can
        // run again.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
    }

    companion object {
        /**
         * The same key is read from incoming intents and written into the editor intent.
         */
        const val THREE_WORD_ADDRESS_PARAM = "THREE_WORD_ADDRESS_PARAM"
        private const val MAIN_ACTIVITY = "com.elnevia.android.ui.main.MainActivity"
    }
}
