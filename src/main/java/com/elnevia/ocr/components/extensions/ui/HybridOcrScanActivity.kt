package com.elnevia.ocr.components.extensions.ui

import android.content.Context
import android.content.Intent
import com.elnevia.androidwrapper.ElneViaAndroidWrapper
import com.elnevia.androidwrapper.ElneViaV3
import com.elnevia.api.sdk.bridge.models.ElneViaSdk
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.ocr.components.R
import com.elnevia.ocr.components.extensions.models.W3WOcrHybridWrapper
import com.elnevia.ocr.components.models.W3WOcrWrapper
import com.elnevia.ocr.components.models.W3WOcrWrapper.DataProvider
import com.elnevia.ocr.components.models.W3WOcrWrapper.OcrProvider
import com.elnevia.ocr.components.ui.BaseOcrScanActivity

/**
 * Implementation of [BaseOcrScanActivity] to handle the logic required to build a
 * camera scanner using parameters and passing the provided [W3WOcrHybridWrapper] as logic for
 * scanning logic to extract the three words address from a frame image.
 *
 *
 * If you embed an autosuggest component, or you are building your own implementation and you
 * don't need any other feature of this library, but all you need is the Scanning screen. If you
 * prefer to build manually and launch an Intent straight from your code avoiding input boilerplate
 * please use [W3WOcrHybridWrapper] and let the built-in logic handle it for you.
 *
 * Start this Activity via [newInstanceWithSdk] or [newInstanceWithApi] and initialise useful properties
 * like the data provider, the OCR language and the autosuggest options.
 * */
public class HybridOcrScanActivity : BaseOcrScanActivity() {

    /**
     * This is built on first access, not at construction. Every type other than SDK falls to the
     * API branch, where apiKey!! throws NullPointerException if no key was passed. Only intents
     * from newInstanceWithSdk carry a null key, and they always set the SDK type.
     */
    override val dataProvider: ElneViaAndroidWrapper by lazy {
        when (dataProviderType) {
            DataProvider.SDK -> {
                ElneViaSdk(this, "")
            }
            else -> {
                ElneViaV3(apiKey!!, this)
            }
        }
    }
    /**
     * Only the Hybrid provider is accepted. An intent carrying any other OCR provider makes the
     * first access throw, and a null tessDataPath throws NullPointerException at the same point.
     */
    override val ocrWrapper: W3WOcrWrapper by lazy {
        when(ocrProviderType) {
            OcrProvider.Hybrid -> buildHybrid(tessDataPath!!)
            else -> throw ExceptionInInitializerError("Use respect activity that matches your OCR Provider either Hybrid or Tesseract or MLKit")
        }
    }

    /**
     * The wrapper receives this activity as its context.
     */
    private fun buildHybrid(tessDataPath: String) = W3WOcrHybridWrapper(this, tessDataPath)


