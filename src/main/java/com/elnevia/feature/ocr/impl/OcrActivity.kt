package com.elnevia.feature.ocr.impl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.graphics.drawable.toBitmap

import coil.ImageLoaders
import coil.request.ImageRequest
import coil.target.Target

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.design.library.ui.theme.localAppDarkMode
import com.elnevia.feature.connectedplatforms.api.ConnectedPlatformsActivityProvider
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import com.elnevia.ocr.components.ui.W3WOcrScannerDefaults

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class OcrActivity : Hilt_OcrActivity() {

    @Inject
    lateinit var connectedPlatformsActivityProvider: ConnectedPlatformsActivityProvider

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one right after onCreate.
        viewModel.onAction(OcrAction.Resume)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            val isAppDarkTheme = localAppDarkMode.current
            val ocrState by viewModel.ocrScannerState.collectAsState()
            val multiSelectionListState by viewModel.multiSelectionListState.collectAsState()
            val isProEnabled by viewModel.isProEnabled.collectAsState()
            val capturedImage = ocrState.capturedImage
            LaunchedEffect(isAppDarkTheme, capturedImage) {
                // The flag is true only while a captured image is shown and the app is not in dark
                // theme. The effect restarts when either key changes, so reading the current state
                // here matches the keys.
                val shouldUseLightStatusBar = ocrState.capturedImage != null && !isAppDarkTheme
                setStatusBarAppearance(shouldUseLightStatusBar)
            }
            val imagePicker = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.GetContent()
            ) { uri ->
                uri?.let {
                    // Decodes the picked image as ARGB_8888 at a requested size of 1280 px, then
                    // passes it on as a gallery frame (second argument true). Only onSuccess is
                    // handled, so a cancelled pick (null uri) or a failed load never reaches the
                    // view model.
                    val request = ImageRequest.Builder(this)
                        .data(it)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .size(1280)
                        .target(object : Target {
                            override fun onSuccess(result: Drawable) {
                                val bitmap = result.toBitmap()
                                viewModel.onFrameCaptured(W3WImage(bitmap), true)
                            }
                        })
                        .build()

                    ImageLoaders.create(this).enqueue(request)
                }
            }

            val liveModeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Turns live mode on when Pro is already on or the launched screen returned
                // RESULT_OK. Any other result leaves live mode as it was.
                if (isProEnabled || it.resultCode == Activity.RESULT_OK) {
                    viewModel.onAction(OcrAction.ToggleLiveMode(true))
                }
            }

            val pickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Uses the same gate as live mode: the gallery opens only when Pro is on or the
                // launched screen returned RESULT_OK.
                if (isProEnabled || it.resultCode == Activity.RESULT_OK) {
                    imagePicker.launch("image/*")
                }
            }

            // Keyed on Unit, so the scanner is set up once for this composition. It runs again
            // when the activity is recreated.
            LaunchedEffect(Unit) {
                val autoSuggestOptionsBuilder = W3WAutosuggestOptions.Builder()
                    .includeCoordinates(true)
                // Focus is set only when both extras are present, so the 0.0 defaults below are
                // never used as a real position.
                if (intent.hasExtra("EXTRA_LATITUDE") && intent.hasExtra("EXTRA_LONGITUDE")) {
                    val latitude = intent.getDoubleExtra("EXTRA_LATITUDE", 0.0)
                    val longitude = intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0)
                    val coordinates = W3WCoordinates(latitude, longitude)
                    autoSuggestOptionsBuilder.focus(coordinates)
                }
                val autoSuggestOptions = autoSuggestOptionsBuilder.build()
                viewModel.onAction(OcrAction.InitializeScanner(autoSuggestOptions = autoSuggestOptions))
            }

            val strings = W3WOcrScannerDefaults.defaultStrings(
                scanningLabel = getString(R.string.scan_state_scanning),
                detectingLabel = getString(R.string.scan_state_detecting),
                validatingLabel = getString(R.string.scan_state_validating),
                validTextLabel = getString(R.string.scan_state_found),
                loadingAlgorithmLabel = getString(R.string.scan_state_loading),
                scanCloseButtonContentDescription = getString(R.string.cd_close_button),
                errorMessage = getString(R.string.ocr_import_photo_errorMessage),
                errorButtonText = getString(R.string.ocr_import_photo_tryAgainButton),
                resultsHeaderText = getString(R.string.ocr_results_header)
            )
            // Closing returns RESULT_CANCELED with the launching intent. Crash reporting keeps
            // only the error message in a new Exception, so the recorded stack comes from this
            // callback; the screen then closes. Opening connected platforms finishes this
            // activity, so going back does not return to the scanner.
            OcrScreen(
                state = ocrState,
                multiSelectionListState = multiSelectionListState,
                isProEnabled = isProEnabled,
                strings = strings,
                displayUnits = viewModel::getDisplayUnits,
                distanceSeparators = viewModel::getDistanceSeparators,
                onCloseActivity = {
                    setResult(Activity.RESULT_CANCELED, intent)
                    finishAfterTransition()
                },
                onRecordException = { error ->
                    FirebaseCrashlytics.getInstance().recordException(Exception(error.message))
                    finishAfterTransition()
                },
                onFrameCaptured = { image, fromGallery ->
                    viewModel.onFrameCaptured(image, fromGallery)
                },
                onAction = { viewModel.onAction(it) },
                onSuggestionSelected = { suggestion ->
                    viewModel.onAction(OcrAction.SuggestionSelected(suggestion))
                },
                launchConnectedPlatformsActivity = { params ->
                    val intent =
                        connectedPlatformsActivityProvider.createIntent(
                            this,
                            params,
                            DeviceLinkEntryPoint.OCR
                        )
                    startActivity(intent)
                    finish()
                },
                effects = viewModel.ocrEffect,
                imagePicker = imagePicker,
                pickerLauncher = pickerLauncher,
                liveModeLauncher = liveModeLauncher
            )
        }
    }

    /**
     * Created lazily on first use; onCreate and onResume first read it after the activity is
     * attached.
     */
    private val viewModel: OcrViewModel by viewModels()

    companion object {
        const val MODE = "SCAN"
    }
}
