package com.elnevia.android.ui.main

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.ui.main.data.SearchBarResultData
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.MapModelAction
import com.elnevia.mapmodel.SearchResult
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.mapmodel.utils.MapActionType
import com.elnevia.mapmodel.utils.SearchBarButtonType
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocationState
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    private val preferencesManager: PreferencesManager,
    private val defaultsProvider: DefaultsProvider,
    private val savedStateHandle: SavedStateHandle,
    private val mapDelegate: MapDelegate
) : BaseViewModel(),
    DeepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate by mapDelegate {

    private var isCameraPermissionPermanentlyDenied: Boolean = false
    private var isSearchResultFromSavedList: Boolean = false
    private var mapModel: MapModel? = null

    private val _uiState = MutableStateFlow(
        UiState(
            isSetupDone = preferencesManager.isEnvironmentSetupComplete(),
            isForceUpdateOverlayVisible = false,
            isAppUpdateAvailable = savedStateHandle.get<Boolean>("isFirstRun") != false && savedStateHandle.get<Boolean>("isAppUpdateAvailable") == true,
            photoModeState = W3WPhotoModeSelectLocationState()
        )
    )
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With a conflated channel, send never suspends and only the newest unreceived event is kept.
     * An event that is not collected before the next send is dropped.
     */
    private val _uiEvent = Channel<UiEvent>(Channel.CONFLATED)
    val uiEvent = _uiEvent.receiveAsFlow()

    fun handleGoToLoginReminder() {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.GoToLoginReminder
            )
        }
    }

    fun enableMapGestures() {
        viewModelScope.launch {
            _uiEvent.send(UiEvent.EnableMapGestures(true))
        }
    }

    fun disableMapGestures() {
        viewModelScope.launch {
            _uiEvent.send(UiEvent.EnableMapGestures(false))
        }
    }

    private fun onDeleteLocationConfirmed() {
        // Apply the removal before the confirmation is hidden.
        handleActions(mapModel?.actionPanelRemoveSelected3wa())
        hideRemoveSavedAddressConfirmation()
    }

    private fun onReadAloudButtonPressed() {
        val result = getReadAloudData()
        val selectedAddress = mapDelegate.mapState.value.selectedAddress
        // Read-aloud runs only when an address is selected.
        if (selectedAddress != null) {
            processReadAloudInfo(result.geocodeResult, selectedAddress.words)
        }
    }

    private fun getReadAloudData(): MapModelAction {
        // Use the first action produced by a SAVE press. When there is no map model, a bare
        // ACTION_PANEL_BUTTONS action is used instead.
        val models = mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE)
        val action = models?.get(0) ?: MapModelAction(MapActionType.ACTION_PANEL_BUTTONS)
        return action
    }

    private fun onNewLocationLabel(label: String) {
        handleActions(mapModel?.actionPanelDidAddNote(label))
    }

    private fun hideBackToList() {
        handleActions(mapModel?.actionPanelClearFocusList())
    }

    private fun checkTrackAirshipMapScreen() {
        AirshipScreenManager.trackScreen(
            screen = AirshipScreen.MAP
        )
    }

    private fun onSearchBarPressed() {
        handleActions(mapModel?.searchBarPressed())
    }

    private fun onSearchBarLongPressed() {
        handleSearchLongTap()
    }

    private fun onAddressCopyIconClicked() {
        handleCopyIconClicked()
    }

    private fun onAddressClicked() {
        logAddressClick()
    }

    private fun onSearchBarOcrButtonPressed() {
        handleActions(mapModel?.searchBarButtonPressed(SearchBarButtonType.OCR))
    }

    private fun handleSearchBarResult(bundle: Bundle?, isFromSavedList: Boolean) {
        // Record the origin before processing, so later handlers see the flag that belongs to this
        // result.
        isSearchResultFromSavedList = isFromSavedList
        _uiState.update {
            it.copy(
                photoModeState = it.photoModeState.copy(isEnabled = true)
            )
        }

        // Create and initialize the search bar result data
        val data = SearchBarResultData().apply {
            // Start from the provider defaults, then replace them with the last known location
            // when one exists. The bundle is applied last, through updateData.
            var lat = defaultsProvider.getDefaultLatitude()
            var lng = defaultsProvider.getDefaultLongitude()

            // Prefer the last known location over the defaults, then extract the information from the bundle
            getLastKnownLocation()?.let {
                lat = it.lat
                lng = it.lng
            }
            updateData(normalizedLatitude = lat, normalizedLongitude = lng, bundle = bundle)
        }
        onSearchBarDidReturnResult(data)
    }

    private fun onSearchBarDidReturnResult(searchBarResultData: SearchBarResultData) {
        val currentModel = mapModel
        val result = createSearchBarResult(
            searchBarResultData.latitude,
            searchBarResultData.longitude,
            searchBarResultData.isFromSdk,
            searchBarResultData.placeName,
            searchBarResultData.language,
            searchBarResultData.threeWordAddress,
            searchBarResultData.listIdForSharedFlow
        )
        // Nothing is applied if there is no map model or the result could not be built, and
        // gestures stay as they were in that case.
        if (currentModel != null && result != null) {
            handleSwitchToSatellitePrompt(searchBarResultData)
            handleActions(
                actions = currentModel.searchBarDidReturnResult(
                    result,
                    searchBarResultData.zoom
                )
            )
            // A list id of 0 means the result is not tied to a list, so no list focus is
            // requested.
            if (searchBarResultData.listId != 0L) {
                handleActions(
                    actions = currentModel.actionPanelFocusOnList(
                        listId = searchBarResultData.listId.toString()
                    )
                )
            }
            enableMapGestures()
        }
    }

    private fun createSearchBarResult(
        latitude: Double,
        longitude: Double,
        isFromSdk: Boolean,
        placeName: String?,
        language: String?,
        threeWordAddress: String?,
        listId: String?
    ): SearchResult? {
        try {
            // With no language given, geocode from the coordinates alone. Otherwise pass the
            // language, known address and list id along.
            val result =
                if (language.isNullOrEmpty()) mapModel?.createGeocodeResult(
                    Coordinates(
                        latitude,
                        longitude
                    )
                )
                else mapModel?.createGeocodeResultWithLanguageAndKnownAddress(
                    Coordinates(latitude, longitude), language, threeWordAddress, listId
                )
            return result?.let {
                // SDK results carry only the geocode result. Other results also carry the place
                // name, or an empty string when it is null.
                if (isFromSdk)
                    SearchResult(geocodeResult = it)
                else
                    SearchResult(threeWordAddress = placeName ?: "", geocodeResult = it)
            }
        } catch (e: Exception) {
            Log.d("MainViewModel", e.message ?: "")
        }
        return null
    }

    private fun handleOcrClicked() {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.OnSearchOcrMode(isCameraPermissionPermanentlyDenied)
            )
        }
    }

    /**
     * Any type other than OCR, including null, opens the regular search screen.
     */
    private fun handleSearchStart(searchBarButtonType: SearchBarButtonType?) {
        if (searchBarButtonType == SearchBarButtonType.OCR) {
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.OpenOcrScanScreen(
                        preferredLocation = getLastKnownLocation()
                    )
                )
            }
        } else {
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.OpenSearchScreen(
                        preferredLocation = getLastKnownLocation()
                    )
                )
            }
        }
    }

    /**
     * This shares the copy path with handleSearchLongTap and differs only in which analytics event
     * is logged.
     */
    private fun handleCopyIconClicked() {
        handleCopyAddress { textToCopy ->
            analyticsHandler.logCopyIconEvent(textToCopy)
        }
    }

    private fun handleSearchLongTap() {
        handleCopyAddress { textToCopy ->
            analyticsHandler.logCopyToClipboardEvent(textToCopy)
        }
    }

    private fun logAddressClick() {
        // No tap is logged when there is no current three-word address.
        getThreeWordAddress()?.run {
            analyticsHandler.logAddressTap(this)
        }
    }
}
