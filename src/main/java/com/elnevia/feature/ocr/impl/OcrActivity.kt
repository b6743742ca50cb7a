/*
 * Runs the text-scanning camera screen. An activity feeds a view model's state flows into Compose
 * UI, and the UI sends user input back as OcrAction values. One-shot OcrEffect values return
 * through a flow. OcrActivity collects the scanner state, the selection state and the pro flag,
 * sets up the gallery picker and two purchase launchers, and sends InitializeScanner once with
 * autosuggest options built from the launch intent. OcrScreen draws the scanner content and two
 * dialogs whose visibility is local Compose state. OcrScreenEffects turns each effect into
 * navigation, sharing, a launcher call or a dialog flag, and then reports the effect as consumed.
 */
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
import coil.ImageLoader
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
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.data.util.IntentUtils
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.model.WearableParams
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.components.ElneviaAddressListItemDefaults
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.navigation.createIntent
import com.elnevia.feature.mapview.ui.MapViewActivity
import com.elnevia.feature.ocr.impl.components.ImportButtonWithLock
import com.elnevia.feature.ocr.impl.components.LiveScanToggleWithLock
import com.elnevia.feature.ocr.impl.components.MultiSelectionOcrList
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.ocr.components.ui.OCRScannerFoundContent
import com.elnevia.ocr.components.ui.OCRScannerNotFoundContent
import com.elnevia.ocr.components.ui.W3WOcrScanner
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.sharing.Sharing
import com.elnevia.templates.ui.actionpanel.savelist.SavedLocationExceedDialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Activity for the scan screen. Hilt injects the connected-platforms provider before onCreate
 * runs. The activity owns every launcher that must be registered from composition, and turns
 * screen callbacks into activity operations: setting a result, finishing, starting other
 * activities and logging errors.
 */
@AndroidEntryPoint
class OcrActivity : Hilt_OcrActivity() {

    /**
     * Builds the intent for the connected-platforms flow. It is used only when the screen asks to
     * navigate there, tagged with the OCR entry point.
     */
    @Inject
    lateinit var connectedPlatformsActivityProvider: ConnectedPlatformsActivityProvider

    override fun onResume() {
        super.onResume()
        // Sends Resume every time the activity comes back to the foreground, including the first
        // start after onCreate, so the view model can refresh anything that may have changed while
        // another activity was on top, such as a purchase.
        viewModel.onAction(OcrAction.Resume)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below runs inside composition, so the collected flows recompose the screen
        // whenever the view model publishes new scanner state, selection state or pro status.
        setContentWithTheme {
            val isAppDarkTheme = localAppDarkMode.current
            val ocrState by viewModel.ocrScannerState.collectAsState()
            val multiSelectionListState by viewModel.multiSelectionListState.collectAsState()
            val isProEnabled by viewModel.isProEnabled.collectAsState()
            val capturedImage = ocrState.capturedImage
            // Keyed on both theme and captured image, so it runs again whenever either changes.
            // For example, in light theme with a captured image the status bar is set light. In
            // dark theme, or with no image, it is set dark.
            LaunchedEffect(isAppDarkTheme, capturedImage) {
                val shouldUseLightStatusBar = ocrState.capturedImage != null && !isAppDarkTheme
                setStatusBarAppearance(shouldUseLightStatusBar)
            }
            // Gallery picker. A null uri means the user backed out, and then nothing happens. A
            // chosen image is decoded by Coil and sent on.
            val imagePicker = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.GetContent()
            ) { uri ->
                uri?.let {
                    // Asks Coil for an ARGB_8888 bitmap at size 1280 instead of full resolution,
                    // which bounds the memory of large gallery photos before they reach the
                    // scanner.
                    val request = ImageRequest.Builder(this)
                        .data(it)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .size(1280)
                        .target(object : Target {
                            override fun onSuccess(result: Drawable) {
                                val bitmap = result.toBitmap()
                                // The true flag marks the frame as coming from the gallery, unlike
                                // camera frames, which OcrScreenContent sends with false.
                                viewModel.onFrameCaptured(W3WImage(bitmap), true)
                            }
                        })
                        .build()

                    // A new ImageLoader is built for each pick. The request is enqueued, and
                    // onSuccess runs when decoding finishes.
                    ImageLoader(this).enqueue(request)
                }
            }

            // Returns from the purchase screen opened for live scan. Live mode is switched on if
            // the user was already pro or the purchase activity reported RESULT_OK. For example, a
            // non-pro user who cancels gets RESULT_CANCELED, and live mode stays off.
            val liveModeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (isProEnabled || it.resultCode == Activity.RESULT_OK) {
                    viewModel.onAction(OcrAction.ToggleLiveMode(true))
                }
            }

