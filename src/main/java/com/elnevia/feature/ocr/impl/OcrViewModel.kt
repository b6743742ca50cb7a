/*
 * Drives the camera text-scanning screen. Frames from the UI enter through onFrameCaptured, may be
 * checked for device-link QR codes, then go through text detection, address validation and
 * de-duplication before landing in ocrScannerState. User actions arrive as OcrAction values
 * through onAction. One-off requests for the UI, such as navigation, paywalls, link resolution and
 * sharing, are published in the single-slot ocrEffect flow, which the UI clears with
 * ConsumeEffect. Live mode processes every frame and accumulates results, while Photo mode
 * processes only a shuttered or imported frame and replaces earlier results. initializeOcr must
 * run before any frame is processed, because validation reads the focus from the options it
 * stores.
 */
package com.elnevia.feature.ocr.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.OcrImageRepository
import com.elnevia.core.data.repository.ScanImageResult
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.data.util.AutomotiveDeepLinkParser
import com.elnevia.core.data.util.ConnectionLinkHostProvider
import com.elnevia.core.data.util.WearablesDeepLinkParser
import com.elnevia.core.designsystem.utils.distanceSeparatorsOf
import com.elnevia.core.logging.api.Logger
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WDistance
import com.elnevia.core.types.geometry.km
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.ocr.impl.qr.QrCodeImageScanner
import com.elnevia.feature.ocr.impl.util.OcrConnectedPlatformEvent
import com.elnevia.feature.ocr.impl.util.OcrScanSource
import com.elnevia.feature.ocr.impl.util.ocrConnectedPlatformEvent
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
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

