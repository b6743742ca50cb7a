package com.elnevia.android.ui.main

import android.Manifest
import androidx.lifecycle.viewModelScope
import com.elnevia.android.ui.main.data.PermissionsResultData
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.MapModelAction
import com.elnevia.mapmodel.utils.MapActionType
import com.elnevia.preferences.AppPrefsManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MainViewModel(
    private val prefsManager: AppPrefsManager,
    private val mapDelegate: MapDelegate,
) : BaseViewModel(), DeepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate, NotificationsDelegate, ListRequestDelegate, DashboardDelegate, MapDelegate {

    private val actionPanelDelegate = ActionPanelDelegateImpl()
    private var mapModel: MapModel? = null
    private var isSearchResultFromSavedList: Boolean = false
    /**
     * BUFFERED lets send() return without waiting for a collector until the buffer fills, after
     * which the launched coroutine suspends. Each event reaches only one receiver.
     */
    internal val _uiEvent = Channel<UiEvent>(Channel.BUFFERED)
    private var isCameraPermissionPermanentlyDenied = false
    private var isPhotoDeepLink = false
    private var isOCRPermissionRequest = false

    private fun handleActions(actions: List<MapModelAction>?) {
        log("handleActions: $actions")
        // A null action list, such as when mapModel is not set yet, is ignored.
        actions?.forEach {
            handleAction(it)
        }
    }

    private fun handleAction(action: MapModelAction) {
        when (action.type) {
            MapActionType.AnalyticsError -> { /* no-op*/
            }

            MapActionType.Map -> { /* no-op*/
            }

            MapActionType.LogAnalyticsSelectRecentAddress, MapActionType.Analytics_SELECT_SEARCH_SUGGESTION -> {}
            MapActionType.ActionPanel -> handleActionPanelButtons(action.buttons)
            MapActionType.SearchStart -> handleSearchStart(action.searchBarButtonType)
            MapActionType.AlertLoginReminder -> handleGoToLoginReminder()
            MapActionType.ActionPanel_RemoveSavedAddress -> {
                handleRemoveSavedAddress(action.geocodeResult)
            }

            MapActionType.ConfirmationRemoveSavedAddress -> {
                onRemoveSaveAddressConfirmation()
            }

            MapActionType.ActionPanelSaveAddressMapToast -> {
                handleSaveAddressToList(action.geocodeResult, action.lists)
            }

            MapActionType.SaveLocationToDefaultList -> {
                handleSaveAddressToDefaultList(action.geocodeResult) { coordinates ->
                    mapModelSelectSquare(coordinates)
                }
            }

            MapActionType.AlertUsageCongrats -> handleShowUsageCongrats()
            MapActionType.ActionPanelLogShare -> handleShareLocation(action.geocodeResult)
            MapActionType.ActionPanelLogDirections -> handleNavigateToLocation(action.geocodeResult)
            MapActionType.LogSearchPhoto -> handleOnPhotoModeSelected()
            MapActionType.FlowAddNote -> handleOpenAddNoteScreen()
            MapActionType.SaveOrRemoveNote -> {
                handleAssignNoteToAddress(action.geocodeResult, action.note) { coordinates ->
                    onNoteAssigned(coordinates)
                }
            }

            MapActionType.ActionPanelRemoveNoteMapToast -> {
                // The note falls back to the delegate's default value
                handleAssignNoteToAddress(action.geocodeResult) { coordinates ->
                    onNoteAssigned(coordinates)
                }
            }

            MapActionType.LogSelectSavedAddress -> {
                action.geocodeResult?.let {
                }
            }

            MapActionType.LogSelectRecentAddress -> {
                action.geocodeResult?.let {
                }
            }

            MapActionType.AirshipMapScreenOpened -> {
                toggleBackToListVisibility(true)
            }

            MapActionType.AirshipMapScreenClosed -> {
                toggleBackToListVisibility(false)
                checkTrackAirshipMapScreen()
            }

            else -> {}
        }
    }

    private fun onSquareSelected(coordinates: W3WCoordinates, zoom: Double) {
        // A selection that came from a saved list skips hiding the back-to-list control and
        // reselecting the square.
        if (!isSearchResultFromSavedList) {
            hideBackToList()
            mapModelSelectSquare(
                coordinates = coordinates,
                zoom = zoom
            )
        }
        // The flag is cleared on every selection, so it affects only the first selection after it
        // was set.
        isSearchResultFromSavedList = false
        hideRemoveSavedAddressConfirmation()
        handleDashboardResult(DiscoverFeature.OFF)
    }

    private fun onNoteAssigned(coordinates: Coordinates) {
        mapModelSelectSquare(W3WCoordinates(coordinates.lat, coordinates.lng))
        // If there is no selected saved location, null is passed as the id.
        handleActions(mapModel?.actionPanelFocusOnList(selectedSavedLocation?.id))
    }

    private fun onRemoveSaveAddressConfirmation() {
        handleRemoveSavedAddressConfirmation()
        hideBackToList()
    }

    private fun mapModelSelectSquare(
        coordinates: W3WCoordinates,
        zoom: Double = mapDelegate.mapState.value.cameraState?.zoomLevel ?: 0.0
    ) {
        handleActions(mapModel?.squareDidSelect(Coordinates(coordinates.lat, coordinates.lng), zoom))
    }

    fun handleOnPhotoModeSelected(isDeepLink: Boolean = false) {
        isPhotoDeepLink = isDeepLink
        viewModelScope.launch {
            _uiEvent.send(UiEvent.OnPhotoMode(isCameraPermissionPermanentlyDenied))
        }
    }

    private fun openPhotos() {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.OpenPhotos(
                    true,
                    actionPanelDelegate.actionPanelState.value.selectedAddress?.primaryLanguageWords ?: ""
                )
            )
        }
    }

    fun toggleAccessibility(isEnabled: Boolean) = viewModelScope.launch {
        _uiEvent.send(UiEvent.ToggleAccessibility(isEnabled))
    }

    private fun onCameraPermissionGranted(isOCRPermissionRequest: Boolean) {
        // This is stored so the later permission-result callback knows whether to resume OCR or
        // open photos.
        this.isOCRPermissionRequest = isOCRPermissionRequest
        if (isOCRPermissionRequest) {
            onSearchBarOcrButtonPressed()
        } else {
            // While the tip is shown, accessibility and map gestures are turned off.
            // onPhotoTipDismissed turns accessibility back on.
            if (prefsManager.shouldShowStartPhotosTip) {
                toggleAccessibility(false)
                disableMapGestures()
                // null is passed because the permission is already granted, so the tip needs no
                // request action.
                showPhotoFeatureTipLayout(null)
            } else {
                openPhotos()
            }
        }
    }

    private fun onCameraPermissionDenied(
        isOCRPermissionRequest: Boolean,
        askCameraPermission: () -> Unit
    ) {
        this.isOCRPermissionRequest = isOCRPermissionRequest
        // OCR requests skip the tip and ask for the permission again straight away.
        if (isOCRPermissionRequest) {
            askCameraPermission()
            return
        }
        if (prefsManager.shouldShowStartPhotosTip) {
            toggleAccessibility(false)
            disableMapGestures()
            // The tip receives the request action so it can ask for the permission itself.
            showPhotoFeatureTipLayout(askCameraPermission)
        } else {
            // The first denial without the tip arms it, so the next denial shows the tip before
            // asking again.
            prefsManager.shouldShowStartPhotosTip = true
            askCameraPermission()
        }
    }

    private fun showPhotoFeatureTipLayout(
        askCameraPermission: (() -> Unit)?
    ) {
        viewModelScope.launch {
            _uiEvent.send(UiEvent.FeaturePhotoMode(askCameraPermission))
        }
    }

    /**
     * A denial with no rationale to show counts as permanent. This class sets the flag and never
     * clears it, and it is passed along with OnPhotoMode.
     */
    private fun handleCameraPermissionPermanentlyDenied(shouldShowPermissionRationale: Boolean) {
        if (!shouldShowPermissionRationale) {
            this.isCameraPermissionPermanentlyDenied = true
        }
    }

    private fun handleOnRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code 100 is handled, and it is reported as the camera permission. Any
            // other code is ignored.
            100 -> {
                viewModelScope.launch {
                    _uiEvent.send(
                        UiEvent.OnPermissionsResult(
                            PermissionsResultData(
                                permission = Manifest.permission.CAMERA,
                                grantResults = grantResults,
                                onPermissionGrantedCallback = {
                                    if (isOCRPermissionRequest) {
                                        onSearchBarOcrButtonPressed()
                                    } else {
                                        openPhotos()
                                    }
                                },
                                onPermissionDeniedCallback = { shouldShowPermissionRationale ->
                                    handleCameraPermissionPermanentlyDenied(
                                        shouldShowPermissionRationale
                                    )
                                }
                            )
                        )
                    )
                }
            }
        }
    }

    private fun onPhotoTipDismissed() {
        toggleAccessibility(true)
        // Clearing this stops the photo tip from showing on later grants or denials until a denial
        // re-arms it.
        prefsManager.shouldShowStartPhotosTip = false
    }
}