            // Same rule as the live-scan launcher, but a successful or unneeded purchase goes
            // straight on to open the gallery picker for an image.
            val pickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (isProEnabled || it.resultCode == Activity.RESULT_OK) {
                    imagePicker.launch("image/*")
                }
            }

            // Keyed on Unit, so it runs once each time this composition starts, which includes a
            // recreated activity. It builds autosuggest options that always include coordinates.
            LaunchedEffect(Unit) {
                val autoSuggestOptionsBuilder = W3WAutosuggestOptions.Builder()
                    .includeCoordinates(true)
                // Focus is added only when both extras exist. With latitude 51.5 and longitude
                // -0.12, suggestions are focused there. With only one extra present, no focus is
                // set. Because hasExtra is checked first, the 0.0 defaults matter only if an extra
                // holds a non-double value.
                if (intent.hasExtra("EXTRA_LATITUDE") && intent.hasExtra("EXTRA_LONGITUDE")) {
                    val latitude = intent.getDoubleExtra("EXTRA_LATITUDE", 0.0)
                    val longitude = intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0)
                    val coordinates = W3WCoordinates(latitude, longitude)
                    autoSuggestOptionsBuilder.focus(coordinates)
                }
                val autoSuggestOptions = autoSuggestOptionsBuilder.build()
                viewModel.onAction(OcrAction.InitializeScanner(options = autoSuggestOptions))
            }

            // Collects the localized labels the scanner component shows for each scan phase, the
            // close button, the import error and the results header. The same object is passed to
            // both the scanner and its found and not-found content.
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
            // Wiring point between the activity and the UI. Dismiss cancels with the launching
            // intent as data. A camera error is logged to Crashlytics with only its message and
            // then closes the screen, which leaves the default cancelled result. Navigating to
            // connected platforms starts that activity and finishes this one, so back does not
            // return to the scanner.
            OcrScreen(
                ocrState = ocrState,
                multiSelectionListState = multiSelectionListState,
                isProEnabled = isProEnabled,
                scannerStrings = strings,
                getDisplayUnits = viewModel::getDisplayUnits,
                getDistanceSeparators = viewModel::getDistanceSeparators,
                onDismiss = {
                    setResult(Activity.RESULT_CANCELED, intent)
                    finishAfterTransition()
                },
                onError = { error ->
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
                onNavigateToConnectedPlatforms = { params ->
                    val intent =
                        connectedPlatformsActivityProvider.createIntent(
                            this,
                            params,
                            DeviceLinkEntryPoint.OCR
                        )
                    startActivity(intent)
                    finish()
                },
                effectFlow = viewModel.ocrEffect,
                imagePicker = imagePicker,
                importPurchaseContract = pickerLauncher,
                liveScanPurchaseContract = liveModeLauncher
            )
        }
    }

    /**
     * viewModels() is lazy, so using it in onCreate above this declaration is fine. The instance
     * is scoped to the activity and survives configuration changes.
     */
    private val viewModel: OcrViewModel by viewModels()

    companion object {
        const val MODE = "SCAN"
    }
}

