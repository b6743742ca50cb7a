package com.elnevia.feature.ocr

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.ocr.components.ui.W3WOcrScannerDefaults
import dagger.hilt.android.AndroidEntryPoint

/**
 * Entry point for the OCR (Optical Character Recognition) feature.
 *
 * This Activity is responsible for:
 * - Hosting the `OcrScreen` Composable.
 * - Initializing the [OcrViewModel] with the autosuggest options (including focus coordinates).
 * - Forwarding the resume event to the ViewModel.
 * - Closing the activity on request or on scanner errors.
 */
@AndroidEntryPoint
class OcrActivity : AppCompatActivity() {
    private val viewModel: OcrViewModel by viewModels()

    companion object {
        const val MODE = "SCAN"
        const val SCAN_SEARCH_PARAM = "SCAN_SEARCH_PARAM"
        const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
    }

    /**
     * Notifies the ViewModel when the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one right after onCreate.
        viewModel.onAction(OcrAction.Resume)
    }

    /**
     * Returns a launcher for picking a photo from the gallery.
     *
     * Loads the picked photo as a bitmap, wraps it in
     * a [W3WImage] and sends it to the View Model for processing.
     */
    @Composable
    private fun galleryLauncher(): ManagedActivityResultLauncher<String, Uri?> {
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                val coil = ImageLoader(context = this)
                val request = ImageRequest.Builder(this)
                    .data(uri)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .size(1280)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {}
                        override fun onSuccess(result: Drawable) {
                            val bitmap = result.toBitmap()
                            val w3wImage = W3WImage(bitmap)
                            // The second argument is isLiveMode; a picked gallery photo is sent
                            // with it set to true.
                            viewModel.onFrameCaptured(w3wImage, true)
                        }

                        // A failed load is dropped: nothing reaches the ViewModel, so the scanner
                        // gets no frame for that pick.
                        override fun onError(error: Drawable?) {}
                    })
                    .build()
                coil.enqueue(request)
            }
        }
    }

    /**
     * Initializes the OCR scanner.
     *
     * Builds [W3WAutosuggestOptions] that include coordinates and, when both
     * latitude and longitude are passed in the intent, focus on that position.
     * The options are sent to the ViewModel with an `InitializeScanner` action.
     */
    private fun initScan() {
        val options = W3WAutosuggestOptions.Builder().includeCoordinates(true)
        // Focus is applied only when both extras are present; with just one of them the options
        // carry no focus. The 0.0 defaults apply only if an extra is stored as a type other than
        // Double.
        if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            val latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0.0)
            val longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)
            options.focus(W3WCoordinates(latitude, longitude))
        }
        viewModel.onAction(OcrAction.InitializeScanner(options.build()))
    }

    /**
     * Sets up the Activity content with the theme and Jetpack Compose content.
     *
     * This function does the following:
     * 1. Adapts the allowed screen orientation to the window width.
     * 2. Collects the scanner, list and pro states from the ViewModel.
     * 3. Registers the gallery and permission launchers and initializes the scanner.
     * 4. Renders the `OcrScreen` Composable with the localized strings and callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            val isDarkMode = LocalAppDarkMode.current
            val windowSizeClass = calculateWindowSizeClass(this)
            
            // Keyed on windowSizeClass, so the orientation is set again whenever the width class
            // changes, not on every recomposition.
            LaunchedEffect(windowSizeClass) {
                val widthClass = windowSizeClass.widthSizeClass
                // Compact width is locked to portrait. Medium and Expanded leave the orientation
                // to the system. Any other width class also falls back to portrait.
                requestedOrientation = if (widthClass == WindowWidthSizeClass.Compact) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (widthClass == WindowWidthSizeClass.Medium || widthClass == WindowWidthSizeClass.Expanded) {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            
            val scannerState by viewModel.ocrScannerState.collectAsState()
            val listState by viewModel.multiSelectionListState.collectAsState()
            val isProEnabled by viewModel.isProEnabled.collectAsState()
            val capturedImage = scannerState.capturedImage
            // Runs again whenever the dark-mode flag or the captured image changes. It receives
            // the scannerState read in this composition.
            LaunchedEffect(isDarkMode, capturedImage) {
                handleCapturedImage(isDarkMode, context = this@OcrActivity, scannerState)
            }

            val galleryLauncher = galleryLauncher()

            val cameraPermissionLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (isProEnabled || result.resultCode == RESULT_OK) {
                    viewModel.onAction(OcrAction.ToggleLiveMode(true))
                }
            }

            val galleryPermissionLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (isProEnabled || result.resultCode == RESULT_OK) {
                    galleryLauncher.launch("image/*")
                }
            }

            // The Unit key makes initScan run once when this content first composes, not on each
            // recomposition.
            LaunchedEffect(Unit) { initScan() }


            // Localized strings for the scanner
            val elneVia = getString(R.string.scan_state_found)
            val closeString = getString(R.string.cd_close_button)
            val detectingText = getString(R.string.scan_state_detecting)
            val loadingText = getString(R.string.scan_state_loading)
            val scanningText = getString(R.string.scan_state_scanning)
            val movingText = getString(R.string.scan_state_validating)
            val resultsString = getString(R.string.ocr_results_header)
            val tryAgainButton = getString(R.string.ocr_import_photo_tryAgainButton)
            val errorMessage = getString(R.string.ocr_import_photo_errorMessage)

            val ocrStrings = W3WOcrScannerDefaults.defaultStrings(
                scanningText = scanningText,
                detectingText = detectingText,
                movingText = movingText,
                elneVia = elneVia,
                loadingText = loadingText,
                closeString = closeString,
                errorMessage = errorMessage,
                tryAgainButton = tryAgainButton,
                resultsHeader = resultsString
            )

            OcrScreen(
                ocrScannerState = scannerState,
                listState = listState,
                isProEnabled = isProEnabled,
                ocrStrings = ocrStrings,
                suggestionsUnit = viewModel::getDisplayUnits,
                onClose = {
                    setResult(RESULT_CANCELED, intent)
                    finishAfterTransition()
                },
                onException = { exception ->
                    FirebaseCrashlytics.getInstance().recordException(Exception(exception.message))
                    finishAfterTransition()
                },
                processFrame = { image, isLiveMode ->
                    viewModel.onFrameCaptured(
                        image = image,
                        isLiveMode = isLiveMode
                    )
                },
                onAction = { action -> viewModel.onAction(action) },
                onSuggestionClicked = { suggestion ->
                    viewModel.onAction(
                        OcrAction.SuggestionSelected(
                            suggestion
                        )
                    )
                },
                ocrEffect = viewModel.ocrEffect,
                galleryLauncher = galleryLauncher,
                launchPermissionForGalleryAccess = galleryPermissionLauncher,
                launchPermissionForCameraAccess = cameraPermissionLauncher
            )
        }
    }
}
