/*
 * Shows a live camera preview behind an overlay view and passes every preview frame to an OCR
 * manager, which reports detected three-word addresses back through the listener callback. Camera
 * permission is checked in onCreate and onResume. Once it is granted, onResume opens the camera on
 * a background handler thread. The preview starts when both the camera and the surface holder
 * exist, from whichever of the camera-open path or surfaceChanged finds the other already present.
 * onPause releases the camera. A detected address is either returned to the caller as an activity
 * result or opens SearchActivity, and the activity finishes a second later.
 */
package com.elnevia.android.ui.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.SparseIntArray
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.ocr_wrapper.OCRManager
import com.elnevia.android.ocr_wrapper.OCRResultListener
import com.elnevia.android.ocr_wrapper.OCRSelectedArea
import com.fenrera.resources.base.BaseActivity

/**
 * Implements OCRResultListener, so the OCRManager built with this activity can call
 * onThreeWordAddressDetected.
 */
class OCRActivity : BaseActivity(), OCRResultListener {

    // camera variables
    private var mCamera: Camera? = null
    /**
     * Chosen in configureCameraAndStartPreview, and stays null if no supported size has a side of
     * 720 or less.
     */
    private var cameraPreviewSize: Camera.Size? = null
    /**
     * Non-null only while the surface exists; notifyCameraOpen checks it to decide whether the
     * preview can start yet.
     */
    private var previewSurfaceHolder: SurfaceHolder? = null
    private var surfaceViewWithOverlay: OCRSelectedArea? = null
    /**
     * Degrees passed to setDisplayOrientation, and stays null until a preview is configured.
     */
    private var orientation: Int? = null
    /**
     * Cleared by releaseCamera, so onResume builds a new thread after every pause.
     */
    private var cameraHandlerThread: CameraHandlerThread? = null
    /**
     * Read from the launching intent, defaulting to 0.0, and forwarded unchanged to
     * SearchActivity.
     */
    private var currentLat = 0.0
    private var currentLng = 0.0
    /**
     * When true, a detected address goes back to the caller through setResult instead of starting
     * SearchActivity.
     */
    private var isTriggeredFromSearch = false

    private var inPreview = true

