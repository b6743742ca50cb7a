/*
 * Drives a camera address scanner. Frames or imported photos enter through onFrameCaptured, where
 * text detection from ocrImageRepository yields candidate three-part word strings. Each candidate
 * is checked with convertToCoordinates, with a first-word trimming fallback, and the results
 * become suggestions that are deduplicated and prepended to the found list in OcrScannerState. In
 * photo mode a frame is processed only after a shutter press, and photo or import scans rerun
 * detection over a chain of colour-filtered copies and merge every hit, while live mode processes
 * each frame once and keeps adding results. UI intents arrive through onAction, which updates the
 * scanner and multi-selection StateFlows and posts one-shot requests in ocrEffect until the UI
 * sends ConsumeEffect.
 */
package com.elnevia.feature.ocr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.OcrImageRepository
import com.elnevia.core.data.repository.ScanImageResult
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WDistance
import com.elnevia.core.types.geometry.km
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update

/**
 * Pro status gates live mode and import through _isProEnabled, which follows
 * observeUserTierUseCase, while onSaveClicked reads prefsManager.isProUser() directly, so the two
 * checks can disagree until the tier flow emits.
 */
@HiltViewModel
class OcrViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val prefsManager: AppPrefsManager,
    private val locationRealmService: LocationRealmService,
    private val sdkInterface: SdkInterface,
    private val featureFlagRepository: FeatureFlagRepository,
    private val ocrImageRepository: OcrImageRepository,
    private val elneViaRepository: ElneViaRepository,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    internal val logger: Logger,
) : ViewModel() {

    /**
     * All writes go through update with copy, so each change replaces the whole state value, and
     * fields that are not named, such as scanningType, keep their previous value.
     */
    private val _ocrScannerState = MutableStateFlow(OcrScannerState())
    val ocrScannerState: StateFlow<OcrScannerState> = _ocrScannerState.asStateFlow()

    // Multi-selection state
    data class MultiSelectionListState(
        val selectedItems: List<W3WSuggestion> = emptyList(),
        val isSelectModeEnabled: Boolean = false,
        val isSelectAllModeEnabled: Boolean = false
    )

    /**
     * Reset to defaults whenever a photo or import scan starts and on back or retry, so a
     * selection never survives into a new capture.
     */
    private val _multiSelectionListState = MutableStateFlow(MultiSelectionListState())
    val multiSelectionListState: StateFlow<MultiSelectionListState> =
        _multiSelectionListState.asStateFlow()

    // Pro status
    private val _isProEnabled = MutableStateFlow(prefsManager.isProUser())
    /**
     * Starts from the stored prefs value and is then overwritten by each value the collector in
     * init receives.
     */
    val isProEnabled: StateFlow<Boolean> = _isProEnabled.asStateFlow()

    /**
     * Evaluated on every read, so a change to the metric preference takes effect without
     * recreating the view model.
     */
    val displayUnits: DisplayUnits
        get() = if (prefsManager.isMetricUnits()) DisplayUnits.METRIC else DisplayUnits.IMPERIAL

    // One-shot side effects
    private val _ocrEffect = MutableStateFlow<OcrEffect?>(null)
    /**
     * Holds an effect until the UI sends ConsumeEffect to set it back to null; because StateFlow
     * drops a value equal to the current one, posting the same effect twice without consuming it
     * in between reaches collectors only once.
     */
    val ocrEffect: StateFlow<OcrEffect?> = _ocrEffect.asStateFlow()

    /**
     * Set only by initializeOcr; validateSingleAddress reads its focus, so a frame processed
     * before initialization throws, and the catch in onFrameCaptured logs the error.
     */
    private lateinit var autoSuggestOptions: W3WAutosuggestOptions
    /**
     * Set by onShutterClick and cleared in prepareProcessing, so one shutter press lets exactly
     * one photo-mode frame through.
     */
    private var shouldCaptureNextFrame = false
    /**
     * Only the most recently launched scan is kept; earlier jobs are overwritten here and can no
     * longer be cancelled by onToggleLiveMode.
     */
    private var currentScanJob: Job? = null

    init {
        // The collector runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            observeUserTierUseCase().collect { isPro ->
                _isProEnabled.value = isPro
            }
        }
    }

    /**
     * Every branch except InitializeScanner runs synchronously on the caller's thread;
     * initialization is launched because it suspends on the repository.
     */
    fun onAction(intent: OcrAction) {
        when (intent) {
            is OcrAction.InitializeScanner -> viewModelScope.launch { initializeOcr(intent.options) }
            is OcrAction.SuggestionSelected -> onSuggestionSelected(intent.suggestion)
            is OcrAction.ToggleLiveMode -> onToggleLiveMode(intent.isLiveMode)
            is OcrAction.ShutterClicked -> onShutterClick()
            is OcrAction.ToggleSelectMode -> toggleSelectMode(intent.isEnabled)
            is OcrAction.ToggleSelectAllMode -> toggleSelectAllMode(intent.isEnabled)
            is OcrAction.SuggestionSelectionChanged -> onSuggestionSelectionChanged(intent.item)
            is OcrAction.BackPressed -> onBackPressed()
            is OcrAction.Resume -> onResume()
            is OcrAction.MapClicked -> onMapClicked()
            is OcrAction.SaveClicked -> onSaveClicked()
            is OcrAction.ShareClicked -> onShareClicked()
            is OcrAction.RetryPressed -> onRetryPressed()
            is OcrAction.ImportClicked -> onImportClicked()
            is OcrAction.ConsumeEffect -> _ocrEffect.value = null
        }
    }

    suspend fun initializeOcr(autoSuggestOptions: W3WAutosuggestOptions) {
        // Options are stored before the state change and repository initialization, so validation
        // that runs after this point always finds them set.
        this.autoSuggestOptions = autoSuggestOptions
        updateScannerState(OcrScannerState.State.Idle)
        ocrImageRepository.initialize()
    }

    /**
     * The returned deferred lets the caller wait until this frame is fully handled; it is
     * completed in finally, whether the frame was skipped, produced results or threw.
     */
    fun onFrameCaptured(image: W3WImage, isImport: Boolean): CompletableDeferred<Unit> {
        val deferred = CompletableDeferred<Unit>()
        // Runs before the coroutine starts so scanningType is already Photo when the launched
        // block reads it.
        if (isImport) handleImportSetup()
        currentScanJob = viewModelScope.launch {
            try {
                // A skipped frame still has its bitmap recycled, so the caller must not use the
                // image after passing it here.
                if (shouldSkipFrame(isImport)) {
                    handleSkippedFrame(image)
                    return@launch
                }
                prepareProcessing(image, isImport)
                // Imports and photo captures get the multi-pass detection; live frames get a
                // single detectAddresses pass to stay fast.
                val addresses = if (isImport || ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo) {
                    detectAddressWithRetries(image, OCR_IMPORT_IMAGE_MAX_TRY)
                } else detectAddresses(image)
                val suggestions = validateAddresses(addresses)
                handleResults(suggestions, isImport)
            } catch (e: Exception) {
                // Any failure, including an uninitialized autoSuggestOptions or a cancellation
                // from onToggleLiveMode, is only logged here and leaves the state as the last step
                // set it.
                logger.e(TAG, "Error processing frame", e)
            } finally {
                deferred.complete(Unit)
            }
        }
        return deferred
    }

    private fun handleImportSetup() {
        analyticsProvider.ocrPhotoImport()
        _ocrScannerState.update {
            it.copy(
                scanningType = OcrScannerState.ScanningType.Photo,
                isComingFromImport = true,
            )
        }
    }

    /**
     * Only photo mode skips frames: with shouldCaptureNextFrame false and isImport false the frame
     * is dropped, while a shutter press or an import lets it through, and live mode never skips.
     */
    private fun shouldSkipFrame(isImport: Boolean): Boolean {
        return ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo &&
                !shouldCaptureNextFrame &&
                !isImport
    }

    private fun handleSkippedFrame(image: W3WImage) {
        image.bitmap.recycle()
        _ocrScannerState.update {
            // A NotFound result stays visible while the camera keeps delivering frames, and any
            // other state shows Scanning until the next shutter press.
            it.copy(state = if (it.state == OcrScannerState.State.NotFound) OcrScannerState.State.NotFound else OcrScannerState.State.Scanning)
        }
    }

    private fun prepareProcessing(image: W3WImage, isImport: Boolean) {
        // Cleared first so frames arriving during this long scan are skipped instead of starting
        // another capture.
        shouldCaptureNextFrame = false
        if (ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo || isImport) {
            // The captured bitmap is copied as an immutable bitmap so it outlives the original,
            // which is recycled or reused elsewhere; if the source config is null, capturedImage
            // becomes null and the preview is lost.
            _ocrScannerState.update {
                it.copy(
                    state = OcrScannerState.State.Scanning,
                    foundItems = emptyList(),
                    capturedImage = image.bitmap.config?.let { config ->
                        W3WImage(image.bitmap.copy(config, false))
                    }
                )
            }
            _multiSelectionListState.update { MultiSelectionListState() }
        } else {
            // Live mode keeps earlier found items and selection so results accumulate across
            // frames.
            updateScannerState(OcrScannerState.State.Scanning)
        }
    }

    private suspend fun detectAddresses(image: W3WImage): List<String> {
        return try {
            // transformWhile passes over intermediate results until the first Detected, emits its
            // address list and stops, and first() takes that list; an Error result is thrown, and
            // a flow that ends without Detected makes first() throw, and both fall through to the
            // empty list.
            ocrImageRepository.scanImage(image).transformWhile { result ->
                when (result) {
                    is ScanImageResult.Detected -> {
                        if (result.possibleAddresses.isNotEmpty())
                            // Detected is shown only when there is at least one candidate; an
                            // empty list still ends the scan.
                            updateScannerState(OcrScannerState.State.Detected)
                        emit(result.possibleAddresses)
                        false
                    }

                    is ScanImageResult.Error -> throw result.error
                    else -> true
                }
            }.first()
        } catch (e: Exception) {
            logger.e(TAG, "Error detecting addresses", e)
            emptyList()
        }
    }

    /**
     * Runs maxTries + 1 detection passes, tries 0 to maxTries, merging every hit into a set so
     * duplicates across passes collapse; with OCR_IMPORT_IMAGE_MAX_TRY of 6 that is seven passes,
     * the first on the unfiltered image.
     */
    private suspend fun detectAddressWithRetries(
        image: W3WImage,
        maxTries: Int,
        currentTry: Int = 0,
        initialAddresses: Set<String> = emptySet()
    ): List<String> {
        val addresses = initialAddresses.toMutableSet()
        // Recursion ends once currentTry exceeds maxTries, returning the accumulated addresses.
        if (currentTry > maxTries) {
            return addresses.toList()
        }
        val detectedAddresses = detectAddresses(image)
        addresses.addAll(detectedAddresses)
        // Each pass filters the image produced by the previous pass, not the original, so the
        // filters stack: pass 1 sees grayscale, pass 2 sees grayscale plus high contrast, and so
        // on.
        return detectAddressWithRetries(
            image = preprocessImage(image, currentTry),
            maxTries = maxTries,
            currentTry = currentTry + 1,
            initialAddresses = addresses
        )
    }

    private fun preprocessImage(original: W3WImage, attempt: Int): W3WImage {
        val config = original.bitmap.config ?: Bitmap.Config.ARGB_8888

        // Cycles through six filters; attempt 6 wraps to 0 and reuses the grayscale strategy.
        val processedBitmap = when (attempt % 6) {
            0 -> {
                // Strategy 1: Full grayscale
                val gentleGrayscale = android.graphics.ColorMatrix()
                // Each ColorMatrix row gives an output channel as a weighted sum of R, G, B and A
                // plus the last column as an offset, with results clamped to 0..255; zero
                // saturation makes R, G and B all equal to a weighted luminance.
                gentleGrayscale.setSaturation(0f)
                // Moderate contrast boost for grayscale
                val gentleContrast = android.graphics.ColorMatrix(
                    floatArrayOf(
                        1.5f, 0f, 0f, 0f, 20f,    // Red
                        0f, 1.5f, 0f, 0f, 20f,    // Green
                        0f, 0f, 1.5f, 0f, 20f,    // Blue
                        0f, 0f, 0f, 1f, 0f        // Alpha
                    )
                )

                // Two draws are needed because the grayscale and contrast matrices are applied one
                // after the other; a grey value of 100 becomes 100 × 1.5 + 20 = 170.
                val step1 = applyColorMatrix(config, original.bitmap, gentleGrayscale)
                applyColorMatrix(config, step1, gentleContrast)
            }

            1 -> {
                // Strategy 2: High contrast
                val contrast = android.graphics.ColorMatrix(
                    floatArrayOf(
                        3f, 0f, 0f, 0f, -50f,
                        0f, 3f, 0f, 0f, -50f,
                        0f, 0f, 3f, 0f, -50f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                // Triples each channel and subtracts 50: 40 becomes 70, while 110 gives 280 and
                // clamps to 255, pushing mid tones toward black or white.
                applyColorMatrix(config, original.bitmap, contrast)
            }

            2 -> {
                // Strategy 3: Inverted colors
                val inverted = android.graphics.ColorMatrix(
                    floatArrayOf(
                        -1f, 0f, 0f, 0f, 255f,
                        0f, -1f, 0f, 0f, 255f,
                        0f, 0f, -1f, 0f, 255f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                // Each channel becomes 255 minus itself, so 200 turns into 55 and light text on
                // dark ground becomes dark on light.
                applyColorMatrix(config, original.bitmap, inverted)
            }

            3 -> {
                // Strategy 4: Moderate contrast increase
                val gentleContrast = android.graphics.ColorMatrix(
                    floatArrayOf(
                        1.4285715f, 0f, 0f, 0f, 0f,
                        0f, 1.4285715f, 0f, 0f, 0f,
                        0f, 0f, 1.4285715f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                // Pure scaling with no offset: 100 becomes about 143, and anything above about 178
                // clamps to 255.
                applyColorMatrix(config, original.bitmap, gentleContrast)
            }

            4 -> {
                // Strategy 5: Contrast boost with slight cross-channel subtraction
                val sharpen = android.graphics.ColorMatrix(
                    floatArrayOf(
                        2f, -0.2f, -0.2f, 0f, 10f,
                        -0.2f, 2f, -0.2f, 0f, 10f,
                        -0.2f, -0.2f, 2f, 0f, 10f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                // With R = 100, G = 50 and B = 50, red becomes 200 − 10 − 10 + 10 = 190, so each
                // channel is boosted and reduced by the other two.
                applyColorMatrix(config, original.bitmap, sharpen)
            }

            else -> {
                // Strategy 6: Very high contrast with slight channel mixing
                val blurContrast = android.graphics.ColorMatrix(
                    floatArrayOf(
                        4f, 0.1f, 0.1f, 0f, -80f,
                        0.1f, 4f, 0.1f, 0f, -80f,
                        0.1f, 0.1f, 4f, 0f, -80f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                // With R = G = B = 50, each channel gives 200 + 5 + 5 − 80 = 130; grey values
                // above about 79 clamp to 255.
                applyColorMatrix(config, original.bitmap, blurContrast)
            }
        }

        return W3WImage(bitmap = processedBitmap)
    }

    private fun applyColorMatrix(
        config: Bitmap.Config,
        source: Bitmap,
        colorMatrix: android.graphics.ColorMatrix
    ): Bitmap {
        // The destination always matches the source size; the source is drawn through the filter,
        // so it is left unchanged.
        val destBitmap = Bitmap.createBitmap(source.width, source.height, config)

        val canvas = Canvas(destBitmap)
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        canvas.drawBitmap(source, 0f, 0f, paint)

        return destBitmap
    }

    private suspend fun validateAddresses(
        addresses: List<String>,
        shouldEnhance: Boolean = true
    ): List<W3WSuggestion> {
        // Moves the network conversions off the main thread; order is kept and addresses that fail
        // both checks are dropped.
        return withContext(Dispatchers.IO) {
            addresses.mapNotNull { address ->
                validateSingleAddress(address)
                    ?: if (shouldEnhance) tryEnhancedValidation(address) else null
            }
        }
    }

    private suspend fun validateSingleAddress(address: String): W3WSuggestion? {
        // The address is lowercased with Locale.ROOT so the result does not depend on the device's
        // locale.
        return when (val result = elneViaRepository.convertToCoordinates(address.lowercase(Locale.ROOT))) {
            is W3WResult.Success -> {
                updateScannerState(OcrScannerState.State.Validating)
                // The second argument is fixed at 0, and the distance is null when the result or
                // the focus has no coordinates.
                W3WSuggestion(
                    result.value,
                    0,
                    distanceInKM(result.value.center, autoSuggestOptions.focus)
                )
            }

            is W3WResult.Failure -> {
                logger.d(TAG, "OCR: API validation failed for: $address - ${result.error}")
                null
            }
        }
    }

    private fun distanceInKM(location1: W3WCoordinates?, location2: W3WCoordinates?): W3WDistance? {
        if (location1 != null && location2 != null) {
            val start = Location("").apply {
                latitude = location1.lat
                longitude = location1.lng
            }
            val end = Location("").apply {
                latitude = location2.lat
                longitude = location2.lng
            }
            // distanceTo returns metres, so 2500 m becomes a distance of 2.5 km.
            return W3WDistance(start.distanceTo(end) / 1000)
        }
        return null
    }

    private suspend fun tryEnhancedValidation(originalAddress: String): W3WSuggestion? {
        // Enhancement is tried only after a direct conversion has failed, and its result still has
        // to pass validateSingleAddress.
        val enhancedAddress = enhanceAddress(originalAddress)
        if (enhancedAddress == null) {
            logger.d(TAG, "OCR: Address enhancement failed for: $originalAddress")
            return null
        }
        logger.d(TAG, "OCR: Enhanced address: $originalAddress -> $enhancedAddress")
        return validateSingleAddress(enhancedAddress)
    }

    // Drops up to 3 leading characters from the first word until the trimmed word is accepted
    private suspend fun enhanceAddress(address: String): String? {
        logger.d(TAG, "OCR: Attempting to enhance address: $address")
        // Splits on any separator in the class, so an address must contain exactly two separators
        // to be enhanced; for example, "xindex.home.raft" gives three parts.
        val parts = Regex("[.\uff61\u3002\uff65\u30fb\ufe12\u17d4\u0589\ufffd\u06d4\u1362\u0964]").split(address, 0)
        if (parts.size != 3) {
            logger.d(TAG, "OCR: Address doesn't have 3 parts, cannot enhance: $address")
            return null
        }
        val firstWord = parts[0]
        val secondWord = parts[1]
        val thirdWord = parts[2]
        val maxCharsToRemove = 4
        // For the "xindex" example, 0 removed tests "xindex" and 1 removed tests "index"; a first
        // word of two characters only gets tries 0 and 1, and an empty one gets none.
        for (charsToRemove in 0 until maxCharsToRemove) {
            if (charsToRemove >= firstWord.length) {
                logger.d(TAG, "OCR: Cannot remove $charsToRemove characters from word '$firstWord' (too short)")
                continue
            }
            val trimmedWord = firstWord.drop(charsToRemove)
            // The candidate first word is repeated in all three positions, so only that word is
            // checked here; the second and third words are not validated until
            // validateSingleAddress runs.
            val testAddress = "$trimmedWord.$trimmedWord.$trimmedWord"
            logger.d(TAG, "OCR: Testing coordinate validity with: $testAddress")
            when (elneViaRepository.convertToCoordinates(testAddress)) {
                is W3WResult.Success -> {
                    // The original second and third words are kept, so "xindex.home.raft" becomes
                    // "index.home.raft" if "index" passed.
                    val enhancedAddress = "$trimmedWord.$secondWord.$thirdWord"
                    logger.d(TAG, "OCR: Successfully enhanced address: $address -> $enhancedAddress")
                    return enhancedAddress
                }

                is W3WResult.Failure -> {
                    logger.d(TAG, "OCR: Test address '$testAddress' is not valid, trying next...")
                }
            }
        }
        logger.d(TAG, "OCR: Could not enhance address: $address")
        return null
    }

    private fun handleResults(suggestions: List<W3WSuggestion>, isImport: Boolean) {
        if (suggestions.isNotEmpty()) {
            handleFoundSuggestions(suggestions, isImport)
        } else {
            handleNoResults(isImport)
        }
    }

    private fun handleFoundSuggestions(suggestions: List<W3WSuggestion>, isImport: Boolean) {
        // Counted for every batch with at least one valid suggestion, even when all of them were
        // already in the list.
        onSuggestionFound()
        // Only suggestions not already shown continue, so a live scan that sees the same sign
        // again adds nothing and logs no result event.
        val filteredSuggestions = filterNewSuggestions(suggestions)

        if (filteredSuggestions.isNotEmpty()) {
            // Read before the update so the live analytics can tell whether this is the first
            // batch of the session.
            val hasPreviousItems = ocrScannerState.value.foundItems.isNotEmpty()
            // New items go in front, so the newest detections appear at the top.
            _ocrScannerState.update {
                it.copy(
                    state = OcrScannerState.State.Found,
                    foundItems = filteredSuggestions + it.foundItems
                )
            }
            // In select-all mode new items are selected automatically so the selection keeps
            // matching the full list.
            updateMultiSelectionForNewItems(filteredSuggestions)
            trackFoundSuggestionsAnalytics(isImport, hasPreviousItems)
        }
    }

    private fun handleNoResults(isImport: Boolean) {
        // Only report no results for photo captures and imports
        if (ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo || isImport) {
            // In live mode an empty frame leaves the state as it was, so earlier results stay on
            // screen.
            updateScannerState(OcrScannerState.State.NotFound)
            analyticsProvider.ocrNoResultFound()
        }
    }

    private fun filterNewSuggestions(suggestions: List<W3WSuggestion>): List<W3WSuggestion> {
        val separators = Regex("[.\uff61\u3002\uff65\u30fb\ufe12\u17d4\u0589\ufffd\u06d4\u1362\u0964]")
        // Lowercases and turns every separator in the class into a dot, so "Index.Home.Raft" and
        // "index.home.raft" count as one address.
        fun String.normalizedWords() = lowercase().replace(separators, ".")

        // Remove duplicates by normalized words (separators -> dots)
        val dedupedSuggestions = suggestions.distinctBy { it.w3wAddress.words.normalizedWords() }
        // Filter out items already found
        val foundWords = ocrScannerState.value.foundItems.map { it.w3wAddress.words.normalizedWords() }.toSet()
        // Removes items already in foundItems and logs only the remaining new ones.
        val filtered =
            dedupedSuggestions.filterNot { foundWords.contains(it.w3wAddress.words.normalizedWords()) }
        logNewSuggestions(filtered)
        return filtered
    }

    private fun updateMultiSelectionForNewItems(newSuggestions: List<W3WSuggestion>) {
        if (_multiSelectionListState.value.isSelectAllModeEnabled) {
            _multiSelectionListState.update { state ->
                val newItems = state.selectedItems.toMutableList()
                // Compares exact word strings, unlike the normalized check in
                // filterNewSuggestions, so an item is skipped only if its words match a selected
                // item exactly.
                newSuggestions.forEach { item ->
                    if (!state.selectedItems.any { it.w3wAddress.words == item.w3wAddress.words }) {
                        newItems.add(item)
                    }
                }
                state.copy(selectedItems = newItems)
            }
        }
    }

    private fun toggleSelectMode(isEnabled: Boolean) {
        analyticsProvider.ocrSelectMode(isEnabled)
        // Selection and select-all are exclusive: turning either on or off clears the selection.
        _multiSelectionListState.update {
            it.copy(
                isSelectModeEnabled = isEnabled,
                isSelectAllModeEnabled = false,
                selectedItems = emptyList()
            )
        }
    }

    private fun onSuggestionSelectionChanged(item: W3WSuggestion) {
        _multiSelectionListState.update { state ->
            val items = state.selectedItems
            val newSelectedItems =
                if (items.contains(item)) {
                    // Removes the first equal entry; tapping the same item again toggles it back.
                    items - item
                } else {
                    items + item
                }
            state.copy(selectedItems = newSelectedItems)
        }
    }

    private fun toggleSelectAllMode(isEnabled: Boolean) {
        analyticsProvider.ocrSelectAllMode(isEnabled)
        _multiSelectionListState.update {
            it.copy(
                isSelectAllModeEnabled = isEnabled,
                isSelectModeEnabled = false,
                selectedItems = if (isEnabled) ocrScannerState.value.foundItems else emptyList()
            )
        }
    }

    private fun onToggleLiveMode(isLiveMode: Boolean) {
        // Non-pro users get the paywall effect, and the scanning type stays unchanged.
        if (!_isProEnabled.value) {
            analyticsProvider.ocrPaywallLiveScan()
            _ocrEffect.value = OcrEffect.ShowPaywallLiveScan
            return
        }
        analyticsProvider.ocrLiveScan(isLiveMode)
        // Stops any frame still running so its results do not land in the new mode.
        currentScanJob?.cancel()
        currentScanJob = null
        _ocrScannerState.update {
            it.copy(
                scanningType = if (isLiveMode) OcrScannerState.ScanningType.Live else OcrScannerState.ScanningType.Photo
            )
        }
    }

    private fun onShutterClick() {
        analyticsProvider.ocrPhotoCapture()
        shouldCaptureNextFrame = true
    }

    private fun onResume() {
        AirshipScreenManager.trackScreen(AirshipScreen.SCAN)
    }

    /**
     * The captured bitmap is recycled before the state drops its reference; scanningType is left
     * unchanged, so the user returns to the same mode.
     */
    private fun onBackPressed() {
        _ocrScannerState.value.capturedImage?.bitmap?.recycle()
        _multiSelectionListState.update { MultiSelectionListState() }
        _ocrScannerState.update {
            it.copy(
                state = OcrScannerState.State.Idle,
                foundItems = emptyList(),
                isComingFromImport = false,
                capturedImage = null
            )
        }
    }

    private fun onRetryPressed() {
        analyticsProvider.ocrNoResultsRetry()
        // Retry is a back reset plus an analytics event, and it returns the scanner to Idle for a
        // new capture.
        this@OcrViewModel.onBackPressed()
    }

    private fun onImportClicked() {
        // Non-pro users get the paywall; pro users get OpenImportPhoto, and the chosen image later
        // arrives through onFrameCaptured with isImport set.
        if (!_isProEnabled.value) {
            analyticsProvider.ocrPaywallPhotoImport()
            _ocrEffect.value = OcrEffect.ShowPaywallImport
            return
        }
        analyticsProvider.ocrPhotoImport()
        _ocrEffect.value = OcrEffect.OpenImportPhoto
    }

    private fun onSuggestionSelected(scannedSuggestion: W3WSuggestion) {
        analyticsProvider.search3waEvent(
            scannedSuggestion.w3wAddress.words,
            scannedSuggestion.w3wAddress.words,
            scannedSuggestion.w3wAddress.language.w3wCode,
            "SCAN".lowercase(Locale.ENGLISH),
            scannedSuggestion.distanceToFocus?.km() ?: 0.0
        )
        // The saved-location check runs synchronously in the caller before the effect is posted.
        _ocrEffect.value = OcrEffect.SuggestionSelected(
            scannedSuggestion = scannedSuggestion,
            isSavedAddress = isSavedLocation(scannedSuggestion.w3wAddress.words)
        )
    }

    /**
     * Converts the words to coordinates through sdkInterface and looks for a saved location with
     * those exact coordinates.
     */
    fun isSavedLocation(threeWordAddress: String): Boolean {
        val latLng = sdkInterface.forwardGeocode(threeWordAddress)
        return getSavedLocation(W3WCoordinates(latLng.lat, latLng.lng)) != null
    }

    private fun logNewSuggestions(suggestions: List<W3WSuggestion>) {
        suggestions.forEach {
            analyticsProvider.scanRawResult(it.w3wAddress.words)
        }
    }

    private fun onSuggestionFound() {
        // The callback's value is converted to Int and sent with the dashboard item event.
        prefsManager.setCountForFeature("PREF_OCR_SCAN_COUNT") {
            analyticsProvider.dashboardItemEvent("dashboard_item_complete", it.toInt())
        }
        // Whether OCR is available is passed in so the dashboard completion check can take it into
        // account.
        prefsManager.checkDashboardCompletion(featureFlagRepository.isOcrAvailable()) {
            analyticsProvider.logEvent("dashboard_allitems_complete")
        }
    }

    private fun trackFoundSuggestionsAnalytics(isImport: Boolean, hasPreviousItems: Boolean) {
        // Imports always have scanningType Photo because of handleImportSetup; live scans log only
        // the first batch, and a live batch with earlier items logs nothing.
        when {
            ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo && isImport -> {
                analyticsProvider.ocrResultImport()
            }

            ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo && !isImport -> {
                analyticsProvider.ocrResultCapture()
            }

            ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Live && !hasPreviousItems -> {
                analyticsProvider.ocrResultLive()
            }
        }
    }

    private fun updateScannerState(state: OcrScannerState.State) {
        _ocrScannerState.update { it.copy(state = state) }
    }

    /**
     * Looks up by exact latitude and longitude, so a location saved with slightly different
     * coordinates is not found.
     */
    private fun getSavedLocation(addressLatLng: W3WCoordinates): LocationRealm? {
        return locationRealmService.getLocationByCoordinates(
            addressLatLng.lat,
            addressLatLng.lng
        )
    }

    private fun onSaveClicked() {
        val suggestions = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrSaveSelected(suggestions.map { it.words })
        // Only pro users are checked against the save limit; the set removes duplicate word
        // strings before the check.
        if (prefsManager.isProUser()) {
            val addressesToAdd = suggestions.map { it.words }.toSet()
            val exceedsLimit = checkSavedLocationExceedLimitUseCase(addressesToAdd)
            if (exceedsLimit) {
                analyticsProvider.logEvent("save_location_pro_limit")
                _ocrEffect.value = OcrEffect.ShowSaveLimitReached
                return
            }
        }
        // Non-pro users and pro users under the limit go to the bulk add screen with all selected
        // addresses.
        _ocrEffect.value = OcrEffect.NavigateToBulkAddToList(suggestions)
    }

    private fun onShareClicked() {
        // With no selection this still posts a share effect with an empty list.
        val suggestions = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrShareSelected(suggestions.map { it.words })
        _ocrEffect.value = OcrEffect.ShareAddresses(suggestions)
    }

    private fun onMapClicked() {
        val suggestions = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrMapSelected(suggestions.map { it.words })
        // Map navigation receives the selected addresses in selection order.
        _ocrEffect.value = OcrEffect.NavigateToMap(suggestions)
    }

    override fun onCleared() {
        // Reports the scan screen with the extra flag before the scope is cancelled in
        // super.onCleared.
        AirshipScreenManager.trackScreen(AirshipScreen.SCAN, true)
        super.onCleared()
    }

    companion object {
        internal val TAG: String = javaClass.simpleName
        /**
         * Passed as maxTries, which gives seven detection passes per photo or import scan.
         */
        private const val OCR_IMPORT_IMAGE_MAX_TRY = 6
    }
}
