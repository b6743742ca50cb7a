/*
 * Hosts the scanner screen that turns camera frames or a picked gallery photo into address
 * suggestions, and hands the chosen result back to the caller. OcrActivity reads optional focus
 * coordinates from its intent, registers the result launchers and composes OcrScreen from three
 * StateFlows exposed by OcrViewModel. User input travels as OcrAction values into the view model,
 * and one-off OcrEffect values come back through a Flow that OcrScreenEffects turns into
 * navigation, sharing, paywall launches or a dialog. OcrScreenContent only builds the scanner
 * layout and maps its callbacks onto actions; OcrScreen combines it with the effect handler and
 * owns the save-limit dialog flag.
 */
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
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.core.ui.modifier.testTagsAsResourceIdIfDebugOrBeta
import com.elnevia.design.library.ui.components.ElneviaAddressListItemDefaults
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.navigation.createIntent
import com.elnevia.feature.mapview.ui.MapViewActivity
import com.elnevia.feature.ocr.components.ImportButtonWithLock
import com.elnevia.feature.ocr.components.LiveScanToggleWithLock
import com.elnevia.feature.ocr.components.MultiSelectionOcrList
import com.elnevia.feature.ocr.utils.IntentUtils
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
import kotlinx.coroutines.flow.Flow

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
    /**
     * Obtained through the activity-scoped viewModels delegate, so the same instance and its state
     * survive configuration changes such as the rotations allowed below.
     */
    private val viewModel: OcrViewModel by viewModels()

    /**
     * String keys used as intent extras: the latitude and longitude keys are read by initScan, and
     * SCAN_SEARCH_PARAM has the same text as the literal key written into the result intent in
     * OcrScreenEffects.
     */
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
        // Sent on every resume, including the first one right after onCreate, so the view model is
        // told about each return to the foreground, for example after a picker or purchase screen
        // closes.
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
        // GetContent takes a MIME filter string as input and returns the picked content Uri, or
        // null when the user backs out; in that null case nothing is loaded.
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                // A new ImageLoader is built on every pick, and enqueue runs the request
                // asynchronously, so the result reaches the view model later through the Target
                // callbacks rather than from this lambda.
                val coil = ImageLoader(context = this)
                // size(1280) asks Coil to scale the decoded image to fit within 1280 by 1280
                // pixels, so a 4000 by 3000 photo arrives at about 1280 by 960, and ARGB_8888
                // requests a full-colour bitmap.
                val request = ImageRequest.Builder(this)
                    .data(uri)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .size(1280)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {}
                        override fun onSuccess(result: Drawable) {
                            val bitmap = result.toBitmap()
                            val w3wImage = W3WImage(bitmap)
                            // Unlike camera frames from OcrScreenContent, which pass false, an
                            // imported photo is sent with true as the second argument.
                            viewModel.onFrameCaptured(w3wImage, true)
                        }

                        // A failed decode is dropped with no message, so the user only sees that
                        // no result appeared.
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
        // Coordinates are always requested, which OcrScreenEffects later relies on when it reads
        // each suggestion's center.
        val options = W3WAutosuggestOptions.Builder().includeCoordinates(true)
        // Focus is applied only when both extras are present, so the 0.0 defaults below come into
        // play only if an extra exists but holds a non-double value. For example, 51.5 and -0.12
        // give focus(51.5, -0.12), while a latitude alone gives no focus.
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
        // Everything below runs inside the Compose content, so it is re-evaluated on recomposition
        // except where remember or LaunchedEffect keeps it.
        setContentWithTheme {
            val isDarkMode = LocalAppDarkMode.current
            val windowSizeClass = calculateWindowSizeClass(this)
            
            // Keyed on the size class, so the orientation is recomputed whenever the window width
            // changes, for example on resize or split screen.
            LaunchedEffect(windowSizeClass) {
                val widthClass = windowSizeClass.widthSizeClass
                // Compact widths are locked to portrait, Medium and Expanded widths may rotate
                // freely, and any other size class falls back to portrait.
                requestedOrientation = if (widthClass == WindowWidthSizeClass.Compact) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (widthClass == WindowWidthSizeClass.Medium || widthClass == WindowWidthSizeClass.Expanded) {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            
            // Each collectAsState subscription triggers recomposition when the view model emits,
            // so the screen always renders the latest scanner, selection and pro state.
            val scannerState by viewModel.ocrScannerState.collectAsState()
            val listState by viewModel.multiSelectionListState.collectAsState()
            val isProEnabled by viewModel.isProEnabled.collectAsState()
            val capturedImage = scannerState.capturedImage
            // Restarts whenever the dark mode flag or the captured image changes, passing the
            // scannerState value read in that composition to handleCapturedImage.
            LaunchedEffect(isDarkMode, capturedImage) {
                handleCapturedImage(isDarkMode, context = this@OcrActivity, scannerState)
            }

            val galleryLauncher = galleryLauncher()

            // The result callback enables live mode either when the user already has pro access or
            // when the launched activity returns RESULT_OK; any other outcome leaves live mode
            // unchanged.
            val cameraPermissionLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (isProEnabled || result.resultCode == RESULT_OK) {
                    viewModel.onAction(OcrAction.ToggleLiveMode(true))
                }
            }

            // Uses the same rule as the camera launcher, but on success it opens the gallery
            // picker with an image MIME filter instead of switching modes.
            val galleryPermissionLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (isProEnabled || result.resultCode == RESULT_OK) {
                    galleryLauncher.launch("image/*")
                }
            }

            // Keyed on Unit, so the scanner is initialised once per composition; because
            // recreating the activity starts a new composition, initScan runs again after each
            // recreation.
            LaunchedEffect(Unit) { initScan() }


            // Localized strings for the scanner
            val elneVia = getString(R.string.scan_state_found)
            // These lookups run on every recomposition and are bundled into the scanner's default
            // string set below.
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

            // Hands the collected state and the callbacks to the screen: closing returns
            // RESULT_CANCELED with the original intent, while an error is recorded in Crashlytics
            // as a new Exception that keeps only the message text, not the original stack trace,
            // before the activity finishes.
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

/**
 * Composes the scanner content and the effect handler side by side, and shows the save-limit
 * dialog when the effect handler raises its flag. The flag lives in plain remember state, so it
 * resets to false when the activity is recreated.
 */
@Composable
fun OcrScreen(
    ocrState: OcrScannerState,
    multiSelectionListState: OcrViewModel.MultiSelectionListState,
    isProEnabled: Boolean,
    scannerStrings: W3WOcrScannerDefaults.Strings,
    getDisplayUnits: () -> DisplayUnits,
    onDismiss: () -> Unit,
    onError: (W3WError) -> Unit,
    onFrameCaptured: (W3WImage, Boolean) -> CompletableDeferred<Unit>,
    onAction: (OcrAction) -> Unit,
    onSuggestionSelected: (W3WSuggestion) -> Unit,
    effectFlow: Flow<OcrEffect>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    importPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    liveScanPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Set to true only through onShowSaveLimitDialog and cleared only when the dialog dismisses
    // itself.
    var showSaveLimitDialog by remember { mutableStateOf(false) }

    OcrScreenContent(
        ocrState = ocrState,
        multiSelectionListState = multiSelectionListState,
        isProEnabled = isProEnabled,
        scannerStrings = scannerStrings,
        getDisplayUnits = getDisplayUnits,
        onDismiss = onDismiss,
        onError = onError,
        onFrameCaptured = onFrameCaptured,
        onAction = onAction,
        onSuggestionSelected = onSuggestionSelected,
    )

    OcrScreenEffects(
        effectFlow = effectFlow,
        imagePicker = imagePicker,
        onAction = onAction,
        importPurchaseContract = importPurchaseContract,
        liveScanPurchaseContract = liveScanPurchaseContract,
        onShowSaveLimitDialog = { showSaveLimitDialog = true }
    )

    if (showSaveLimitDialog) {
        // The trailing lambda runs when the dialog is dismissed, and clearing the flag removes the
        // dialog from the next composition.
        SavedLocationExceedDialog {
            showSaveLimitDialog = false
        }
    }
}

/**
 * Turns each OcrEffect from the view model into a one-time side effect on the host activity, then
 * reports it as handled with a ConsumeEffect action. The host activity must be a
 * BaseActivityCompose, because the cast below throws a ClassCastException for any other activity
 * type.
 */
@Composable
fun OcrScreenEffects(
    effectFlow: Flow<OcrEffect>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    onAction: (OcrAction) -> Unit,
    importPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    liveScanPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onShowSaveLimitDialog: () -> Unit,
) {
    val activity = LocalActivity.current as BaseActivityCompose
    LaunchedEffectHandler(
        flow = effectFlow,
        handler = { effect ->
            when (effect) {
                is OcrEffect.SuggestionSelected -> {
                    // The result intent carries the chosen address's coordinates, language code,
                    // words and saved-list flag, plus a true SCAN_SEARCH_PARAM marker, and is
                    // returned to the caller as RESULT_OK just before the activity finishes.
                    val intent = Intent().apply {
                        with(effect.scannedSuggestion.w3wAddress) {
                            // Fills the result intent in place
                            IntentUtils.getIntentWithExtras(
                                intent = this@apply,
                                lat = center!!.lat,
                                lng = center!!.lng,
                                language = language.w3wCode,
                                words = words,
                                isInSaveList = effect.isSavedLocation
                            )
                        }
                        putExtra("SCAN_SEARCH_PARAM", true)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finishAfterTransition()
                }

                is OcrEffect.ShareAddresses -> {
                    // Only the first address is shared; when the list is empty or the first
                    // address has no center, the effect does nothing.
                    val first = effect.addresses.firstOrNull()
                    if (first?.center != null) {
                        // The share text is built from the first address's coordinates and words,
                        // formatted according to the user's stored sharing settings.
                        val sharing = Sharing(
                            activity,
                            AppPrefsManager.getInstance(activity)
                        )
                        val sharePref =
                            SettingsPrefManager(AppPrefsManager.getInstance(activity)).w3wSharing
                        val shareMessage = sharing.getShareText(
                            location = LatLng(first.center!!.lat, first.center!!.lng),
                            formatSettings = sharePref,
                            words = first.words,
                            displayCoord = null
                        )
                        // A plain-text ACTION_SEND intent, wrapped in a chooser so the user picks
                        // the receiving app, carrying the words a second time in a separate extra.
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                            putExtra("EXTRA_THREE_WORD_ADDRESS", first.words)
                        }
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                activity.getString(R.string.map_inspector_share_with)
                            )
                        )
                    }
                }

                is OcrEffect.NavigateToBulkAddToList -> {
                    // Opens the bulk-add screen for every address in the effect, while this
                    // activity stays on the back stack.
                    activity.startActivity(
                        BulkAddToListActivity.createIntent(
                            activity,
                            effect.addresses
                        )
                    )
                }

                is OcrEffect.NavigateToMap -> {
                    // Each address becomes its own marker, so three scanned addresses appear as
                    // three markers on the map.
                    activity.startActivity(
                        MapViewActivity.createIntent(
                            activity,
                            MapViewParam(MarkerSource.Direct(effect.addresses.map { MapViewMarker(it) }))
                        )
                    )
                }

                OcrEffect.ShowPaywallLiveScan -> {
                    // Opens the purchase screen through the launcher passed in, so its result goes
                    // to whatever callback that launcher was created with.
                    liveScanPurchaseContract.launch(PurchaseActivity.createIntent(activity))
                }

                OcrEffect.ShowPaywallImport -> {
                    // The same purchase screen as for live scan, but routed through the import
                    // launcher so the outcome can lead to a different follow-up.
                    importPurchaseContract.launch(PurchaseActivity.createIntent(activity))
                }

                OcrEffect.OpenImportPhoto -> {
                    // The image MIME filter limits the system picker to images; the picked Uri is
                    // delivered to the launcher's own callback.
                    imagePicker.launch("image/*")
                }

                is OcrEffect.ShowSaveLimitReached -> {
                    // Only raises the dialog flag in OcrScreen; the dialog itself is composed
                    // there.
                    onShowSaveLimitDialog()
                }
            }
        },
        onConsumed = { onAction(OcrAction.ConsumeEffect) }
    )
}