    //OcrEngine
    private val ocrManager = OCRManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr)

        val textureView = findViewById<AutoFitTextureView>(R.id.textureView)
        // The texture view stays hidden, and the preview is attached to the overlay view's surface
        // holder instead.
        textureView.visibility = View.GONE

        currentLat = intent.getDoubleExtra("EXTRA_LATITUDE", 0.0)
        currentLng = intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0)

        with(findViewById<OCRSelectedArea>(R.id.ocrSelectedArea)) {
            surfaceViewWithOverlay = this
        }

        surfaceViewWithOverlay?.setFillBackground(true)
        // Registering here lets the activity learn when the overlay surface is created, changed or
        // destroyed.
        surfaceViewWithOverlay?.holder?.addCallback(surfaceCallback)

        // The `!!` throws if the layout has no ocrSelectedArea view. Engines are started again
        // after a permission grant in onRequestPermissionsResult.
        ocrManager.startEngines(surfaceViewWithOverlay!!)

        // Without the extra, the flag keeps its default of false.
        if (intent.hasExtra("TRIGGER_SCAN_SEARCH_EXTRA")) {
            isTriggeredFromSearch = intent.getBooleanExtra("TRIGGER_SCAN_SEARCH_EXTRA", false)
        }

        // Its return value is ignored here, and a missing permission is answered later in
        // onRequestPermissionsResult.
        checkAndRequestPermissions(this)

        findViewById<ImageView>(R.id.ocrCloseSearchIcon).setOnClickListener {
            // The overlay is hidden before the shared-element exit transition runs.
            findViewById<OCRSelectedArea>(R.id.ocrSelectedArea).visibility = View.INVISIBLE
            ActivityCompat.finishAfterTransition(this)
        }

        findViewById<ImageView>(R.id.ocrScanActiveIcon).setOnClickListener {

            // When not opened from search, SearchActivity is started with the toolbar as the
            // shared element named "search". In both cases this activity then finishes.
            if (!isTriggeredFromSearch) {

                val intent = Intent(this, SearchActivity::class.java).apply {
                    action = "com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK"
                }

                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, findViewById<ConstraintLayout>(R.id.ocrToolbarLayout) as View, "search")
                ActivityCompat.startActivity(this, intent, options.toBundle())
            }
            finish()
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Remember the holder so the camera preview can be attached to it
            previewSurfaceHolder = holder
        }

        // The preview starts here only if the camera is already open. Otherwise notifyCameraOpen
        // starts it once the camera thread has opened the camera.
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            if (mCamera != null) {
                setCameraPreviewDisplayAndStartPreview()
            }
        }

        // With the holder cleared, a camera that opens later does not try to attach a preview.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            previewSurfaceHolder = null
        }
    }

    /**
     * The OCR manager may call this off the main thread, so all work is posted to the UI thread.
     * Results that arrive once the activity is finishing are dropped.
     */
    override fun onThreeWordAddressDetected(threeWordAddress: String) {
        runOnUiThread {
            if (!isFinishing) {
                AnalyticsEventsFactory.getInstance().scanRawResult(threeWordAddress)
                // For example, when opened from search, the caller receives RESULT_OK with the
                // address and SCAN_SEARCH_PARAM=true. Otherwise SearchActivity receives the
                // address together with the stored coordinates.
                if (isTriggeredFromSearch) {
                    val result = Intent().apply {
                        putExtra(EXTRA_THREE_WORD_ADDRESS, threeWordAddress)
                        putExtra("SCAN_SEARCH_PARAM", true)
                    }
                    setResult(Activity.RESULT_OK, result)
                } else {

                    val intent = Intent(this, SearchActivity::class.java).apply {
                        action = "com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK"
                        putExtra("EXTRA_LATITUDE", currentLat)
                        putExtra("EXTRA_LONGITUDE", currentLng)
                        putExtra("SCAN_SEARCH_PARAM", true)
                        putExtra(EXTRA_THREE_WORD_ADDRESS, threeWordAddress)
                    }

                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, findViewById<ConstraintLayout>(R.id.ocrToolbarLayout) as View, "search")
                    ActivityCompat.startActivity(this, intent, options.toBundle())
                }
                // Finishing is delayed by 1000 ms instead of happening at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                }, 1000)
            }
        }
    }



    /**
     * Returns true only if camera permission is already granted. Otherwise it requests the
     * permission with code 101 and returns false.
     */
    private fun checkAndRequestPermissions(context: Activity): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val listPermissionsNeeded = ArrayList<String>()
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                context,
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Rereads the permission state instead of inspecting grantResults. On denial it shows a
        // toast and closes the activity.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val cameraPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "FlagUp Requires Access to Camara.", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                ocrManager.startEngines(surfaceViewWithOverlay!!)
            }
        }
    }

    // prefer continuous-picture focus, fall back to auto focus
    private fun setCamFocusMode() {
        // Nothing to configure before the camera thread has opened a camera.
        if (mCamera == null)
            return

        var params = mCamera?.parameters
        var supportedFocusModeList = params?.getSupportedFocusModes()

        if(supportedFocusModeList?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            params?.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        } else if(supportedFocusModeList?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
            params?.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
        }

        // Runs after configureCameraAndStartPreview has applied its parameters, so the focus mode
        // chosen here is the one the camera ends with.
        mCamera?.setParameters(params)
    }

    /**
     * Called on the camera thread right after Camera.open(). If no surface exists yet, nothing
     * happens and surfaceChanged starts the preview later.
     */
    private fun notifyCameraOpen() {
        if (previewSurfaceHolder != null) { // surface created
            this.runOnUiThread(Runnable {
                setCameraPreviewDisplayAndStartPreview();
            });
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera is opened on every resume while permission is held, because onPause always
        // releases it.
        if (checkAndRequestPermissions(this)) {

            if (cameraHandlerThread == null) {
                cameraHandlerThread = CameraHandlerThread();
            }
            cameraHandlerThread?.openCamera();
        } else {
            checkAndRequestPermissions(this)
        }

        // Makes the overlay visible again after the close button or back press hid it.
        findViewById<OCRSelectedArea>(R.id.ocrSelectedArea).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        findViewById<OCRSelectedArea>(R.id.ocrSelectedArea).visibility = View.INVISIBLE
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    /**
     * Detaching the preview callback stops frames reaching the OCR manager before the camera is
     * released.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera?.stopPreview()
            mCamera?.setPreviewCallback(null)
            mCamera?.release()
            mCamera = null
        }
        cameraHandlerThread = null
    }

    /**
     * A failure in setPreviewDisplay is only logged, and configuration and startPreview still run.
     */
    private fun setCameraPreviewDisplayAndStartPreview() {
        try {
            mCamera?.setPreviewDisplay(previewSurfaceHolder)
        } catch (t: Throwable) {
            Log.e(getString(R.string.app_name), "Exception in setPreviewDisplay()", t)
        }

        configureCameraAndStartPreview(mCamera)
    }

    private fun configureCameraAndStartPreview(camera: Camera?) {

        // Maps display rotation to preview rotation, for example ROTATION_0 (natural orientation)
        // gives 90 degrees.
        val rotation = windowManager.defaultDisplay.rotation
        when (rotation) {
            Surface.ROTATION_0 -> orientation = 90
            Surface.ROTATION_90 -> orientation = 0
            Surface.ROTATION_180 -> orientation = 270
            Surface.ROTATION_270 -> orientation = 180
        }

        orientation?.let { camera?.setDisplayOrientation(it) }

        val parameters = camera?.parameters
        val sizes = parameters?.supportedPreviewSizes

        // pick the largest preview size with at least one side no larger than 720
        cameraPreviewSize = null
        // Example: with sizes 1920x1080, 1280x720 and 640x480, the first is skipped because
        // neither side is 720 or less. 1280x720 (area 921600) beats 640x480 (area 307200), so
        // 1280x720 is kept.
        sizes?.let {
            for (s in it) {
                if (s.height <= 720 || s.width <= 720) {
                    val search = cameraPreviewSize
                    if (search == null) {
                        cameraPreviewSize = s
                    } else {
                        if (s.width * s.height > search.width * search.height) {
                            cameraPreviewSize = s
                        }
                    }
                }
            }
        }

        // If no size qualifies, the camera's current preview size is left unchanged.
        cameraPreviewSize?.let {
            parameters?.setPreviewSize(it.width, it.height)
        }

        val supportedFocusModeList = parameters?.supportedFocusModes

        if (supportedFocusModeList?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters?.focusMode = (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        } else if (supportedFocusModeList?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
            parameters?.focusMode = (Camera.Parameters.FOCUS_MODE_AUTO)
        }
        // Sets zoom index 1 and NV21 frames for the preview callback.
        parameters?.setZoom(cameraZoom)
        parameters?.previewFormat = ImageFormat.NV21
        parameters?.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)

        // apply settings to camera
        camera?.setParameters(parameters)

        // Every preview frame from now on is delivered to the OCR manager.
        camera?.setPreviewCallback(ocrManager.previewCallback)

        // Preview height is paired with view width and preview width with view height, matching
        // the rotated portrait preview.
        cameraPreviewSize?.let { size ->
            surfaceViewWithOverlay?.apply {
                setScaleX(width, size.height)
                setScaleY(height, size.width)
            }

            // Example for 1280x720: marginX = 720*8/100 = 57 and top = 1280*37/100 = 473. That
            // gives Rect(57, 473, 663, 624), because (720-114)/4 = 151 is added to the top.
            val selectionHoleMarginX = size.height * areaOfInterestMargin_PercentOfWidth / 100
            val selectionHoleMarginTop = size.width * areaOfInterestMargin_PercentOfHeight / 100
            val aoi = Rect(selectionHoleMarginX, selectionHoleMarginTop, size.height - selectionHoleMarginX, ((size.height - selectionHoleMarginX * 2) / AOI_HEIGHT_RATIO) + selectionHoleMarginTop)
            // Both callers already run on the main thread, so runOnUiThread applies the area
            // immediately.
            runOnUiThread { surfaceViewWithOverlay?.setAreaOfInterest(aoi) }
        }
        setCamFocusMode()
        camera?.startPreview()
        inPreview = true
    }

    // opens the camera on a background thread
    inner class CameraHandlerThread : HandlerThread("CameraHandlerThread") {
        private var handler: Handler? = null

        init {
            start()
            handler = Handler(looper)
        }

        /**
         * Synchronized on the thread object, so concurrent calls cannot enter notifyCameraOpen at
         * the same time.
         */
        @Synchronized
        fun notifyCameraOpened() {
            notifyCameraOpen()
        }

        /**
         * Camera.open() runs on this thread's looper and assigns mCamera from the background
         * thread. It returns null when the device has no back-facing camera.
         */
        fun openCamera() {
            handler?.post {
                mCamera = Camera.open()
                notifyCameraOpened()
            }
        }
    }

    companion object {
        /**
         * The area of interest is a quarter as tall as it is wide.
         */
        private const val AOI_HEIGHT_RATIO = 4
        // margins are percentages of the preview size
        private const val areaOfInterestMargin_PercentOfWidth = 8
        private const val areaOfInterestMargin_PercentOfHeight = 37
        /**
         * Key shared by the activity result and the SearchActivity extras.
         */
        const val EXTRA_THREE_WORD_ADDRESS = "EXTRA_THREE_WORD_ADDRESS"
        private val ORIENTATIONS = SparseIntArray()
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 101
        private const val cameraZoom = 1

        init {
            // Same rotation-to-degrees table as the when block in configureCameraAndStartPreview.
            ORIENTATIONS.append(Surface.ROTATION_0, 90)
            ORIENTATIONS.append(Surface.ROTATION_90, 0)
            ORIENTATIONS.append(Surface.ROTATION_180, 270)
            ORIENTATIONS.append(Surface.ROTATION_270, 180)
        }
    }
}
