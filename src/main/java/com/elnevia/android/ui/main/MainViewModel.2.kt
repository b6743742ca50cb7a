package com.elnevia.android.ui.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.main.Action.*
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.javasdk.BoundingBox
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.LoadState
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.MapModelAction
import com.elnevia.mapmodel.MapModelDelegate
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.mapmodel.utils.LocationPermissionStatus
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val sdkInstance: SdkInterface,
    private val prefsManager: AppPrefsManager,
    private val fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase,
    private val adManager: W3WAdsManager,
    private val selectedAddressRepository: SelectedAddressRepository,
) : BaseViewModel(),
    DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this starts
     * before the two properties declared below are initialized.
     */
    init {
        observeMapState()
    }

    private var isFromRichContentDeeplink: Boolean = false
    private var mapModel: MapModel? = null

    private fun observeMapState() {
        // Null selections are dropped, and an address equal to the previous one is not selected
        // again.
        selectedAddressRepository.getSelected().mapNotNull { it }.distinctUntilChanged()
            .onEach { address ->
                address.center?.let {
                    // Addresses without a center are skipped. When the camera state or its zoom
                    // level is unknown, the zoom falls back to 0.0.
                    onSquareSelected(it, mapState.value.cameraState?.zoomLevel ?: 0.0)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * This can be called more than once. The map model is built only on the first call, but the
     * rich-content flag, the pending actions and the logout callback are handled again on every
     * call.
     */
    fun onInit(hasInternet: Boolean, locationStatus: LocationStatus, data: Uri?) {
        val isLoggedIn = this.isUserLoggedIn()
        // The arguments are positional, so their order must match the LoadState constructor. The
        // offline flag is the negation of hasInternet.
        val loadState = LoadState(
            isLoggedIn,
            !hasInternet,
            if (locationStatus.isApproximateLocationEnabled()) {
                // Approximate location is enough to count as approved.
                LocationPermissionStatus.APPROVED
            } else {
                LocationPermissionStatus.DENIED
            },
            false,
            prefsManager.didShowCongratulationsPopup,
            prefsManager.didNavigate,
            ActionPanelButtonType.SHARE,
            19.0,
        )
        // This is recomputed on every call, so a later call with null data resets the flag to
        // false.
        isFromRichContentDeeplink =
            if (data != null) deepLinksDelegate.isRickContentDeeplink(data) else false
        if (mapModel == null) {
            // The !! throws a NullPointerException if the factory returns null, so onInit fails
            // instead of leaving mapModel unset.
            mapModel = MapModel.newCoreMapModel(loadState)!!.apply {
                // Languages are set on the model before the delegate is attached.
                setLanguages(this)
                setDelegate(object : MapModelDelegate {
                    override fun mapModelSavedPlace(
                        position: Coordinates,
                        language: String,
                        listId: String?,
                    ): SavedPlace? {
                        log("mapModelSavedPlace $position $language")
                        // The javasdk Coordinates are converted to W3WCoordinates for the
                        // saved-place lookup. A null listId is passed through unchanged.
                        val latLng = W3WCoordinates(position.lat, position.lng)
                        return getSavedPlaceByLanguage(latLng, language, listId)
                    }

                    override fun mapModelRunActions(actions: List<MapModelAction>) {
                        // The qualifier sends the call to the view model, not to the apply
                        // receiver or the anonymous delegate.
                        this@MainViewModel.handleActions(actions)
                    }

                    override fun mapModelIsLanguageSaved(language: String): Boolean {
                        // A language counts as saved whenever the SDK reports it as available.
                        return sdkInstance.isLanguageAvailable(language)
                    }

                    override fun mapModelConvertTo3wa(
                        position: Coordinates,
                        language: String,
                    ): String? {
                        return sdkInstance.reverseGeocodeWithError(
                            position.lat,
                            position.lng,
                            language,
                        )
                    }

                    override fun mapModelConvertToCoordinates(address: String): Coordinates? {
                        val ltlg =
                            sdkInstance.forwardGeocodeWithError(address)
                        // A null forward-geocode result becomes null. Otherwise the sdkwrapper
                        // result is copied into javasdk Coordinates.
                        return if (ltlg != null) Coordinates(
                            ltlg.lat, ltlg.lng
                        )
                        else null
                    }

                    override fun mapModelBoundingBox(position: Coordinates): BoundingBox? {
                        val box =
                            sdkInstance.boundingBox(LatLng(position.lat, position.lng))
                        // The box itself is used without a null check, but either corner may be
                        // null.
                        val sw = box.sw
                        val ne = box.ne
                        // If either corner is missing, no bounding box is returned instead of a
                        // partial one.
                        return if (sw != null && ne != null)
                            BoundingBox(
                                Coordinates(sw.lat, sw.lng),
                                Coordinates(ne.lat, ne.lng),
                            )
                        else
                            null
                    }
                })
            }
        }

        // Actions are pulled from the model and run on every onInit call, including calls where
        // the model already existed.
        mapModel?.actions()?.let { handleActions(it) }

        // Registering the callback again on each call replaces the earlier one. A removed user
        // goes through the same path as an explicit logout.
        prefsManager.setOnUserRemovedCallback {
            handleOnLogout()
        }
    }
    /**
     * This is the single entry point that maps each UI Action to its handler.
     */
    fun handleIntent(action: Action) {
        when (action) {
            is HamburgerMenuClicked -> handleHamburgerMenuClick()
            is DeleteLocationConfirmed -> onDeleteLocationConfirmed()
            is ReadAloudPressed -> onReadAloudButtonPressed()
            is NewLocationLabel -> onNewLocationLabel(action.label)
            is CameraPermissionGranted -> onCameraPermissionGranted(action.isOCR)
            is CameraPermissionDenied -> onCameraPermissionDenied(
                action.isOCR,
                action.askCameraPermission
            )

            is RequestPermissionsResult -> handleOnRequestPermissionsResult(
                action.requestCode,
                action.grantResults
            )

            is PhotoTipDismissed -> onPhotoTipDismissed()
            is MapGesturesEnabled -> {
                if (action.enabled) enableMapGestures() else disableMapGestures()
            }

            is HideBackToList -> hideBackToList()
            is SearchBarPressed -> onSearchBarPressed()
            is SearchBarLongPressed -> onSearchBarLongPressed()
            is AddressCopyIconClicked -> onAddressCopyIconClicked()
            is AddressClicked -> onAddressClicked()
            is SearchBarResult -> handleSearchBarResult(action.bundle, action.isFromSavedList)
            is OcrClicked -> handleOcrClicked()

            is OnLogin -> handleOnLogin()
            is OnLogout -> handleOnLogout()
            is LocationAvailabilityChanged -> onLocationAvailabilityChanged(action.status)
            is ActionPanelButtonClicked -> handleActionPanelButtonClicked(action.actionButtonType)
            is ActionPanelImportantForAccessibility -> handleActionPanelImportantForAccessibility(
                action.enabled
            )

            is ActionPanelShouldAnimateSaveButton -> handleActionPanelShouldAnimateSaveButton(
                action.shouldAnimate
            )

            is ActionPanelAddNoteClicked -> handleActionPanelAddNoteClicked()
            is ActionPanelDeleteNoteClicked -> handleActionPanelDeleteNoteClicked()
            is ChangeListsCompleted -> onChangeListsCompleted(action.selectedLists)
            is IntentDataReceived -> checkIntentData(action.data)
            is AddressShared -> onAddressShared()
            is NavigatedToAddress -> onNavigatedToAddress()
            is PhotoFeatureTipAccepted -> onPhotoFeatureTipAccepted(action.hasAskPermission)
            is PhotoFeatureTipDismissed -> onPhotoFeatureTipDismissed()
            is PhotoShared -> onPhotoShared()
            is NavPromptSave -> handleNavPromptSave()
            is UsageCongratsShown -> onUsageCongratsShown()
            is UsageWearPromptShown -> onUsageWearPromptShown()
            is UsageCongratsConfirmed -> onUsageCongratsConfirmed()
            is UsageWearConfirmed -> onUsageWearConfirmed()
            is UsageCongratsClosed -> onUsageCongratsClosed()
            is UsageWearClosed -> onUsageWearClosed()
            is RichContentAction -> handleRichContentAction(action.deepLinkValue)
            is RichContentDismissed -> onRichContentDismissed()
            is PendingNotificationDeleted -> deletePendingNotifications(action.type)
            is NotificationPermissionResult -> onNotificationsPermissionResult(action.isGranted)
            is AddressScanned -> saveScannedAddress(action.address)
            is Action.FeatureSelected -> onFeatureShortcutClicked(action.shortcutType)
            is Action.ImportOptionsSelected -> onImportOptionSelected(action.option)
            is Action.SetImportDialogVisibility -> setImportDialogVisible(action.isVisible)
            is Action.SetSavedLocationExceedDialogVisibility -> setSavedLocationExceedDialogVisible(
                action.isVisible
            )

            is SetNotificationUnreadVisibility -> updateNotificationUnread(action.isVisible)
            is HideNavigationAppsBottomSheet -> setGeoAppsBottomSheetVisible(false)
            is ShowNavigationAppsBottomSheet -> showNavigationAppsBottomSheet(action.navigationEvent)
            is NavigationAppSelected -> triggerNavigationEvent(action.geoAppInfo)
            is FetchGeosApps -> fetchGeoApps(action.context)

            is MoreNavigationAppsSelected -> onMoreNavigationAppsSelected()
            is Purchased -> handleOnPurchase()
            is ProIconClicked -> onProLogoClicked()
            is UpdateLocationPermissionStatus -> updateLocationPermissionStatus(
                action.status,
                action.shouldShowRationale
            )
            is HideLocationErrorBanner -> hideErrorBanner()
            is MyLocationClicked -> handleMyLocationClicked(action.isLocationEnabled)
            is LocationErrorClicked -> handleLocationErrorClicked(action.locationStatus)
            is DismissTopNotification -> dismissTopNotification()
            // These entries have no "is" check because they are matched by equality with a single
            // value, not by type.
            SaveRestrictionCloseClicked -> onSaveRestrictionCloseClicked()
            SaveRestrictionUpgradeClicked -> onSaveRestrictionUpgradeClicked()
            SaveRestrictionWatchAdClicked -> onSaveRestrictionWatchAdClicked()
            SaveRestrictionNoticeDismissed -> onSaveRestrictionNoticeDismissed()
            is SaveRestrictionRewardedAdOutcome -> onRewardedAdOutcome(
                action.outcome,
                action.target
            )
            is ResumePhotoFlow -> onResumePhotoFlow(action.threeWordAddress)
            is PhotoMode -> onPhotoMode(
                action.previewImageUri,
                action.isEditPhotoMode,
                action.threeWordAddress
            )
            is ConsumeEffect -> consumeEffect()
            is Action.WarmUpAds -> handleWarmUpAds(action)
            is Action.CheckRequestAdConsent -> handleCheckRequestAdConsent(action)
        }
    }

    private fun handleWarmUpAds(action: Action.WarmUpAds) {
        // Ads are only warmed up for users without a pro subscription.
        if (!prefsManager.isProUser) {
            adManager.warmUpAds(action.activity)
        }
    }

    /** Whether the ad consent form is still pending. */
    val consentFormPending: StateFlow<Boolean>
        get() = adManager.consentFormPending

    private fun handleCheckRequestAdConsent(action: Action.CheckRequestAdConsent) {
        // The consent form is only offered to non-pro users once the startup flow is completed.
        if (!prefsManager.isProUser && prefsManager.isStartupFlowCompleted) {
            adManager.showConsentFormIfNeeded(action.activity)
        }
    }

    private fun fetchSubscriptionInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchAndSyncSubscriptionUseCase()
        }
    }

}
