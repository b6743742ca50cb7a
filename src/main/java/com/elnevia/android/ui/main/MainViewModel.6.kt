package com.elnevia.android.ui.main

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.data.LocationPermission
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.AddressDetailsUtils
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.templates.ui.actionpanel.isSharedLocation
import com.elnevia.usermanagement.utils.RegistrationTokenHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val mapDelegate: MapDelegate,
    private val registrationTokenHandler: RegistrationTokenHandler,
    private val analyticsProvider: AnalyticsEvents,
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val prefsManager: AppPrefsManager,
    private val analyticsHandler: MapAnalyticsHandler,
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val clipboardUtils: ClipboardUtils,
    private val addressDetailsUtils: AddressDetailsUtils,
    private val defaultsProvider: DefaultsProvider,
) : BaseViewModel(), DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate by mapDelegate {
    
    private var mapModel: MapModel? = null

    /**
     * Buffered so a few events can queue while nothing is collecting; each send runs in its own
     * coroutine, so a full buffer suspends only that coroutine, never the caller.
     */
    private val _uiEvent = Channel<UiEvent>(Channel.BUFFERED)

    /**
     * Copies the primary address plus, when shown, the secondary label on a second line. With no
     * three-word address nothing happens and no event is sent; if formatting yields null,
     * SearchLongTap(false) is emitted and nothing is copied.
     */
    private fun handleCopyAddress(logCallback: (String) -> Unit) {
        getThreeWordAddress()?.let { address ->
            LanguageUtils.checkForMongolianLatinAddress(address)?.let { formattedAddress ->
                val stringBuilder = StringBuilder(formattedAddress)
                getSecondaryAddress(formattedAddress)?.let { secondary ->
                    stringBuilder.append("\n$secondary")
                }

                clipboardUtils.copySearchToClipboard(stringBuilder.toString())
                // The same combined text is logged as was copied.
                logCallback(stringBuilder.toString())
                viewModelScope.launch {
                    _uiEvent.send(UiEvent.SearchLongTap(true))
                }
            } ?: viewModelScope.launch {
                _uiEvent.send(UiEvent.SearchLongTap(false))
            }
        }
    }

    /**
     * Returns null when the display setting hides address details or no square with a center is
     * selected.
     */
    private fun getSecondaryAddress(primaryThreeWordAddress: String?): String? {
        val displaySettingsOption = prefsManager.getDisplaySettingsOption()

        if (!addressDetailsUtils.shouldShowAddressDetails(displaySettingsOption)) {
            return null
        }

        return (mapDelegate.getMapState().value.selectedAddress)?.center?.let {
            addressDetailsUtils.computeAddressDetailsLabel(
                lat = it.lat,
                lng = it.lng,
                primaryAddress = primaryThreeWordAddress,
                displayOption = displaySettingsOption,
                displayLatLng = prefsManager.reversedLatLngCoordinates
            )
        }
    }

    /**
     * While set, a later login or purchase resumes the navigation-apps flow that was waiting on
     * it.
     */
    private var isPendingMoreNavigationApps = false

    private fun handleHamburgerMenuClick() {
        hidePromptViews()
        analyticsHandler.logHamburgerMenuClickEvent()
    }

    private fun handleOnLogin() {
        // The callback is registered before the login-status change is handled, so it is in place
        // for the actions that change produces.
        setAppearSavedPlaceCallback {
            (mapDelegate.getMapState().value.selectedAddress)?.center?.let {
                mapModelSelectSquare(coordinates = W3WCoordinates(it.lat, it.lng))
            }
        }
        handleActions(
            mapModel?.didChangeLoginStatus(true)
        )
        // Runs after the login-status actions, so the resumed flow sees the logged-in state.
        if (isPendingMoreNavigationApps) {
            onMoreNavigationAppsSelected()
        }
    }

    private fun handleOnPurchase() {
        if (isPendingMoreNavigationApps) {
            handleNativeNavigation()
        }
        // Retried on every purchase, whether or not navigation was pending.
        actionPanelDelegate.retryPendingSaveAddress()
    }

    private fun handleOnLogout() {
        actionPanelOnLogout()
        disableAllNotifications()
        clearAccessToken()
        prefsManager.setDefaultListPrefs()
        prefsManager.setResendRegistrationToken(true)
        handleActions(
            mapModel?.didChangeLoginStatus(false)
        )
    }

    /**
     * Disabled location or denied permission shows the error banner; only precise permission hides
     * it. Approximate permission never hides it: it shows the accuracy warning when one exists,
     * otherwise it acts as a tap on the my-location button.
     */
    fun onLocationAvailabilityChanged(
        locationStatus: LocationStatus
    ) {
        if (!locationStatus.isLocationEnabled) {
            showLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.DENIED) {
            showLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.PRECISE) {
            hideLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.APPROXIMATE) {
            val lowGpsAccuracy = mapDelegate.getLowGpsAccuracyWarning().value
            if (lowGpsAccuracy != null) {
                showLocationAccuracyWarningBanner(lowGpsAccuracy)
            } else {
                mapDelegate.onMapAction(MapAction.MyLocationButtonClicked)
            }
        }
    }

    private fun handleActionPanelButtonClicked(
        actionButtonType: ActionPanelButtonType? = null
    ) {
        // Taps are ignored while the panel shows a save restriction or a delete confirmation.
        if (
            (actionPanelState.value.savedListState == SavedListState.SAVE_RESTRICTION ||
                    actionPanelState.value.savedListState == SavedListState.DELETE_CONFIRM)
        ) {
            return
        }

        // A hidden saved state or a shared-location list maps to SAVE; any other state maps to
        // SAVED. An explicit actionButtonType overrides this choice.
        val button = when (actionPanelState.value.savedListState) {
            SavedListState.HIDE -> ActionPanelButtonType.SAVE
            else -> when {
                actionPanelState.value.listType.isSharedLocation() -> ActionPanelButtonType.SAVE
                else -> ActionPanelButtonType.SAVED
            }
        }

        hidePromptViews()

        if (isDefaultW3wWarning(actionButtonType ?: button)) {
            showDefaultW3wWarning(actionButtonType ?: button)
        } else {
            handleActionPanelButtonPressedAction(actionButtonType ?: button)
        }
    }

    /**
     * Check if user is about to continue with default elnevia address and
     * he has not asked to never be warned about that.
     */
    private fun isDefaultW3wWarning(
        button: ActionPanelButtonType
    ): Boolean {
        // Only SHARE, SAVE and NAVIGATE can trigger the warning, so SAVED never does; it also
        // needs the preference on and the selected square at the default coordinates.
        return prefsManager.isDefaultW3wWarningEnabled() &&
                listOf(
                    ActionPanelButtonType.SHARE,
                    ActionPanelButtonType.SAVE,
                    ActionPanelButtonType.NAVIGATE
                ).contains(button) && isDefaultLocation()
    }

    fun isDefaultLocation(): Boolean {
        // False when no square is selected or the selection has no center.
        return (mapDelegate.getMapState().value.selectedAddress)?.let {

            it.center?.let { coordinates ->
                defaultsProvider.isDefaultCoordinates(coordinates.lat, coordinates.lng)
            }
        } ?: false
    }

    /**
     * Should show the default elnevia address warning dialog.
     */
    private fun showDefaultW3wWarning(button: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningShow(button)
        viewModelScope.launch { _uiEvent.send(UiEvent.ShowDefaultW3wWarning(button)) }
    }

    /**
     * Performs [buttonType] action.
     */
    fun onDefaultW3wWarningUseClick(buttonType: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningUse(buttonType)
        // Skips the default-address check, so the warning is not shown again for this tap.
        handleActionPanelButtonPressedAction(buttonType)
    }

    fun onDefaultW3wWarningBackClick(buttonType: ActionPanelButtonType) {
        // Only logs; the button action is not performed.
        analyticsHandler.logDefaultW3wWarningBack(buttonType)
    }

    /**
     * Handle action panel button pressed action
     */
    fun handleActionPanelButtonPressedAction(button: ActionPanelButtonType) {
        // With no map model, null is passed on and no action comes from the model.
        handleActions(mapModel?.actionPanelButtonPressed(button))
    }

    private fun handleActionPanelShouldAnimateSaveButton(shouldAnimate: Boolean) = viewModelScope.launch {
        _uiEvent.send(UiEvent.ActionPanelShouldAnimateSaveButton(shouldAnimate))
    }

    private fun handleActionPanelAddNoteClicked() {
        handleActions(mapModel?.actionPanelAddNotePressed())
    }

    private fun handleActionPanelDeleteNoteClicked() {
        handleActions(mapModel?.actionPanelRemoveNotePressed())
    }

    private fun onChangeListsCompleted(selectedLists: List<String>) {
        setAppearSavedPlaceCallback {
            (mapDelegate.getMapState().value.selectedAddress)?.center?.let {
                mapModelSelectSquare(coordinates = W3WCoordinates(it.lat, it.lng))
            }
        }
        handleActions(
            if (selectedLists.isEmpty()) {
                mapModel?.actionPanelRemoveSelected3wa()
            } else {
                mapModel?.actionPanelDidSelectSavedLocationLists(selectedLists)
            }
        )
    }

    /**
     * Without a stored user id the Airship id is left unset.
     */
    private fun setAirshipId() = prefsManager.getW3wUserID()?.let {
        analyticsProvider.setAirshipId(it)
    }

    fun logMyLocationNoServiceEvent() {
        analyticsHandler.logMyLocationNoServiceEvent()
    }

    fun sendFirebaseRegistrationToken() {
        registrationTokenHandler.sendFirebaseRegistrationToken()
    }

    private fun checkIntentData(data: Uri?) {
        Timber.tag("RichContentDebug").d("MainViewModel > checkIntentData ${data}")
        deepLinksDelegate.checkIntentData(data, viewModelScope)
    }

    fun setSkeletonAnimationGone() {
        deepLinksDelegate.setSkeletonAnimationVisibility(View.GONE)
    }

    private fun onAddressShared() {
        onDashboardItemCompleted("PREF_SHARE_3WA_COUNT")
        handleActions(mapModel?.squareDidShare())
    }

    private fun onNavigatedToAddress() {
        onDashboardItemCompleted("PREF_NAVIGATE_3WA_COUNT")
        handleActions(
            mapModel?.squareDidNavigate(prefsManager.getDidNavigate())
        )
        // Runs after the navigation is reported to the map model.
        handleShowNavigationPrompt()
    }

}