/**
 * Stateless screen apart from two local dialog flags. It draws the scanner content, shows the
 * connected-platform dialog while params are set, shows the save-limit dialog while its flag is
 * true, and runs the effect handler that sets both.
 */
@Composable
internal fun OcrScreen(
    ocrState: OcrScannerState,
    multiSelectionListState: OcrViewModel.MultiSelectionListState,
    isProEnabled: Boolean,
    scannerStrings: W3WOcrScannerDefaults.Strings,
    getDisplayUnits: () -> DisplayUnits,
    getDistanceSeparators: () -> DistanceSeparators,
    onDismiss: () -> Unit,
    onError: (W3WError) -> Unit,
    onFrameCaptured: (W3WImage, Boolean) -> CompletableDeferred<Unit>,
    onAction: (OcrAction) -> Unit,
    onSuggestionSelected: (W3WSuggestion) -> Unit,
    onNavigateToConnectedPlatforms: (DeviceLinkParams) -> Unit,
    effectFlow: Flow<OcrEffect?>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    importPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    liveScanPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Turned on only by the ShowSaveLimitReached effect, through onShowSaveLimitDialog, and turned
    // off by the dialog's own dismiss callback.
    var showMaxSavesDialog by remember { mutableStateOf(false) }
    // Set while the connected platform dialog is shown
    var connectedPlatformParams by remember { mutableStateOf<DeviceLinkParams?>(null) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        OcrScreenContent(
            ocrState,
            multiSelectionListState,
            isProEnabled,
            scannerStrings,
            getDisplayUnits,
            getDistanceSeparators,
            onDismiss,
            onError,
            onFrameCaptured,
            onAction,
            onSuggestionSelected,
        )
        // The dialog exists only while params are non-null. Both buttons clear the params first,
        // so the dialog closes before the confirm or dismiss action reaches the view model, and
        // the action still carries the params.
        connectedPlatformParams?.let { params ->
            ConnectedPlatformDetectedDialog(
                params,
                onContinue = remember(params, onAction) {
                    {
                        connectedPlatformParams = null
                        onAction(OcrAction.ConnectedPlatformConfirmed(params))
                    }
                },
                onCancel = remember(params, onAction) {
                    {
                        connectedPlatformParams = null
                        onAction(OcrAction.ConnectedPlatformDismissed(params))
                    }
                }
            )
        }
    }

    // Placed outside the Box because it handles effects rather than drawing layout. The remembered
    // lambdas write the local state above, so effects can open dialogs without the view model
    // holding dialog visibility.
    OcrScreenEffects(
        effectFlow = effectFlow,
        imagePicker = imagePicker,
        onAction = onAction,
        importPurchaseContract = importPurchaseContract,
        liveScanPurchaseContract = liveScanPurchaseContract,
        onShowSaveLimitDialog = remember { { showMaxSavesDialog = true } },
        onConnectedPlatformDetected = remember { { params: DeviceLinkParams -> connectedPlatformParams = params } },
        onNavigateToConnectedPlatforms = onNavigateToConnectedPlatforms,
    )

    if (showMaxSavesDialog) {
        // The remembered lambda is the dialog's close callback. It resets the flag, which removes
        // the dialog on the next recomposition.
        SavedLocationExceedDialog(remember { { showMaxSavesDialog = false } })
    }
}

/**
 * Fills the screen with the scanner component and maps each of its callbacks to an OcrAction or to
 * a caller callback. The test tags set on the root Box can be reached as resource ids.
 */