/**
 * Lays out the full-screen scanner and translates every scanner control into an OcrAction or a
 * direct callback, with no state of its own. Pro access changes only the results sheet and the
 * lock shown on the import and live-scan controls.
 */
@Composable
fun OcrScreenContent(
    ocrState: OcrScannerState,
    multiSelectionListState: OcrViewModel.MultiSelectionListState,
    isProEnabled: Boolean,
    scannerStrings: W3WOcrScannerDefaults.Strings,
    getDisplayUnits: () -> DisplayUnits,
    onDismiss: () -> Unit,
    onError: (W3WError) -> Unit,
    onFrameCaptured: (W3WImage, Boolean) -> CompletableDeferred<Unit>,
    onAction: (OcrAction) -> Unit,
    onSuggestionSelected: (W3WSuggestion) -> Unit,
) {
    // The test tags are applied only in debug or beta builds according to the modifier names, and
    // they expose the tags as resource IDs for UI tests.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTagIfDebugOrBeta("ocr.root")
            .testTagsAsResourceIdIfDebugOrBeta(),
    ) {
        // The top padding clears the status area and the bottom padding clears the navigation bar,
        // so the scanner controls are not drawn underneath the system bars.
        val layoutConfig = W3WOcrScannerDefaults.defaultLayoutConfig(
            contentPadding = PaddingValues(
                top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding(),
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
        )
        // getDisplayUnits is called again on every recomposition, so a change in the user's units
        // is picked up on the next redraw.
        W3WOcrScanner(
            modifier = Modifier
                .fillMaxSize(),
            state = ocrState,
            displayUnits = getDisplayUnits(),
            strings = scannerStrings,
            layoutConfig = layoutConfig,
            onFrameCaptured = { image ->
                onFrameCaptured(image, false)
            },
            onFrameStarted = { },
            onError = { error ->
                onError(error)
            },
            onLiveModeToggle = { enabled ->
                onAction(OcrAction.ToggleLiveMode(enabled))
            },
            onCaptureClick = {
                onAction(OcrAction.ShutterClicked)
            },
            onNavigateBack = {
                onAction(OcrAction.BackPressed)
            },
            onClose = {
                onDismiss()
            },
            onSettings = { },
            importPhotoControl = {
                ImportButtonWithLock(
                    isPaywalled = !isProEnabled,
                    onClick = { onAction(OcrAction.ImportClicked) }
                )
            },
            actionPanelControl = null,
            liveScanControl = {
                LiveScanToggleWithLock(
                    isPaywalled = !isProEnabled,
                    isChecked = ocrState.scanningType == OcrScannerState.ScanningType.Live,
                    onLiveScanToggle = { enabled ->
                        onAction(OcrAction.ToggleLiveMode(enabled))
                    }
                )
            },
            emptyResultsControl = {
                OCRScannerNotFoundContent(
                    strings = scannerStrings,
                    textStyles = W3WOcrScannerDefaults.defaultTextStyles(),
                    colors = W3WOcrScannerDefaults.defaultColors(),
                    onTryAgain = {
                        onAction(OcrAction.RetryPressed)
                    }
                )
            },
            actionButtonControl = null,
            bottomSheetContentControl = {
                if (isProEnabled) {
                    // Pro users get the multi-selection list, whose selection, save, share, map
                    // and select-mode controls each map to their own OcrAction.
                    val displayUnits = getDisplayUnits()
                    MultiSelectionOcrList(
                        modifier = Modifier,
                        ocrScannerState = ocrState,
                        displayUnits = displayUnits,
                        multiSelectionListState = multiSelectionListState,
                        onSuggestionSelected = onSuggestionSelected,
                        onSuggestionSelectionChanged = { suggestion ->
                            onAction(OcrAction.SuggestionSelectionChanged(suggestion))
                        },
                        onSaveSelectedClicked = { onAction(OcrAction.SaveClicked) },
                        onShareSelectedClicked = { onAction(OcrAction.ShareClicked) },
                        onShowOnMapClicked = { onAction(OcrAction.MapClicked) },
                        onToggleSelectAllMode = { enabled ->
                            onAction(OcrAction.ToggleSelectAllMode(enabled))
                        },
                        onToggleSelectMode = { enabled ->
                            onAction(OcrAction.ToggleSelectMode(enabled))
                        },
                    )
                } else {
                    // Users without pro access get the plain results list, where tapping a
                    // suggestion is the only available action.
                    OCRScannerFoundContent(
                        ocrScannerState = ocrState,
                        displayUnits = getDisplayUnits(),
                        colors = W3WOcrScannerDefaults.defaultColors(),
                        strings = scannerStrings,
                        textStyles = W3WOcrScannerDefaults.defaultTextStyles(),
                        addressItemTextStyles = ElneviaAddressListItemDefaults.defaultTextStyles(),
                        addressItemColors = ElneviaAddressListItemDefaults.defaultColors(),
                        onSuggestionSelected = onSuggestionSelected,
                    )
                }
            }
        )
    }
}