    public companion object {
        /*Here starts Companion instances of the specific Activity*/
        /**
         * To get an Intent to be started via [android.app.Activity.startActivityForResult]
         * which in turns will provide your [android.app.Activity] with the result in
         * [android.app.Activity.onActivityResult] reporting the detected elnevia (if any)
         * from images passed by Camera.
         *
         * @param context context from which you are starting the result or the callback activity
         * @param languageCode set the Language for the OCR engine to understand which language
         * is reading on camera.
         * @param tessDataPath full path to your tess data files
         * @param apiKey Your API key.
         * @param options leave null to not activate autosuggest or pass W3WAutosuggestOptions
         * used to make the request to the data provider for auto suggesting the three words
         * address detected by the [ocrEngine].
         * @return an Intent that you can start from any Android context to start scanning a three
         * words address and receive a [com.elnevia.javawrapper.response.Suggestion] from an
         * Activity result
         * */
        public fun newInstanceWithApi(
            context: Context,
            languageCode: String,
            tessDataPath: String,
            apiKey: String,
            options: AutosuggestOptions? = null,
            returnCoordinates: Boolean = false,
            displayUnits: DisplayUnits = DisplayUnits.SYSTEM,
            scanStateScanningTitle: String = context.getString(R.string.scan_state_scanning),
            scanStateDetectedTitle: String = context.getString(R.string.scan_state_detecting),
            scanStateValidatingTitle: String = context.getString(R.string.scan_state_validating),
            scanStateFoundTitle: String = context.getString(R.string.scan_state_found),
            scanStateLoadingTitle: String = context.getString(R.string.scan_state_loading),
            closeButtonContentDescription: String = context.getString(R.string.cd_close_button)
        ): Intent {
            // The API path always sets a non-null key, which the API branch of dataProvider relies
            // on when it unwraps the key.
            return buildInstance(
                context,
                languageCode,
                tessDataPath,
                DataProvider.API,
                apiKey,
                options,
                returnCoordinates,
                displayUnits,
                scanStateScanningTitle,
                scanStateDetectedTitle,
                scanStateValidatingTitle,
                scanStateFoundTitle,
                scanStateLoadingTitle,
                closeButtonContentDescription
            )
        }

        /**
        * To get an Intent to be started via [android.app.Activity.startActivityForResult]
        * which in turns will provide your [android.app.Activity] with the result in
        * [android.app.Activity.onActivityResult] reporting the detected elnevia (if any)
        * from images passed by Camera.
        *
        * @param context context from which you are starting the result or the callback activity
        * @param languageCode set the Language for the OCR engine to understand which language
        * is reading on camera.
        * @param tessDataPath full path to your tess data files
        * @param options leave null to not activate autosuggest or pass W3WAutosuggestOptions
        * used to make the request to the data provider for auto suggesting the three words
        * address detected by the [ocrEngine].
        * @return an Intent that you can start from any Android context to start scanning a three
        * words address and receive a [com.elnevia.javawrapper.response.Suggestion] from an
        * Activity result
        * */
        public fun newInstanceWithSdk(
            context: Context,
            languageCode: String,
            tessDataPath: String,
            options: AutosuggestOptions? = null,
            returnCoordinates: Boolean = false,
            displayUnits: DisplayUnits = DisplayUnits.SYSTEM,
            scanStateScanningTitle: String = context.getString(R.string.scan_state_scanning),
            scanStateDetectedTitle: String = context.getString(R.string.scan_state_detecting),
            scanStateValidatingTitle: String = context.getString(R.string.scan_state_validating),
            scanStateFoundTitle: String = context.getString(R.string.scan_state_found),
            scanStateLoadingTitle: String = context.getString(R.string.scan_state_loading),
            closeButtonContentDescription: String = context.getString(R.string.cd_close_button)
        ): Intent {
            // The SDK path stores a null key. dataProvider never reads the key when the type is
            // SDK.
            return buildInstance(
                context,
                languageCode,
                tessDataPath,
                DataProvider.SDK,
                null,
                options,
                returnCoordinates,
                displayUnits,
                scanStateScanningTitle,
                scanStateDetectedTitle,
                scanStateValidatingTitle,
                scanStateFoundTitle,
                scanStateLoadingTitle,
                closeButtonContentDescription
            )
        }

        private fun buildInstance(
            context: Context,
            languageCode: String,
            tessDataPath: String,
            dataProvider: DataProvider,
            apiKey: String?,
            options: AutosuggestOptions?,
            returnCoordinates: Boolean,
            displayUnits: DisplayUnits,
            scanStateScanningTitle: String,
            scanStateDetectedTitle: String,
            scanStateValidatingTitle: String,
            scanStateFoundTitle: String,
            scanStateLoadingTitle: String,
            closeButtonContentDescription: String
        ): Intent {
            // The language is checked against the given tess data before the intent exists. An
            // unsupported code therefore fails in the caller, not later inside the launched
            // activity.
            if (!W3WOcrHybridWrapper.supportsLanguage(languageCode, tessDataPath)) {
                throw ExceptionInInitializerError("HybridOcrScanActivity does not support $languageCode")
            }
            // These keys are plain strings that must match the names used when the activity reads
            // its settings back. Renaming one here alone breaks that link.
            return Intent(context, HybridOcrScanActivity::class.java).apply {
                putExtra("DATA_PROVIDER", dataProvider)
                // The provider is always Hybrid here, so the ocrWrapper check in this activity
                // passes for intents built by these factories.
                putExtra("OCR_PROVIDER", OcrProvider.Hybrid)
                putExtra("TESS_DATA_PATH", tessDataPath)
                putExtra("LANGUAGE_CODE", languageCode)
                // For the SDK path this stores null, so a key is present but holds no value.
                putExtra("API_KEY", apiKey)
                // A null value leaves autosuggest off, as the factory docs describe.
                putExtra("AUTOSUGGEST_OPTIONS", options)
                putExtra("RETURN_COORDINATES", returnCoordinates)
                putExtra("DISPLAY_UNITS", displayUnits)
                // Titles are already resolved strings, taken from the calling context's resources
                // when the factory ran. The activity shows them as passed and does not look them
                // up again.
                putExtra("SCAN_STATE_SCANNING_TITLE", scanStateScanningTitle)
                putExtra("SCAN_STATE_DETECTED_TITLE", scanStateDetectedTitle)
                putExtra("SCAN_STATE_VALIDATING_TITLE", scanStateValidatingTitle)
                putExtra("SCAN_STATE_FOUND_TITLE", scanStateFoundTitle)
                putExtra("SCAN_STATE_LOADING_TITLE", scanStateLoadingTitle)
                putExtra("CLOSE_BUTTON_CD", closeButtonContentDescription)
            }
        }
    }
}