@Composable
internal fun OcrScreenContent(
    ocrState: OcrScannerState,
    multiSelectionListState: OcrViewModel.MultiSelectionListState,
    isProEnabled: Boolean,
    scannerStrings: W3WOcrScannerDefaults.Strings,
    getDisplayUnits: () -> DisplayUnits,
    getDistanceSeparators: () -> DistanceSeparators,
    onDismiss: () -> Unit,
    onError: (W3WError) -> Unit,
    onFrameCaptured: (W3WImage, Boolean) -> CompletableDeferred<Unit>,
    onAction: (OcrAction) -> Unit,
    onSuggestionSelected: (W3WSuggestion) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .w3wTestTag("ocr.root")
            .w3wTestTagsAsResourceId(),
        contentAlignment = Alignment.TopStart
    ) {
        // Top padding comes from the system bars and bottom padding from the navigation bar, so
        // scanner controls avoid both edges while the camera preview still fills the screen.
        W3WOcrScanner(
            modifier = Modifier.fillMaxSize(),
            scannerState = ocrState,
            layoutConfig = W3WOcrScannerDefaults.defaultLayoutConfig(
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding(),
                    end = 0.dp,
                    bottom = WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding()
                )
            ),
            displayUnits = getDisplayUnits(),
            strings = scannerStrings,
            onImportClick = {
                ImportButtonWithLock(
                    isLocked = !isProEnabled,
                    onClick = { onAction(OcrAction.ImportClicked) }
                )
            },
            onLiveScanToggleRow = {
                val isLiveMode = ocrState.scanningType == OcrScannerState.ScanningType.Live
                LiveScanToggleWithLock(
                    isLocked = !isProEnabled,
                    isChecked = isLiveMode,
                    onCheckChanged = { value ->
                        onAction(OcrAction.ToggleLiveMode(value))
                    }
                )
            },
            onStaticScanImageCaptured = { image ->
                onFrameCaptured(image, false)
            },
            onSuggestionFound = {},
            onCameraError = onError,
            onLiveModeToggle = { enabled -> onAction(OcrAction.ToggleLiveMode(enabled)) },
            onShutterClicked = { onAction(OcrAction.ShutterClicked) },
            onBackClicked = { onAction(OcrAction.BackPressed) },
            onAllowPermissionClicked = { onDismiss() },
            onPermissionDeniedForever = {},
            notFoundContent = {
                OCRScannerNotFoundContent(
                    strings = scannerStrings,
                    textStyles = W3WOcrScannerDefaults.defaultTextStyles(),
                    colors = W3WOcrScannerDefaults.defaultColors(),
                    onRetry = { onAction(OcrAction.RetryPressed) }
                )
            },
            foundContent = {
                if (isProEnabled) {
                    // Display units and separators are read through the getter callbacks on each
                    // recomposition of this content, not captured once.
                    val displayUnits = getDisplayUnits()
                    val distanceSeparators = getDistanceSeparators()

                    MultiSelectionOcrList(
                        modifier = Modifier,
                        ocrState = ocrState,
                        displayUnits = displayUnits,
                        distanceSeparators = distanceSeparators,
                        multiSelectionListState = multiSelectionListState,
                        onSuggestionClicked = { onSuggestionSelected(it) },
                        onSuggestionSelectionChanged = { scannedSuggestion ->
                            onAction(OcrAction.SuggestionSelectionChanged(item = scannedSuggestion))
                        },
                        onSavedClicked = { onAction(OcrAction.SaveClicked) },
                        onShareClicked = { onAction(OcrAction.ShareClicked) },
                        onMapClicked = { onAction(OcrAction.MapClicked) },
                        toggleSelectAllMode = { enabled ->
                            onAction(OcrAction.ToggleSelectAllMode(isEnabled = enabled))
                        },
                        toggleSelectMode = { enabled ->
                            onAction(OcrAction.ToggleSelectMode(isEnabled = enabled))
                        }
                    )
                } else {
                    // The non-pro branch uses the default scanner and address-item styling. Units
                    // are still needed for showing distances, but distance separators are not
                    // passed here.
                    val colors = W3WOcrScannerDefaults.defaultColors()
                    val textStyles = W3WOcrScannerDefaults.defaultTextStyles()
                    val displayUnits = getDisplayUnits()
                    val addressTextStyles = ElneviaAddressListItemDefaults.defaultTextStyles()
                    val addressColors = ElneviaAddressListItemDefaults.defaultColors()

                    OCRScannerFoundContent(
                        ocrState = ocrState,
                        displayUnits = displayUnits,
                        colors = colors,
                        strings = scannerStrings,
                        textStyles = textStyles,
                        addressTextStyles = addressTextStyles,
                        addressColors = addressColors,
                        onSuggestionSelected = { scannedSuggestion -> onSuggestionSelected(scannedSuggestion) }
                    )
                }
            },
        )
    }
}

