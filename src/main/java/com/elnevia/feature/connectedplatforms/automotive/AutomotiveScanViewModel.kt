/*
 * Runs a camera QR scan that turns a scanned code into automotive login parameters. startPreview
 * attaches the analyzer, then binds a preview and an image-analysis use case to the caller's
 * lifecycle owner. Each decoded string comes back to handleQRCodeDetected. An http or https value
 * is handed to the screen as an effect for resolution, and the screen returns the result through
 * onAction. Any other value is parsed directly as a deep link. A successful parse stops analysis,
 * marks the state Found and emits ScanSuccess, while failures from binding, the analyzer or
 * parsing set the state to NotFound.
 */
package com.elnevia.feature.connectedplatforms.automotive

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

import com.elnevia.core.data.model.AutomotiveParams
import com.elnevia.core.data.model.AutomotiveType
import com.elnevia.feature.connectedplatforms.automotive.camera.QRCodeAnalyzer
import com.elnevia.feature.connectedplatforms.model.AAOS
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformData
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toUiModel
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ViewModel for automotive QR code scanning functionality.
 * Manages camera lifecycle and QR code detection.
 */
class AutomotiveScanViewModel @Inject constructor(
  @param:ApplicationContext
  private val application: Context,
  private val cameraProviderManager: CameraXProcessCameraProviderManager,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {

  /**
   * Schemes, hosts and query keys that handleQRCodeDetected and parseAutomotiveParams match the
   * scanned value against.
   */
  companion object {
    private const val AAOS_LOGIN_HOST = "aaos_login"
    private const val GAS_LOGIN_HOST = "gas_login"
    private const val HTTP_SCHEME = "http"
    private const val HTTPS_SCHEME = "https"
    private const val PARAM_ID = "id"
    private const val PARAM_MODEL = "model"
    private const val PARAM_OEM = "oem"
    private const val PARAM_BRAND = "make"
  }

  /**
   * Read from the "extra_platform_data" saved-state entry, falling back to AAOS() when it is
   * absent, and used to seed the initial state.
   */
  val automotivePlatform: AutomotivePlatformUiModel =
    savedStateHandle.get<AutomotivePlatformData>("extra_platform_data")?.toUiModel()
      ?: AAOS()

  private val _state = MutableStateFlow(AutomotiveScanState(platform = automotivePlatform))
  val state: StateFlow<AutomotiveScanState> = _state.asStateFlow()

  /**
   * Holds at most one pending effect, which stays set until ConsumeEffect resets it to null.
   * Assigning a value equal to the current one is not re-emitted.
   */
  private val _effect = MutableStateFlow<AutomotiveScanEffect?>(null)
  val effect: StateFlow<AutomotiveScanEffect?> = _effect.asStateFlow()

  /**
   * Created once by initializeAnalyzer and kept for the ViewModel's lifetime, so repeated
   * startPreview calls reuse it.
   */
  private var analyzer: QRCodeAnalyzer? = null

  // Camera configuration
  private val aspectRatioStrategy = AspectRatioStrategy(
    AspectRatio.RATIO_16_9,
    AspectRatioStrategy.FALLBACK_RULE_NONE,
  )

  /**
   * The 16:9 strategy uses FALLBACK_RULE_NONE, so CameraX does not fall back to another aspect
   * ratio.
   */
  private val resolutionSelector = ResolutionSelector
    .Builder()
    .setAspectRatioStrategy(aspectRatioStrategy)
    .build()

  // Camera use cases
  private val _surfaceRequest = MutableStateFlow<SurfaceRequest?>(null)
  /**
   * Carries each SurfaceRequest from the preview so the UI can provide a surface. It is null until
   * the camera first asks for one.
   */
  val surfaceRequest: StateFlow<SurfaceRequest?> = _surfaceRequest

  /**
   * Lazy, so the use case and its surface provider are built on first bind and then reused
   * unchanged on later binds.
   */
  private val previewUseCase: Preview by lazy {
    Preview.Builder()
      .setResolutionSelector(resolutionSelector)
      .build()
      .apply {
        setSurfaceProvider { newSurfaceRequest ->
          _surfaceRequest.value = newSurfaceRequest
        }
      }
  }

  /**
   * KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so decoding works on the
   * newest frame instead of a backlog.
   */
  private val imageAnalysisUseCase: ImageAnalysis by lazy {
    ImageAnalysis.Builder()
      .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
      .build()
  }

  /**
   * The analyzer is attached before binding. Any exception from either step, such as a camera
   * binding failure, becomes a NotFound state instead of escaping the coroutine.
   */
  fun startPreview(lifecycleOwner: LifecycleOwner) {
    viewModelScope.launch {
      try {
        initializeAnalyzer()
        bindCameraToLifecycle(lifecycleOwner)
      } catch (exception: Exception) {
        handleScanError(exception)
      }
    }
  }

  private fun initializeAnalyzer() {
    // The guard makes repeated calls no-ops once an analyzer exists.
    if (analyzer != null) return

    analyzer = QRCodeAnalyzer(
      onQRCodeDetected = ::handleQRCodeDetected,
      onError = ::handleScanError,
    )

    // The main executor means detection and error callbacks, and the state updates they make, run
    // on the main thread.
    imageAnalysisUseCase.setAnalyzer(
      ContextCompat.getMainExecutor(application),
      analyzer!!,
    )
  }

  private suspend fun bindCameraToLifecycle(lifecycleOwner: LifecycleOwner) {
    val cameraProvider = cameraProviderManager.getCameraProvider()

    val useCaseGroup = UseCaseGroup.Builder()
      .addUseCase(previewUseCase)
      .addUseCase(imageAnalysisUseCase)
      .build()

    // Clearing earlier bindings first lets the same lazily created use cases be bound again to a
    // new lifecycle owner.
    cameraProvider.unbindAll()

    // Preview and analysis share one group on the default back camera and follow the owner's
    // lifecycle.
    cameraProvider.bindToLifecycle(
      lifecycleOwner,
      CameraSelector.DEFAULT_BACK_CAMERA,
      useCaseGroup,
    )
  }

  private fun handleQRCodeDetected(qrCodeValue: String) {
    Timber.d("QR code detected: $qrCodeValue")
    try {
      val uri = qrCodeValue.toUri()
      // A value with an http or https scheme leaves parsing to the screen. Any other value is
      // parsed as the deep link itself, with itself as originalCode.
      if (uri.scheme == HTTP_SCHEME || uri.scheme == HTTPS_SCHEME) {
        // Analysis stops here so no further detections arrive while the link is being resolved.
        imageAnalysisUseCase.clearAnalyzer()
        _effect.value = AutomotiveScanEffect.ResolveBranchShortLink(qrCodeValue)
      } else {
        // Assume it is already the raw deep link - try to parse parameters
        handleResolvedQRCode(qrCodeValue, qrCodeValue)
      }
    } catch (e: Exception) {
      Timber.w(e, "Failed to extract device code from QR: $qrCodeValue")
      handleScanError(e)
    }
  }

  /**
   * Reached directly from detection and through BranchShortLinkResolved. originalCode is what the
   * Found state records, and result is what gets parsed. A null result fails as
   * MissingPlatformException.
   */
  private fun handleResolvedQRCode(originalCode: String, result: String?) {
    try {
      val uri = result?.toUri() ?: throw ConnectedPlatformsException.MissingPlatformException("Missing resolved QR code")
      val automotiveParams = parseAutomotiveParams(uri)
      // The analyzer is cleared only after parsing succeeds, so a failed direct parse leaves it
      // attached and later frames can still be tried.
      imageAnalysisUseCase.clearAnalyzer()
      _state.update { it.copy(qrState = AutomotiveScanState.QrState.Found(originalCode)) }
      _effect.value = AutomotiveScanEffect.ScanSuccess(
        params = automotiveParams,
      )
    } catch (e: Exception) {
      Timber.w(e, "Failed to extract device code from resolved QR: $result")
      handleScanError(e)
    }
  }

  /**
   * Example: host gas_login with query id=42 and no make, model or oem gives code "42", brand,
   * model and oem null, and type GAS. A missing id throws MissingDeviceCodeException, and any
   * other host throws MissingPlatformException.
   */
  private fun parseAutomotiveParams(uri: Uri) = when (uri.host) {
    AAOS_LOGIN_HOST, GAS_LOGIN_HOST -> {
      // Supported hosts: aaos_login and gas_login,
      // with id, make, model and oem query parameters
      val code = uri.getQueryParameter(PARAM_ID)
        ?: throw ConnectedPlatformsException.MissingDeviceCodeException("Missing device code")
      val brand = uri.getQueryParameter(PARAM_BRAND)
      val model = uri.getQueryParameter(PARAM_MODEL)
      val oem = uri.getQueryParameter(PARAM_OEM)

      AutomotiveParams(
        code = code,
        brand = brand,
        model = model,
        oem = oem,
        automotiveType = if (uri.host == AAOS_LOGIN_HOST) AutomotiveType.AAOS else AutomotiveType.GAS
      )
    }

    else -> {
      // Not a supported automotive QR code deep link
      throw ConnectedPlatformsException.MissingPlatformException("Invalid platform ${uri.host}")
    }
  }

  /**
   * Failures only record the error in a NotFound state. No effect is emitted and the analyzer is
   * left as it is.
   */
  private fun handleScanError(error: Throwable) {
    _state.update {
      it.copy(qrState = AutomotiveScanState.QrState.NotFound(error))
    }
  }

  fun onAction(action: AutomotiveScanAction) {
    when (action) {
      is AutomotiveScanAction.StartPreview -> startPreview(action.lifecycleOwner)
      // The UI sends this after handling an effect so the same effect is not acted on again.
      AutomotiveScanAction.ConsumeEffect -> _effect.value = null
      is AutomotiveScanAction.BranchShortLinkResolved ->
        handleResolvedQRCode(action.originalCode, action.canonicalUrl)
    }
  }
}
