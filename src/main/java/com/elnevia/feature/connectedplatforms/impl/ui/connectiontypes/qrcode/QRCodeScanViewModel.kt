/*
 * Runs a QR scanning screen by binding a CameraX preview and an image-analysis use case to a
 * lifecycle and turning detected codes into connection parameters. It publishes results as screen
 * state and as effects. startPreview attaches the analyzer once, then rebinds both use cases to
 * the back camera. A Branch short link on the configured host stops analysis and emits an effect
 * asking the screen to resolve it, and the screen returns the result through onAction. Other
 * codes, and resolved links, are parsed into DeviceLinkParams: success stops analysis and emits
 * ScanSuccess, while failures set qrState to NotFound.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import android.content.Context
import android.net.Uri
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.core.data.util.AutomotiveDeepLinkParser
import com.elnevia.core.data.util.ConnectionLinkHostProvider
import com.elnevia.core.data.util.WearablesDeepLinkParser
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.PlatformData
import com.elnevia.feature.connectedplatforms.impl.model.toPlatform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanState.QrState
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.camera.QRCodeAnalyzer
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class QRCodeScanViewModel @Inject constructor(
    @ApplicationContext private val application: Context,
    private val cameraProviderManager: CameraXProcessCameraProviderManager,
    private val connectionLinkHostProvider: ConnectionLinkHostProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var analyzer: QRCodeAnalyzer? = null

    /**
     * Reads the platform passed under "extra_platform_data" and falls back to AAOS when that entry
     * is absent.
     */
    val platform: Platform = savedStateHandle.get<PlatformData>("extra_platform_data")
        ?.toPlatform()
        ?: Platform.AAOS

    private val _state = MutableStateFlow(QRCodeScanState(platform = platform))
    val state: StateFlow<QRCodeScanState> = _state.asStateFlow()

    /**
     * Because this is a StateFlow, an effect stays readable by every new collector until
     * ConsumeEffect sets it back to null.
     */
    private val _effect = MutableStateFlow<QRCodeScanEffect?>(null)
    val effect: StateFlow<QRCodeScanEffect?> = _effect.asStateFlow()

    /**
     * FALLBACK_RULE_NONE means CameraX will not fall back to another aspect ratio when 16:9 cannot
     * be met.
     */
    private val aspectRatioStrategy = AspectRatioStrategy(
        AspectRatio.RATIO_16_9, AspectRatioStrategy.FALLBACK_RULE_NONE
    )

    private val resolutionSelector =
        ResolutionSelector
            .Builder().setAspectRatioStrategy(aspectRatioStrategy).build()

    private val _surfaceRequest = MutableStateFlow<SurfaceRequest?>(null)
    val surfaceRequest: StateFlow<SurfaceRequest?> = _surfaceRequest
    /**
     * Held lazily so one Preview instance is built and reused on every rebind; each new
     * SurfaceRequest is pushed to surfaceRequest for the UI to render into.
     */
    private val previewUseCase = lazy {
        Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .build().apply {
                setSurfaceProvider { newSurfaceRequest ->
                    _surfaceRequest.value = newSurfaceRequest
                }
            }
    }

    private val imageAnalysisUseCase = lazy {
        // KEEP_ONLY_LATEST drops queued frames while the analyzer is busy, so detection always
        // works on the newest frame.
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
    }

    fun startPreview(lifecycleOwner: LifecycleOwner) {
        viewModelScope.launch {
            try {
                initializeAnalyzer()
                bindCameraToLifecycle(lifecycleOwner)
            } catch (e: Exception) {
                handleScanError(e)
            }
        }
    }

    private fun initializeAnalyzer() {
        // Only the first call creates and attaches an analyzer; later startPreview calls just
        // rebind the camera.
        if (analyzer != null) return
        analyzer = QRCodeAnalyzer(
            onQRCodesDetected = { handleQRCodeDetected(it) },
            onQRCodesFailure = { handleScanError(it) })

        // The main executor runs the detection callbacks on the main thread, where they update the
        // flows.
        val executor = ContextCompat.getMainExecutor(application)
        imageAnalysisUseCase.value.setAnalyzer(executor, analyzer!!)
    }

    private suspend fun bindCameraToLifecycle(lifecycleOwner: LifecycleOwner) {
        val cameraProvider = cameraProviderManager.getCameraProvider()
        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(previewUseCase.value)
            .addUseCase(imageAnalysisUseCase.value)
            .build()

        // Clears earlier bindings, for example from a previous startPreview, before binding the
        // same use cases again.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, useCaseGroup
        )
    }

    private fun handleQRCodeDetected(code: String) {
        Timber.d("QR code detected: $code")

        try {
            val uri = code.toUri()
            // Short links are checked before any deep-link parsing because they must first be
            // resolved elsewhere; clearing the analyzer stops further detections while that
            // happens.
            if (AutomotiveDeepLinkParser.isBranchShortLink(uri, connectionLinkHostProvider.getHost())) {
                imageAnalysisUseCase.value.clearAnalyzer()
                _effect.value = QRCodeScanEffect.ResolveBranchShortLink(code)
                return
            }

            // A code that is not a short link counts as already resolved, so it is passed as both
            // values.
            handleResolvedQRCode(originalCode = code, resolvedCode = code)
        } catch (e: Exception) {
            Timber.w(e, "Failed to extract device code from QR: $code")
            handleScanError(e)
        }
    }

    private fun handleResolvedQRCode(originalCode: String, resolvedCode: String?) {
        try {
            // A null resolved code, as a failed short-link resolution may give, becomes a
            // MissingPlatformException and is reported as a scan error.
            val uri = resolvedCode?.toUri() ?: throw ConnectedPlatformsException.MissingPlatformException("Missing resolved QR code")
            val params = parseDeviceLinkParams(uri)
            // Analysis is stopped only after parsing succeeds, so a frame with an unusable code
            // does not stop the analyzer here.
            imageAnalysisUseCase.value.clearAnalyzer()
            // Found keeps the text that was scanned, not the resolved URL.
            _state.update { it.copy(qrState = QrState.Found(originalCode)) }
            _effect.value = QRCodeScanEffect.ScanSuccess(params)
        } catch (e: Exception) {
            Timber.w(e, "Failed to extract device code from resolved QR: $resolvedCode")
            handleScanError(e)
        }
    }

    private fun parseDeviceLinkParams(uri: Uri): DeviceLinkParams {
        // Rejects URIs that neither parser recognizes as a connection link.
        if (!AutomotiveDeepLinkParser.isAutomotiveConnectionUri(uri) &&
            !WearablesDeepLinkParser.isWearablesConnectionUri(uri)
        ) {
            throw ConnectedPlatformsException.MissingPlatformException("Invalid platform ${uri.host}")
        }

        // The automotive parser is tried first. If both parsers return null, a wearables URI gives
        // MissingPlatformException and any other URI gives MissingDeviceCodeException.
        return AutomotiveDeepLinkParser.parseOrNull(uri)
            ?: WearablesDeepLinkParser.parseOrNull(uri)
            ?: throw if (WearablesDeepLinkParser.isWearablesConnectionUri(uri)) {
                ConnectedPlatformsException.MissingPlatformException("Missing device code or platform")
            } else {
                ConnectedPlatformsException.MissingDeviceCodeException("Missing device code")
            }
    }

    /**
     * Errors only change state; no effect is emitted.
     */
    private fun handleScanError(error: Throwable) {
        _state.update { it.copy(qrState = QrState.NotFound(error)) }
    }

    fun onAction(action: QRCodeScanAction) {
        when (action) {
            is QRCodeScanAction.BranchShortLinkResolved -> {
                handleResolvedQRCode(
                    originalCode = action.originalCode,
                    resolvedCode = action.canonicalUrl,
                )
            }

            is QRCodeScanAction.StartPreview -> {
                startPreview(action.lifecycleOwner)
            }
                        // Clearing the effect after the screen handles it stops the same effect
                        // from being acted on twice.
                        QRCodeScanAction.ConsumeEffect -> {
                            _effect.value = null
                        }
        }
    }
}