/**
 * Confirmation dialog shown when a scanned code turns out to belong to a connected platform. The
 * when has no else branch, so it compiles only while the automotive and wearable cases cover every
 * DeviceLinkParams type.
 */
@Composable
fun ConnectedPlatformDetectedDialog(
    params: DeviceLinkParams,
    onContinue: () -> Unit,
    onCancel: () -> Unit
) {
    val (title, body) = when (params) {
        is AutomotiveParams -> Pair(
            stringResource(R.string.ocr_connected_platforms_detected_title),
            stringResource(R.string.ocr_connected_platforms_detected_body)
        )
        is WearableParams -> Pair(
            stringResource(
                R.string.ocr_connected_platforms_wearables_detected_title,
                params.brand ?: params.platform
            ),
            stringResource(R.string.ocr_connected_platforms_wearables_detected_body)
        )
    }

    // Tapping outside or pressing back calls onCancel, the same path as the close button, so every
    // way of leaving the dialog clears its params.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onContinue) {
                Text(stringResource(R.string.ocr_connected_platforms_detected_further))
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(stringResource(R.string.ocr_connected_platforms_detected_close))
            }
        },
        title = { Text(title) },
        text = { Text(body) }
    )
}

/**
 * Preview of the dialog in the automotive case, in the default theme.
 */
@Preview
@Composable
private fun ConnectedPlatformDetectedDialogCarPreview() {
    W3WTheme {
        ConnectedPlatformDetectedDialog(
            params = AutomotiveParams("carplay", "abc"),
            onContinue = {},
            onCancel = {}
        )
    }
}

/**
 * Preview of the wearable case in dark theme.
 */
@Preview
@Composable
private fun ConnectedPlatformDetectedDialogWatchPreview() {
    W3WTheme(darkTheme = true) {
        ConnectedPlatformDetectedDialog(
            params = WearableParams("watch", "apple_watch", "xyz"),
            onContinue = {},
            onCancel = {}
        )
    }
}

/**
 * Turns each OcrEffect from the view model into a one-off UI operation. When the handler consumes
 * an effect, it calls the remembered ConsumeEffect callback.
 */
