/*
 * Hosts a Compose OCR scanner and hands the chosen suggestion back to the activity that started
 * it. onCreate injects dependencies and builds the view model. It then focuses suggestions on
 * coordinates from the intent when both are present, and sets the scanner as content. onResume and
 * onDestroy are forwarded to the view model. A selected suggestion returns RESULT_OK with a filled
 * intent, and a cancel returns RESULT_CANCELED. An error is logged and reported to Crashlytics
 * before the activity finishes without setting a result.
 */
package com.elnevia.android.ui.search.ocr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.android.R
import com.elnevia.android.di.components.DaggerOcrComponent
import com.elnevia.android.ui.theme.W3WThemeWrapper
import com.elnevia.android.utils.IntentUtils
import com.elnevia.api.sdk.bridge.models.ElneViaSdk
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.request.Coordinates
import com.elnevia.javawrapper.response.SuggestionWithCoordinates
import com.elnevia.ocr.components.ui.W3WOcrScanner
import com.elnevia.ocr.components.ui.W3WOcrScannerDefaults
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class OcrActivity : BaseActivity(), ApplicationProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: OcrViewModel

    companion object {
        /**
         * Plain string concatenation, so this path is a proper directory only if w3wDataDir
         * already ends with a separator.
         */
        val TESS_DATA_DIR = W3wSDKModel.w3wDataDir + "tessdata"
        val TAG = "OcrActivity"
    }

    /**
     * viewModel is lateinit and assigned in onCreate, so these forwarding calls rely on onCreate
     * having run first.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the ViewModelProvider call, because viewModelFactory is a lateinit field
        // filled by this injection and reading it earlier throws.
        DaggerOcrComponent.builder()
            .inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[OcrViewModel::class.java]

        val options = AutosuggestOptions()

        // Focus is set only when both extras are present; if either one is missing, the options
        // keep their defaults and suggestions have no focus point.
        if (intent.hasExtra("EXTRA_LATITUDE") && intent.hasExtra("EXTRA_LONGITUDE")) {
            val lat = intent.getDoubleExtra("EXTRA_LATITUDE", 0.0)
            val lng = intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0)
            options.focus = Coordinates(lat, lng)
        }

        // The selection, error and cancel callbacks each end in finishAfterTransition, so the
        // screen closes after the first of them. onSuggestionFound only notifies the view model.
        setContent {
            W3WThemeWrapper {
                W3WOcrScanner(
                    w3wOcrWrapper = viewModel.wrapper,
                    modifier = Modifier.fillMaxSize(),
                    w3wAsWrapper = ElneViaSdk(viewModel.engine, ""),
                    options = options,
                    shouldPreselectSuggestion = true,
                    displayUnits = viewModel.displayUnits,
                    onSuggestionSelected = { scannedSuggestion ->
                        handleOnSuggestionSelected(scannedSuggestion)
                    },
                    onError = { error ->
                        Log.e(TAG, error.message)
                        val exception = Exception(error.message)
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        finishAfterTransition()
                    },
                    onCancelled = {
                        setResult(RESULT_CANCELED, intent)
                        finishAfterTransition()
                    },
                    strings = W3WOcrScannerDefaults.defaultStrings(
                        scanningText = getString(R.string.scan_state_scanning),
                        detectingText = getString(R.string.scan_state_detecting),
                        validatingText = getString(R.string.scan_state_validating),
                        foundText = getString(R.string.scan_state_found),
                        loadingText = getString(R.string.scan_state_loading),
                        closeDescriptionText = getString(R.string.cd_close_button)
                    ),
                    onSuggestionFound = {
                        viewModel.onSuggestionFound()
                    }
                )
            }
        }
    }

    /**
     * Reports the selection to the view model first. It then fills a new intent through
     * IntentUtils with the coordinates, language, words, a null value and the saved-location flag.
     * Finally it adds SCAN_SEARCH_PARAM as true and returns the intent with RESULT_OK.
     */
    private fun handleOnSuggestionSelected(scannedSuggestion: SuggestionWithCoordinates) {
        viewModel.onSuggestionSelected(scannedSuggestion)
        val returnIntent = Intent()

        IntentUtils().getIntentWithExtras(
            returnIntent,
            scannedSuggestion.coordinates.lat,
            scannedSuggestion.coordinates.lng,
            scannedSuggestion.language,
            scannedSuggestion.words,
            null,
            viewModel.isSavedLocation(scannedSuggestion.words)
        )

        returnIntent.putExtra("SCAN_SEARCH_PARAM", true)
        setResult(RESULT_OK, returnIntent)
        finishAfterTransition()
    }

    override fun provideApp(): Context {
        return applicationContext
    }
}