internal class OcrViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val prefsManager: AppPrefsManager,
    private val locationRealmService: LocationRealmService,
    private val sdkInterface: SdkInterface,
    private val featureFlagRepository: FeatureFlagRepository,
    private val ocrImageRepository: OcrImageRepository,
    private val qrCodeImageScanner: QrCodeImageScanner,
    private val elneViaRepository: ElneViaRepository,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    private val connectionLinkHostProvider: ConnectionLinkHostProvider,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Selection state for the results list. Select mode and select-all mode are kept mutually
     * exclusive by toggleSelectMode and toggleSelectAllMode, and each toggle clears or replaces
     * selectedItems.
     */
    data class MultiSelectionListState(
        val selectedItems: List<W3WSuggestion> = listOf(),
        val isSelectModeEnabled: Boolean = false,
        val isSelectAllModeEnabled: Boolean = false
    )

    private val _ocrScannerState = MutableStateFlow(OcrScannerState())
    /**
     * Holds one pending effect at a time. A newer effect overwrites one the UI has not yet
     * consumed, and OcrAction.ConsumeEffect resets it to null.
     */
    private val _ocrEffect = MutableStateFlow<OcrEffect?>(null)
    private val _multiSelectionListState = MutableStateFlow(MultiSelectionListState())
    /**
     * Starts from the stored preference value so the tier is known before the observer in init
     * emits for the first time.
     */
    private val _isProEnabled = MutableStateFlow(prefsManager.isProUser())
    /**
     * Kept so onToggleLiveMode can cancel a frame still being processed in the old mode before its
     * results are applied.
     */
    private var currentScanJob: Job? = null
    /**
     * Set by the shutter and cleared in prepareProcessing, so in Photo mode exactly the next frame
     * processed after a tap is treated as a photo.
     */
    private var shouldCaptureNextFrame = false
    /**
     * Assigned only by initializeOcr. validateSingleAddress reads its focus, so processing a frame
     * before initialization throws, and onFrameCaptured's catch logs that.
     */
    private lateinit var autoSuggestOptions: W3WAutosuggestOptions
    /**
     * Mutable bookkeeping for QR detection. It is read and written from viewModelScope on the main
     * dispatcher, including the decode's finally block, which runs after withContext returns.
     */
    private val connectedPlatformQrState = ConnectedPlatformQrState()

    val ocrScannerState = _ocrScannerState.asStateFlow()
    val multiSelectionListState = _multiSelectionListState.asStateFlow()
    val isProEnabled = _isProEnabled.asStateFlow()
    val ocrEffect = _ocrEffect.asStateFlow()

    init {
        viewModelScope.launch {
            // Keeps _isProEnabled in step with the tier, which gates live mode, importing and the
            // initial scanning type.
            observeUserTierUseCase().collect { _isProEnabled.value = it }
        }
    }

    fun onAction(action: OcrAction) {
        when (action) {
            is OcrAction.InitializeScanner -> {
                // initializeOcr suspends on the repository initialization, so it needs a
                // coroutine.
                viewModelScope.launch {
                    initializeOcr(action.options)
                }
            }
            is OcrAction.SuggestionSelected -> onSuggestionSelected(action.suggestion)
            is OcrAction.ToggleLiveMode -> onToggleLiveMode(action.isLiveMode)
            is OcrAction.ShutterClicked -> onShutterClick()
            is OcrAction.ToggleSelectMode -> toggleSelectMode(action.isEnabled)
            is OcrAction.ToggleSelectAllMode -> toggleSelectAllMode(action.isEnabled)
            is OcrAction.SuggestionSelectionChanged -> onSuggestionSelectionChanged(action.item)
            is OcrAction.BackPressed -> onBackPressed()
            is OcrAction.Resume -> onResume()
            is OcrAction.MapClicked -> onMapClicked()
            is OcrAction.SaveClicked -> onSaveClicked()
            is OcrAction.ShareClicked -> onShareClicked()
            is OcrAction.RetryPressed -> onRetryPressed()
            is OcrAction.ImportClicked -> onImportClicked()
            is OcrAction.ConsumeEffect -> _ocrEffect.value = null
            is OcrAction.ConnectedPlatformLinkResolved -> {
                onConnectedPlatformLinkResolved(action.qrCode, action.canonicalUrl)
            }
            is OcrAction.ConnectedPlatformConfirmed -> {
                // Logs the event before navigating. isResolvingQr is left set, so QR scanning
                // stays paused after confirming.
                logConnectedPlatformEvent(OcrConnectedPlatformEvent.CONTINUE, action.params)
                _ocrEffect.value = OcrEffect.NavigateToConnectedPlatforms(action.params)
            }
            is OcrAction.ConnectedPlatformDismissed -> {
                logConnectedPlatformEvent(OcrConnectedPlatformEvent.CANCEL, action.params)
                // Cancelling clears the resolving flag so later frames can be QR-scanned again.
                // The code is not added to ignoredQrCodes, so it can be detected again once the
                // throttle allows.
                resumeConnectedPlatformScanning()
            }
        }
    }

    /**
     * Stores the options and resets the screen to Idle. Pro users start in Live mode and others in
     * Photo mode, matching the gate in onToggleLiveMode.
     */
    suspend fun initializeOcr(autoSuggestOptions: W3WAutosuggestOptions) {
        this.autoSuggestOptions = autoSuggestOptions
        _ocrScannerState.update {
            it.copy(
                state = OcrScannerState.State.Idle,
                scanningType = when (_isProEnabled.value) {
                    true -> OcrScannerState.ScanningType.Live
                    false -> OcrScannerState.ScanningType.Photo
                }
            )
        }
        ocrImageRepository.initialize()
    }

    /**
     * Processes a captured frame: checks it for connected-platform QR codes,
     * then detects and validates 3 word addresses in it.
     *
     * Returns a deferred that completes when processing is done.
     *
     * @param image The captured image to process
     * @param isImport Whether this is from an import operation (determines preprocessing)
     */
    fun onFrameCaptured(image: W3WImage, isImport: Boolean): CompletableDeferred<Unit> =
        CompletableDeferred<Unit>().also { deferred ->
            if (isImport) handleImportSetup()

            // Main.immediate runs the body without redispatch when called on the main thread, so
            // the QR check and the skip decision happen before this call returns.
            currentScanJob = viewModelScope.launch(Dispatchers.Main.immediate) {
                try {
                    // Runs before the skip check, so preview frames in Photo mode are still
                    // searched for QR codes even though their text is not read.
                    handlePossibleConnectedPlatform(image, isImport)
                    // In Photo mode, frames arriving before a shutter press are previews. They are
                    // recycled and only update the state.
                    if (shouldSkipFrame(isImport)) {
                        handleSkippedFrame(image)
                        return@launch
                    }

                    prepareProcessing(image, isImport)

                    // Photo and import frames get the multi-pass retry search. Live frames get one
                    // pass, because another frame follows shortly.
                    val foundAddresses = if (isImport ||
                        _ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo
                    ) {
                        detectAddressWithRetries(image, OCR_IMPORT_IMAGE_MAX_TRY)
                    } else {
                        detectAddresses(image)
                    }
                    val suggestions = validateAddresses(foundAddresses)

                    handleResults(suggestions, isImport)

                } catch (e: Exception) {
                    logger.e(TAG, "Error processing frame", e)
                } finally {
                    // Completing in finally lets the caller stop waiting after a skip, success or
                    // logged exception once the body has started.
                    deferred.complete(Unit)
                }
            }
        }

    /**
     * Forward-geocodes the words and checks for a stored location at those exact coordinates. Both
     * calls run synchronously on the calling thread.
     */
    fun isSavedLocation(threeWordAddress: String): Boolean {
        val sdkCoordinates = sdkInterface.forwardGeocode(threeWordAddress)
        val coordinates = W3WCoordinates(sdkCoordinates.lat, sdkCoordinates.lng)
        val location = getSavedLocation(coordinates)
        return location != null
    }

    fun getDisplayUnits(): DisplayUnits = if (prefsManager.isMetricUnits) {
        DisplayUnits.METRIC
    } else {
        DisplayUnits.IMPERIAL
    }

    fun getDistanceSeparators(): DistanceSeparators = distanceSeparatorsOf(prefsManager.separatorOption)

    /**
     * isScanningQr allows only one decode at a time. isResolvingQr pauses QR scanning while a link
     * is resolved or shown. ignoredQrCodes and resolvedConnectionCodes remember outcomes per raw
     * QR string for the life of the view model. pendingQrCode matches the resolution answer to its
     * request.
     */
    private data class ConnectedPlatformQrState(
        var isResolvingQr: Boolean = false,
        var isScanningQr: Boolean = false,
        val ignoredQrCodes: MutableSet<String> = mutableSetOf(),
        val resolvedConnectionCodes: MutableMap<String, DeviceLinkParams> = mutableMapOf(),
        var pendingQrCode: String? = null,
        var lastScanTimeMs: Long = 0L,
        var scanSource: OcrScanSource = OcrScanSource.Preview,
    )

    override fun onCleared() {
        // Releases the QR scanner and removes the scan screen from screen tracking when the view
        // model is destroyed.
        qrCodeImageScanner.close()
        AirshipScreenManager.trackScreen(AirshipScreen.SCAN, isNeedRemove = true)
        super.onCleared()
    }

    private fun handleImportSetup() {
        analyticsProvider.ocrPhotoImport()
        _ocrScannerState.update {
            it.copy(
                scanningType = OcrScannerState.ScanningType.Photo,
                isImport = true
            )
        }
    }

    private fun shouldSkipFrame(isImport: Boolean): Boolean {
        // Only Photo-mode frames without a pending shutter tap map to Preview. Live, shuttered and
        // imported frames are processed.
        return currentScanSource(isImport) == OcrScanSource.Preview
    }

    private fun currentScanSource(isImport: Boolean): OcrScanSource {
        // Import takes precedence over the current scanning type. After that, Live mode always
        // processes, and Photo mode processes only when the shutter flag is set.
        if (isImport) return OcrScanSource.Import

        return when (_ocrScannerState.value.scanningType) {
            OcrScannerState.ScanningType.Live -> OcrScanSource.Live
            OcrScannerState.ScanningType.Photo -> {
                if (shouldCaptureNextFrame) OcrScanSource.Photo else OcrScanSource.Preview
            }
        }
    }

    private fun handleSkippedFrame(image: W3WImage) {
        // Never displayed - clean up immediately
        image.bitmap.recycle()
        _ocrScannerState.update {
            it.copy(
                state = when (it.state == OcrScannerState.State.NotFound) {
                    true -> OcrScannerState.State.NotFound
                    false -> OcrScannerState.State.Scanning
                }
            )
        }
    }

    private fun prepareProcessing(image: W3WImage, isImport: Boolean) {
        shouldCaptureNextFrame = false

        // Live frames only mark Scanning and keep earlier found items, so live results accumulate
        // across frames.
        if (_ocrScannerState.value.scanningType != OcrScannerState.ScanningType.Photo && !isImport) {
            updateScannerState(OcrScannerState.State.Scanning)
            return
        }

        // Keeps an immutable copy of the frame as the displayed captured image, independent of the
        // frame bitmap. If the bitmap has no config, no captured image is stored.
        val capturedImage = image.bitmap.config?.let {
            W3WImage(image.bitmap.copy(it, false))
        }

        // A new photo or import replaces the previous results and resets the selection.
        _ocrScannerState.update {
            it.copy(
                foundItems = listOf(),
                state = OcrScannerState.State.Scanning,
                capturedImage = capturedImage,
            )
        }
        _multiSelectionListState.update {
            MultiSelectionListState()
        }
    }

    private fun handlePossibleConnectedPlatform(image: W3WImage, isImport: Boolean) {
        val source = currentScanSource(isImport)
        // QR codes are looked for only in Live and Preview frames, never in shuttered or imported
        // photos.
        if (source == OcrScanSource.Photo || source == OcrScanSource.Import) return
        if (connectedPlatformQrState.isScanningQr ||
            connectedPlatformQrState.isResolvingQr ||
            !shouldRunQrScan()
        ) {
            return
        }

        // The decode works on an ARGB_8888 copy because skipped preview frames are recycled right
        // after this method returns, while the decode continues on another thread. If the copy
        // fails, the frame is not QR-scanned.
        val configuredImage = image.bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: return
        connectedPlatformQrState.isScanningQr = true
        connectedPlatformQrState.scanSource = source

        viewModelScope.launch {
            val qrCode = try {
                withContext(Dispatchers.Default) {
                    qrCodeImageScanner.decodeQrCode(image = configuredImage)
                }
            } finally {
                // Cleared in finally so a throwing decode does not block every later scan.
                connectedPlatformQrState.isScanningQr = false
            }

            // Codes already found not to be connection links are dropped without being parsed
            // again.
            if (
                qrCode != null &&
                !connectedPlatformQrState.ignoredQrCodes.contains(qrCode)
            ) {
                onQrCodeDetected(qrCode)
            }
        }
    }

    /**
     * Throttles QR scans, and the timestamp moves only when a scan is allowed. With the last scan
     * at 10,000 ms, a frame at 10,600 is skipped (600 < 1,000), and one at 11,000 runs.
     */
    private fun shouldRunQrScan(): Boolean {
        val now = System.currentTimeMillis()
        if (now - connectedPlatformQrState.lastScanTimeMs < QR_SCAN_INTERVAL_MS) return false

        connectedPlatformQrState.lastScanTimeMs = now
        return true
    }

    private fun onQrCodeDetected(qrCode: String) {
        // Text that cannot be parsed as a URI is dropped without being added to ignoredQrCodes.
        val uri = runCatching { Uri.parse(qrCode) }.getOrNull() ?: return
        val isBrandedConnectionBackUrl = AutomotiveDeepLinkParser.isBranchShortLink(
            uri,
            connectionLinkHostProvider.getHost(),
        )

        if (isBrandedConnectionBackUrl) {
            // A branded short link pauses scanning whether the answer comes from the cache or must
            // be resolved by the UI.
            connectedPlatformQrState.isResolvingQr = true

            val connectionCodes = connectedPlatformQrState.resolvedConnectionCodes[qrCode]
            if (connectionCodes != null) {
                showConnectedPlatformDetected(connectionCodes)
                return
            }

            // The UI resolves the short link and answers with
            // OcrAction.ConnectedPlatformLinkResolved for the same qrCode.
            connectedPlatformQrState.pendingQrCode = qrCode
            _ocrEffect.value = OcrEffect.ResolveConnectedPlatformLink(qrCode)
            return
        }

        // Non-branded codes are parsed directly. A code neither parser accepts is ignored from
        // then on.
        val connectionCodes = parseConnectionLink(uri)
        if (connectionCodes == null) {
            connectedPlatformQrState.ignoredQrCodes += qrCode
            return
        }

        connectedPlatformQrState.isResolvingQr = true
        showConnectedPlatformDetected(connectionCodes)
    }

    private fun onConnectedPlatformLinkResolved(qrCode: String, canonicalUrl: String?) {
        // Drops answers for a code that is no longer pending, such as a late resolution after the
        // dialog was dismissed.
        if (connectedPlatformQrState.pendingQrCode != qrCode) return

        val connectionCodes = canonicalUrl
            ?.let { runCatching { Uri.parse(it) }.getOrNull() }
            ?.let(::parseConnectionLink)

        // A missing or unparsable canonical URL ignores the code and resumes scanning. A parsed
        // one is cached so the same short link is not resolved again.
        if (connectionCodes == null) {
            connectedPlatformQrState.ignoredQrCodes += qrCode
            connectedPlatformQrState.isResolvingQr = false
        } else {
            connectedPlatformQrState.resolvedConnectionCodes[qrCode] = connectionCodes
            showConnectedPlatformDetected(connectionCodes)
        }

        connectedPlatformQrState.pendingQrCode = null
    }

    private fun parseConnectionLink(uri: Uri): DeviceLinkParams? {
        // Tries the automotive format first and falls back to the wearables format. The result is
        // null only when both parsers reject the URI.
        return AutomotiveDeepLinkParser.parseOrNull(uri)
            ?: WearablesDeepLinkParser.parseOrNull(uri)
    }

    private fun showConnectedPlatformDetected(params: DeviceLinkParams) {
        logConnectedPlatformEvent(OcrConnectedPlatformEvent.DETECTED, params)
        _ocrEffect.value = OcrEffect.ConnectedPlatformDetected(params)
    }

    private fun resumeConnectedPlatformScanning() {
        connectedPlatformQrState.isResolvingQr = false
        connectedPlatformQrState.pendingQrCode = null
    }

    private fun logConnectedPlatformEvent(
        event: OcrConnectedPlatformEvent,
        params: DeviceLinkParams,
    ) {
        analyticsProvider.ocrConnectedPlatformEvent(
            event = event,
            params = params,
            scanSource = connectedPlatformQrState.scanSource,
        )
    }

    /**
     * Detect possible addresses in an image using the OCR image repository.
     * Returns an empty list if scanning fails.
     */
    private suspend fun detectAddresses(image: W3WImage): List<String> = try {
        // Emits the addresses from the first Detected result and stops collecting. Other results
        // keep the flow going, and Error is rethrown. A flow that ends without Detected makes
        // first() throw. Both cases are caught below and yield an empty list.
        ocrImageRepository.scanImage(image)
            .transformWhile { result ->
                when (result) {
                    is ScanImageResult.Detected -> {
                        val possibleAddresses = result.possibleAddresses
                        // Detected is shown only when text was actually found, so an empty
                        // detection leaves the state unchanged.
                        if (possibleAddresses.isNotEmpty()) updateScannerState(OcrScannerState.State.Detected)
                        emit(possibleAddresses)
                        false
                    }
                    is ScanImageResult.Error -> throw result.error
                    else -> true
                }
            }.first()
    } catch (e: Exception) {
        logger.e(TAG, "Error detecting addresses", e)
        listOf()
    }

    private suspend fun detectAddressWithRetries(
        image: W3WImage,
        maxTries: Int,
        currentTry: Int = 0,
        initialAddresses: Set<String> = setOf(),
    ): List<String> {
        val accumulatedAddresses = initialAddresses.toMutableSet()
        // Passes run for tries 0 through maxTries, so OCR_IMPORT_IMAGE_MAX_TRY of 6 gives seven
        // detection passes. Addresses are combined as a set, so duplicates across passes collapse.
        if (currentTry > maxTries) return accumulatedAddresses.toList()

        val addressesFromStep = detectAddresses(image)
        accumulatedAddresses.addAll(addressesFromStep)

        // Each preprocessing step applies to the image from the previous pass, not the original,
        // so the filters stack from one try to the next.
        val preprocessedImage = preprocessImage(image, currentTry)
        return detectAddressWithRetries(
            image = preprocessedImage,
            maxTries = maxTries,
            currentTry = currentTry + 1,
            initialAddresses = accumulatedAddresses,
        )
    }

    private fun preprocessImage(original: W3WImage, attempt: Int): W3WImage {
        val source = original.bitmap
        val bitmapConfig = source.config ?: Bitmap.Config.ARGB_8888

        // The modulo keeps the six filters cycling. Try 6 maps back to case 0.
        val bitmap = when (attempt % 6) {
            0 -> {
                // Removes color first, so the contrast step below acts on gray pixels.
                val saturationMatrix = ColorMatrix().apply { setSaturation(0f) }
                val grayscaleBitmap = source.applyColorMatrix(bitmapConfig, saturationMatrix)

                // Each of the first three rows scales one channel and adds an offset, and alpha
                // passes through unchanged. A channel value of 100 becomes 1.5 × 100 + 20 = 170.
                val contrastMatrix = ColorMatrix(
                    floatArrayOf(
                        1.5f, 0f, 0f, 0f, 20f,
                        0f, 1.5f, 0f, 0f, 20f,
                        0f, 0f, 1.5f, 0f, 20f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                grayscaleBitmap.applyColorMatrix(bitmapConfig, contrastMatrix)
            }
            1 -> {
                // Same layout with a stronger gain and a negative offset. 100 becomes 3 × 100 − 50
                // = 250, and 30 becomes 40, so the spread between values widens.
                val highContrastMatrix = ColorMatrix(
                    floatArrayOf(
                        3f, 0f, 0f, 0f, -50f,
                        0f, 3f, 0f, 0f, -50f,
                        0f, 0f, 3f, 0f, -50f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                source.applyColorMatrix(bitmapConfig, highContrastMatrix)
            }
            2 -> {
                // Each channel becomes 255 minus its value, so 40 becomes 215 and dark text on a
                // light ground turns light on dark.
                val invertMatrix = ColorMatrix(
                    floatArrayOf(
                        -1f, 0f, 0f, 0f, 255f,
                        0f, -1f, 0f, 0f, 255f,
                        0f, 0f, -1f, 0f, 255f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                source.applyColorMatrix(bitmapConfig, invertMatrix)
            }
            3 -> {
                // A pure gain with no offset. Each channel is multiplied by the same factor, so 70
                // becomes about 100.
                val brightnessMatrix = ColorMatrix(
                    floatArrayOf(
                        1.4285715f, 0f, 0f, 0f, 0f,
                        0f, 1.4285715f, 0f, 0f, 0f,
                        0f, 0f, 1.4285715f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                source.applyColorMatrix(bitmapConfig, brightnessMatrix)
            }
            4 -> {
                // Mixes a little of the other channels out of each one before the gain and offset.
                // For a gray pixel at 100, the result is 2 × 100 − 0.2 × 200 + 10 = 170.
                val desaturationMatrix = ColorMatrix(
                    floatArrayOf(
                        2f, -0.2f, -0.2f, 0f, 10f,
                        -0.2f, 2f, -0.2f, 0f, 10f,
                        -0.2f, -0.2f, 2f, 0f, 10f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                source.applyColorMatrix(bitmapConfig, desaturationMatrix)
            }
            else -> {
                // The strongest gain in the cycle. Gray 100 becomes 4 × 100 + 0.2 × 100 − 80 =
                // 340, which the color filter clamps to 255.
                val warmWhaperMatrix = ColorMatrix(
                    floatArrayOf(
                        4f, 0.1f, 0.1f, 0f, -80f,
                        0.1f, 4f, 0.1f, 0f, -80f,
                        0.1f, 0.1f, 4f, 0f, -80f,
                        0f, 0f, 0f, 1f, 0f,
                    ),
                )
                source.applyColorMatrix(bitmapConfig, warmWhaperMatrix)
            }
        }

        return W3WImage(bitmap)
    }

    private fun Bitmap.applyColorMatrix(config: Bitmap.Config, matrix: ColorMatrix): Bitmap {
        // Draws into a new bitmap of the same size through a color filter. The receiver is neither
        // modified nor recycled.
        val dest = Bitmap.createBitmap(
            this.width,
            this.height,
            config,
        )
        val canvas = Canvas(dest)
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(matrix)
        }
        canvas.drawBitmap(this, 0f, 0f, paint)
        return dest
    }

    /**
     * Validate addresses in the background using the ElneVia API.
     * Returns valid suggestions with their coordinates.
     *
     * @param addresses List of addresses to validate
     * @param shouldEnhance Whether to try enhancing addresses that fail validation
     */
    private suspend fun validateAddresses(
        addresses: List<String>,
        shouldEnhance: Boolean = true
    ): List<W3WSuggestion> =
        withContext(Dispatchers.IO) {
            // Keeps input order. Each address is tried as read and then, if allowed, in enhanced
            // form. Addresses that fail both are dropped.
            addresses.mapNotNull { address ->
                validateSingleAddress(address)
                    ?: if (shouldEnhance) tryEnhancedValidation(address) else null
            }
        }

    internal suspend fun validateSingleAddress(address: String): W3WSuggestion? {
        // Lowercased before conversion. On success the state moves to Validating, and the distance
        // is null when either the address center or the focus is unknown.
        val result = elneViaRepository.convertToCoordinates(address.lowercase())

        return when (result) {
            is W3WResult.Success -> {
                updateScannerState(OcrScannerState.State.Validating)
                W3WSuggestion(
                    w3wAddress = result.value,
                    rank = 0,
                    distanceToFocus = distanceInKM(result.value.center, autoSuggestOptions.focus)
                )
            }
            is W3WResult.Failure -> {
                logger.d(TAG, "OCR: API validation failed for: $address - ${result.error}")
                null
            }
        }
    }

    private fun distanceInKM(
        location1: W3WCoordinates?,
        location2: W3WCoordinates?
    ): W3WDistance? {
        if (location1 == null || location2 == null) return null

        val locationA = Location("").apply {
            latitude = location1.lat
            longitude = location1.lng
        }
        val locationB = Location("").apply {
            latitude = location2.lat
            longitude = location2.lng
        }

        val distanceMetres = locationA.distanceTo(locationB)
        // distanceTo returns metres, so 2,500 m becomes a distance of 2.5 km.
        return W3WDistance(distanceMetres / 1000.0)
    }

    /**
     * Validates the enhanced address through the same path, so a success reports its distance and
     * updates the state like a direct match.
     */
    internal suspend fun tryEnhancedValidation(originalAddress: String): W3WSuggestion? {
        val enhancedAddress = enhanceAddress(originalAddress)
        if (enhancedAddress == null) {
            logger.d(TAG, "OCR: Address enhancement failed for: $originalAddress")
            return null
        }

        logger.d(TAG, "OCR: Enhanced address: $originalAddress -> $enhancedAddress")
        return validateSingleAddress(enhancedAddress)
    }

    /**
     * Enhance an address by removing up to 3 characters from the first word.
     * Returns the enhanced address if the shortened first word, repeated three times
     * (n.n.n format), converts to valid coordinates.
     */
    private suspend fun enhanceAddress(address: String): String? {
        logger.d(TAG, "OCR: Attempting to enhance address: $address")

        // Split address into words on any 3wa separator
        val words = address.split(Regex("[.\uff61\u3002\uff65\u30fb\ufe12\u17d4\u0589\ufffd\u06d4\u1362\u0964]"))

        // Only addresses that split into exactly three parts can be enhanced.
        if (words.size != 3) {
            logger.d(TAG, "OCR: Address doesn't have 3 parts, cannot enhance: $address")
            return null
        }

        val firstWord = words[0]
        val secondWord = words[1]
        val thirdWord = words[2]

        // Attempt 0 drops nothing, and attempts 1 to 3 drop that many leading characters. A drop
        // that would leave the word empty is skipped.
        for (attempt in 0..3) {
            if (attempt >= firstWord.length) {
                logger.d(TAG, "OCR: Cannot remove $attempt characters from word '$firstWord' (too short)")
                continue
            }

            val removedFirstWord = firstWord.drop(attempt)
            // The shortened first word repeated three times serves as a probe. For
            // "xfilled.count.soap", attempt 1 tests "filled.filled.filled", and a success returns
            // "filled.count.soap".
            val coordinateString = "$removedFirstWord.$removedFirstWord.$removedFirstWord"

            logger.d(TAG, "OCR: Testing coordinate validity with: $coordinateString")

            val result = elneViaRepository.convertToCoordinates(coordinateString)
            when (result) {
                is W3WResult.Success -> {
                    // Only the first word is changed. The second and third words are kept as read.
                    val enhancedAddress = "$removedFirstWord.$secondWord.$thirdWord"
                    logger.d(TAG, "OCR: Successfully enhanced address: $address -> $enhancedAddress")
                    return enhancedAddress
                }
                is W3WResult.Failure -> {
                    logger.d(
                        TAG,
                        "OCR: Test address '$coordinateString' is not valid, trying next...",
                    )
                }
            }
        }

        logger.d(TAG, "OCR: Could not enhance address: $address")
        return null
    }

    private fun handleResults(suggestions: List<W3WSuggestion>, isImport: Boolean) {
        when {
            suggestions.isNotEmpty() -> handleFoundSuggestions(suggestions, isImport)
            else -> handleNoResults(isImport)
        }
    }

    private fun handleFoundSuggestions(suggestions: List<W3WSuggestion>, isImport: Boolean) {
        // Counts toward the dashboard on every frame with valid results, even when all of them
        // were already in the list.
        onSuggestionFound()

        val newSuggestions = filterNewSuggestions(suggestions)

        if (newSuggestions.isNotEmpty()) {
            // Captured before the update so live analytics fire only when the list was empty.
            val hadExistingItems = _ocrScannerState.value.foundItems.isNotEmpty()

            _ocrScannerState.update {
                it.copy(
                    foundItems = newSuggestions + it.foundItems,
                    state = OcrScannerState.State.Found,
                )
            }
            updateMultiSelectionForNewItems(newSuggestions)
            trackFoundSuggestionsAnalytics(isImport, hadExistingItems)
        }
    }

    private fun handleNoResults(isImport: Boolean) {
        // Live frames without results are ignored so the accumulated list and its state stay in
        // place. Only Photo and import show NotFound.
        if (_ocrScannerState.value.scanningType != OcrScannerState.ScanningType.Photo && !isImport) return

        updateScannerState(OcrScannerState.State.NotFound)
        analyticsProvider.ocrNoResultFound()
    }

    private fun filterNewSuggestions(suggestions: List<W3WSuggestion>): List<W3WSuggestion> {
        // Normalise all 3wa separator types to '.' for comparison only
        val separatorRegex = Regex("[.\uff61\u3002\uff65\u30fb\ufe12\u17d4\u0589\ufffd\u06d4\u1362\u0964]")
        fun String.normaliseWords() = lowercase().replace(separatorRegex, ".")

        // Removes duplicates within the batch, keeping the first, then removes those already
        // found. "Index.Home.Raft" and "index.home.raft" share one key.
        val uniqueInBatch = suggestions.distinctBy { it.w3wAddress.words.normaliseWords() }

        val existingWords =
            _ocrScannerState.value.foundItems.map { it.w3wAddress.words.normaliseWords() }.toSet()
        val newSuggestions =
            uniqueInBatch.filterNot { it.w3wAddress.words.normaliseWords() in existingWords }
        // Only suggestions added to the list are reported as raw scan results.
        logNewSuggestions(newSuggestions)
        return newSuggestions
    }

    private fun updateMultiSelectionForNewItems(newSuggestions: List<W3WSuggestion>) {
        // In select-all mode, new results are selected automatically unless the same words are
        // already selected. This comparison uses exact words without normalization.
        if (_multiSelectionListState.value.isSelectAllModeEnabled) {
            _multiSelectionListState.update { state ->
                val updatedSelected = state.selectedItems.toMutableList()
                newSuggestions.forEach { new ->
                    if (state.selectedItems.none { it.w3wAddress.words == new.w3wAddress.words }) {
                        updatedSelected.add(new)
                    }
                }
                state.copy(selectedItems = updatedSelected)
            }
        }
    }

    private fun toggleSelectMode(isEnabled: Boolean) {
        // Entering or leaving select mode clears the selection and turns off select-all.
        analyticsProvider.ocrSelectMode(isEnabled)
        _multiSelectionListState.update { state ->
            state.copy(
                selectedItems = listOf(),
                isSelectModeEnabled = isEnabled,
                isSelectAllModeEnabled = false,
            )
        }
    }

    private fun onSuggestionSelectionChanged(item: W3WSuggestion) {
        _multiSelectionListState.update { state ->
            state.copy(selectedItems = when (state.selectedItems.contains(item)) {
                true -> state.selectedItems - item
                false -> state.selectedItems + item
            })
        }
    }

    private fun toggleSelectAllMode(isEnabled: Boolean) {
        analyticsProvider.ocrSelectAllMode(isEnabled)
        _multiSelectionListState.update { state ->
            state.copy(
                selectedItems = when (isEnabled) {
                    // Selects a snapshot of the current results. Results found later are added by
                    // updateMultiSelectionForNewItems.
                    true -> _ocrScannerState.value.foundItems
                    false -> listOf()
                },
                isSelectModeEnabled = false,
                isSelectAllModeEnabled = isEnabled,
            )
        }
    }

    private fun onToggleLiveMode(isLiveMode: Boolean) {
        // Only pro users can switch modes. Others get the live-scan paywall and keep their current
        // mode.
        if (_isProEnabled.value) {
            analyticsProvider.ocrLiveScan(isLiveMode)
            // Cancelling stops a frame from the old mode from writing its results after the
            // switch.
            currentScanJob?.cancel()
            currentScanJob = null
            _ocrScannerState.update {
                it.copy(
                    scanningType = when (isLiveMode) {
                        true -> OcrScannerState.ScanningType.Live
                        false -> OcrScannerState.ScanningType.Photo
                    },
                )
            }
        } else {
            analyticsProvider.ocrPaywallLiveScan()
            _ocrEffect.value = OcrEffect.ShowPaywallLiveScan
        }
    }

    private fun onShutterClick() {
        analyticsProvider.ocrPhotoCapture()
        // Consumed by the next frame processed in Photo mode, through currentScanSource and
        // prepareProcessing.
        shouldCaptureNextFrame = true
    }

    private fun onResume() {
        AirshipScreenManager.trackScreen(AirshipScreen.SCAN)
    }

    private fun onBackPressed() {
        // Recycles the displayed copy made in prepareProcessing before dropping the reference,
        // then resets the results, selection and import flag.
        _ocrScannerState.value.capturedImage?.bitmap?.recycle()
        _multiSelectionListState.update { MultiSelectionListState() }
        _ocrScannerState.update {
            it.copy(
                foundItems = listOf(),
                state = OcrScannerState.State.Idle,
                capturedImage = null,
                isImport = false,
            )
        }
    }

    private fun onRetryPressed() {
        analyticsProvider.ocrNoResultsRetry()
        // Retry does the same reset as back, after logging its own event.
        onBackPressed()
    }

    private fun onImportClicked() {
        if (_isProEnabled.value) {
            analyticsProvider.ocrPhotoImport()
            // Pro users get the photo picker, and others get the import paywall. The import event
            // is logged again when the picked frame arrives in handleImportSetup.
            _ocrEffect.value = OcrEffect.OpenImportPhoto
        } else {
            analyticsProvider.ocrPaywallPhotoImport()
            _ocrEffect.value = OcrEffect.ShowPaywallImport
        }
    }

    private fun onSuggestionSelected(scannedSuggestion: W3WSuggestion) {
        val source = "SCAN".lowercase(Locale.ENGLISH)
        // A suggestion without a known distance is reported as 0.0 km.
        val distance = when (val distance = scannedSuggestion.distanceToFocus) {
            null -> 0.0
            else -> distance.km()
        }
        val words = scannedSuggestion.w3wAddress.words

        // The words are passed twice, as both the query and the selected address.
        analyticsProvider.search3waEvent(
            words,
            words,
            scannedSuggestion.w3wAddress.language.w3wCode,
            source,
            distance,
        )
        _ocrEffect.value = OcrEffect.SuggestionSelected(
            scannedSuggestion = scannedSuggestion,
            isSavedLocation = isSavedLocation(scannedSuggestion.w3wAddress.words),
        )
    }

    private fun logNewSuggestions(suggestions: List<W3WSuggestion>) {
        suggestions.forEach {
            val threeWA = it.w3wAddress.words
            analyticsProvider.scanRawResult(threeWA)
        }
    }

    private fun onSuggestionFound() {
        // Increments the stored scan count and logs a dashboard event through the callback.
        prefsManager.setCountForFeature("PREF_OCR_SCAN_COUNT") { count ->
            analyticsProvider.dashboardItemEvent("dashboard_item_complete", count)
        }
        // Checks whether all dashboard items are complete, with OCR availability taken from the
        // feature flag.
        prefsManager.checkDashboardCompletion(
            isOCRAvailable = featureFlagRepository.isOcrAvailable(),
        ) {
            analyticsProvider.logEvent("dashboard_allitems_complete")
        }
    }

    private fun trackFoundSuggestionsAnalytics(isImport: Boolean, hadExistingItems: Boolean) {
        // Import results always arrive in Photo mode, since handleImportSetup sets it. Live
        // results are logged only for the first batch added to an empty list.
        when {
            _ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo &&
                isImport -> analyticsProvider.ocrResultImport()
            _ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Photo &&
                !isImport -> analyticsProvider.ocrResultCapture()
            _ocrScannerState.value.scanningType == OcrScannerState.ScanningType.Live &&
                !hadExistingItems -> analyticsProvider.ocrResultLive()
        }
    }

    private fun updateScannerState(state: OcrScannerState.State) {
        _ocrScannerState.update { it.copy(state = state) }
    }

    private fun getSavedLocation(addressLatLng: W3WCoordinates): LocationRealm? {
        return locationRealmService.getLocationByCoordinates(
            addressLatLng.lat,
            addressLatLng.lng,
        )
    }

    private fun onSaveClicked() {
        val selectedAddressObjects = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrSaveSelected(selectedAddressObjects.map { it.words })

        // The save-limit check applies only when the stored preference marks the user as pro.
        // Otherwise saving proceeds directly to the bulk-add screen.
        if (prefsManager.isProUser()) {
            val exceedsLimit = checkSavedLocationExceedLimitUseCase(
                w3wAddresses = selectedAddressObjects.map { it.words }.toSet(),
            )
            if (exceedsLimit) {
                analyticsProvider.logEvent("save_location_pro_limit")
                _ocrEffect.value = OcrEffect.ShowSaveLimitReached
                return
            }
        }

        _ocrEffect.value = OcrEffect.NavigateToBulkAddToList(selectedAddressObjects)
    }

    private fun onShareClicked() {
        val selectedAddressObjects = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrShareSelected(selectedAddressObjects.map { it.words })
        _ocrEffect.value = OcrEffect.ShareAddresses(selectedAddressObjects)
    }

    private fun onMapClicked() {
        val selectedAddressObjects = _multiSelectionListState.value.selectedItems.map { it.w3wAddress }
        analyticsProvider.ocrMapSelected(selectedAddressObjects.map { it.words })
        _ocrEffect.value = OcrEffect.NavigateToMap(selectedAddressObjects)
    }

    companion object {
        private const val TAG = "OcrViewModel"
        /**
         * Gives seven detection passes for photo and imported images, because
         * detectAddressWithRetries stops only when the try count exceeds this value.
         */
        private const val OCR_IMPORT_IMAGE_MAX_TRY = 6
        /**
         * Minimum gap between QR decode attempts, used by shouldRunQrScan.
         */
        private const val QR_SCAN_INTERVAL_MS = 1_000L
    }
}