@Suppress("NestedBlockDepth")
@Composable
fun OcrScreenEffects(
    effectFlow: Flow<OcrEffect?>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    onAction: (OcrAction) -> Unit,
    importPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    liveScanPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onShowSaveLimitDialog: () -> Unit,
    onConnectedPlatformDetected: (DeviceLinkParams) -> Unit,
    onNavigateToConnectedPlatforms: (DeviceLinkParams) -> Unit,
) {
    // The host must be a BaseActivityCompose. Any other host, or a null LocalActivity, makes this
    // cast throw.
    val activity = LocalActivity.current as BaseActivityCompose

    // Scope tied to this composable. Work launched in it is cancelled when the composable leaves
    // composition, for example when the activity is destroyed.
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffectHandler(effectFlow = effectFlow, onEffect = { effect ->
        when (effect) {
            // Both paywall effects open the same purchase screen, but through different launchers.
            // The result then either enables live mode or opens the picker.
            OcrEffect.ShowPaywallImport ->
                importPurchaseContract.launch(PurchaseActivity.createIntent(activity))

            OcrEffect.ShowPaywallLiveScan ->
                liveScanPurchaseContract.launch(PurchaseActivity.createIntent(activity))

            OcrEffect.OpenImportPhoto ->
                imagePicker.launch("image/*")

            is OcrEffect.NavigateToMap -> {
                // Each scanned address becomes one map marker, passed directly to the map screen
                // rather than loaded from another source.
                val markers = effect.addresses.map { addr -> MapViewMarker(address = addr) }
                activity.startActivity(
                    MapViewActivity.createIntent(
                        context = activity,
                        param = MapViewParam(source = MarkerSource.Direct(markers))
                    )
                )
            }

            is OcrEffect.NavigateToBulkAddToList -> {
                activity.startActivity(
                    BulkAddToListActivity.createIntent(
                        context = activity,
                        addressList = effect.addresses
                    )
                )
            }

            is OcrEffect.ShareAddresses -> {
                // Only the first address is shared, and only if it has a center. For example, with
                // three selected addresses only the first one's text is sent, and an empty list or
                // a null center shares nothing.
                val firstAddress = effect.addresses.firstOrNull()
                if (firstAddress != null && firstAddress.center != null) {
                    val sharing = Sharing(activity, AppPrefsManager.getInstance(activity))
                    val settingsPrefManager = SettingsPrefManager(AppPrefsManager.getInstance(activity))
                    // The share text is built from the first address's coordinates, its words and
                    // the saved sharing preference, with null for the last argument.
                    val shareText = sharing.getShareText(
                        LatLng(
                            firstAddress.center!!.lat,
                            firstAddress.center!!.lng
                        ),
                        settingsPrefManager.w3wSharing,
                        firstAddress.words,
                        null
                    )
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        // Adds the raw three-word address as its own extra next to the formatted
                        // text.
                        putExtra("EXTRA_THREE_WORD_ADDRESS", firstAddress.words)
                    }
                    // Wraps the send intent in a chooser titled with the share-with string, so the
                    // user picks the target app.
                    val shareIntent = Intent.createChooser(
                        sendIntent,
                        activity.getString(R.string.map_inspector_share_with)
                    )
                    activity.startActivity(shareIntent)
                }
            }

            is OcrEffect.SuggestionSelected -> {
                // Result intent for the caller: lat, lng, language code, words and the
                // saved-location flag, plus SCAN_SEARCH_PARAM set to true. It is returned with
                // RESULT_OK before the activity finishes.
                val resultIntent = Intent()
                IntentUtils.getIntentWithExtras(
                    resultIntent,
                    effect.scannedSuggestion.w3wAddress.center!!.lat,
                    effect.scannedSuggestion.w3wAddress.center!!.lng,
                    effect.scannedSuggestion.w3wAddress.language.w3wCode,
                    effect.scannedSuggestion.w3wAddress.words,
                    effect.isSavedLocation
                )
                resultIntent.putExtra("SCAN_SEARCH_PARAM", true)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finishAfterTransition()
            }

            is OcrEffect.ShowSaveLimitReached -> {
                onShowSaveLimitDialog()
            }

            is OcrEffect.ResolveConnectedPlatformLink -> {
                val qrCode = effect.qrCode
                // Resolving the scanned code suspends, so it runs in the composable's scope. It
                // receives onAction so the resolution can be reported back as actions.
                coroutineScope.launch {
                    resolveConnectedPlatformLink(activity, qrCode, onAction)
                }
            }

            is OcrEffect.ConnectedPlatformDetected -> {
                // Sets the params that show ConnectedPlatformDetectedDialog, and so lets the user
                // confirm before leaving the scanner.
                onConnectedPlatformDetected(effect.params)
            }

            is OcrEffect.NavigateToConnectedPlatforms -> {
                // Leaves for the connected-platforms flow. The activity's callback starts it and
                // finishes the scanner.
                onNavigateToConnectedPlatforms(effect.params)
            }
        }
    }, onConsumeEffect = remember(onAction) { { onAction(OcrAction.ConsumeEffect) } })
}
