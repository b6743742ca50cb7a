/*
 * Drives the main map screen by turning view intents, map-model actions and observed flows into
 * one UiState, one-shot Effects and a conflated UiEvent channel for the view to render. A MapModel
 * is built once in onInit; each call into it returns a list of MapModelAction that handleActions
 * dispatches to delegate calls, and its callback object answers saved-place and geocoding queries
 * through the SDK interface. Most interface members reach the injected delegate objects through
 * Kotlin class delegation, and many are also overridden below to forward to the same objects
 * explicitly. The init block hands viewModelScope to the map and action panel delegates and starts
 * the flow observers before any intent arrives; onResume then refreshes login status, sync,
 * languages and feature flags. An Effect stays in its StateFlow until the view sends
 * ConsumeEffect, while a UiEvent that no one collects in time is replaced by the next one.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.main.banners.BANNER_TIMEOUT
import com.elnevia.android.ui.main.banners.TopBannerDelegate
import com.elnevia.android.ui.main.banners.TopBannerDelegateImpl
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.Node
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.MainConstants
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckSavedLocationUseCase
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.GetProKeyUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.TrackProPostTrialFirstChargeUseCase
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.mapmodel.MapModel
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.usermanagement.utils.RegistrationTokenHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.net.Uri
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.main.Action.*
import com.elnevia.javasdk.BoundingBox
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.LoadState
import com.elnevia.mapmodel.MapModelAction
import com.elnevia.mapmodel.MapModelDelegate
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.mapmodel.utils.LocationPermissionStatus
import com.elnevia.sdkwrapper.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import android.content.Context
import androidx.lifecycle.asFlow
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.android.utils.extensions.secondaryLanguageCode
import com.elnevia.sdkwrapper.model.W3wSDKModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import android.Manifest
import com.elnevia.android.ui.main.data.PermissionsResultData
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.mapmodel.utils.MapActionType
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.ui.main.data.SearchBarResultData
import com.elnevia.mapmodel.SearchResult
import com.elnevia.mapmodel.utils.SearchBarButtonType
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocationState
import kotlinx.coroutines.flow.receiveAsFlow
import android.view.View
import com.elnevia.android.systemconfig.data.LocationPermission
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.templates.ui.actionpanel.isSharedLocation
import timber.log.Timber
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdOutcome
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.templates.ui.actionpanel.SaveRestrictionNotice
import com.elnevia.templates.ui.dialogs.ImportOption
import com.elnevia.templates.ui.featureshorcut.ShortcutType
import com.elnevia.android.R
import com.elnevia.android.ui.main.banners.TopToastType
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.loadGeoNavigationApps
import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType
import android.content.Intent
import androidx.lifecycle.LiveData
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.ui.main.uimodels.ShareLocationEvent
import com.elnevia.android.ui.map.data.MyListsRequiredData
import com.elnevia.android.ui.map.data.MyLocationsRequiredData
import com.elnevia.android.ui.map.data.Pending
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.handlers.ActionPanelEvent
import com.elnevia.mapmodel.ActionPanelButton
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.CoroutineScope
import com.elnevia.android.ui.main.banners.TopNotificationState
import com.elnevia.android.ui.main.banners.TopToastState

/**
 * Hilt injects every constructor argument. Each delegate Impl is stored as a private field and
 * also used with `by` for its interface, so a call through the interface and a call on the field
 * reach the same object. TopBannerDelegateImpl is created inline, so no field refers to it and
 * only the delegated TopBannerDelegate members reach it. networkStatusTracker goes only to
 * BaseViewModel, which provides the networkState read by isOnline.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val satPromptDelegate: SatellitePromptDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val notificationsRepository: NotificationsRepository,
    private val listRequestDelegate: ListRequestDelegateImpl,
    private val dashboardDelegate: DashboardDelegateImpl,
    private val languagePresenter: LanguagesPresenter,
    private val analyticsHandler: MapAnalyticsHandler,
    private val clipboardUtils: ClipboardUtils,
    private val addressDetailsUtils: AddressDetailsUtils,
    private val userManager: UserManager,
    private val analyticsProvider: AnalyticsEvents,
    private val sdkInstance: SdkInterface,
    private val deepLinkAddressPresenter: DeepLinkAddressPresenter,
    private val defaultsProvider: DefaultsProvider,
    private val registrationTokenHandler: RegistrationTokenHandler,
    private val syncManager: SyncManager,
    private val historyPresenter: HistoryPresenter,
    private val featureFlagRepository: FeatureFlagRepository,
    private val prefsManager: AppPrefsManager,
    private val fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val getProKeyUseCase: GetProKeyUseCase,
    private val mapDelegate: MapDelegate,
    private val checkSavedLocationUseCase: CheckSavedLocationUseCase,
    internal val trackProPostTrialFirstChargeUseCase: TrackProPostTrialFirstChargeUseCase,
    private val adManager: W3WAdsManager,
    private val saveLocationRewardedController: W3WSaveLocationRewardedController,
    private val rewardedAdAnalytics: SaveLocationRewardedAdAnalytics,
    private val selectedAddressRepository: SelectedAddressRepository,
    networkStatusTracker: NetworkStatusTracker,
) : BaseViewModel(networkStatusTracker), DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    SatellitePromptDelegate by satPromptDelegate,
    NotificationsDelegate by notificationsDelegate,
    ListRequestDelegate by listRequestDelegate,
    DashboardDelegate by dashboardDelegate, MapDelegate by mapDelegate,
    TopBannerDelegate by TopBannerDelegateImpl() {

    // Null means the wearable node list has not been reported yet. A non-null list, even an empty
    // one, lets checkIfWearAppInstalled send the prompt, and checkIfNeedToShowPromptAfter3Sessions
    // needs it to be non-empty.
    private var allConnectedNodes: List<Node>? = null
    // The connected node that has the app installed. While it stays null and allConnectedNodes is
    // set, checkIfWearAppInstalled sends the wear prompt.
    private var connectedNodeWithApp: Node? = null
    // Set only when a camera denial arrives without a rationale, and nothing here resets it. It is
    // passed into the OnPhotoMode and OnSearchOcrMode events so the view can choose how to handle
    // the camera.
    private var isCameraPermissionPermanentlyDenied = false
    // Reassigned on every onInit from the intent Uri and cleared when the rich content is
    // dismissed.
    private var isFromRichContentDeeplink = false
    // One-shot flag. handleSearchBarResult sets it, and onSquareSelected reads it and resets it,
    // so only the next square selection after a result from a saved list skips re-selecting the
    // square and clearing the back-to-list focus.
    private var isSearchResultFromSavedList = false
    // Records which flow asked for the camera permission. The permission result callback reads it
    // when it runs, not when it is created, and sends an OCR request to OCR search and any other
    // request to the photos screen.
    private var isOCRPermissionRequest = false
    // Set as soon as the user asks for more navigation apps and kept across login and purchase, so
    // handleOnLogin and handleOnPurchase can resume that request. Only handleNativeNavigation
    // clears it.
    private var isPendingMoreNavigationApps = false
    // Records whether the last photo mode request came from a deep link; only
    // handleOnPhotoModeSelected writes it.
    private var isPhotoDeepLink = false
    // Created once in onInit. Every use goes through `?.`, so model calls made before onInit are
    // dropped, and handleActions also ignores the resulting null.
    private var mapModel: MapModel? = null
    // Stored when the navigation apps bottom sheet opens and consumed exactly once by
    // triggerNavigationEvent, which clears it.
    private var pendingNavigationEvent: NavigateToLocationEvent? = null

    // Holds one pending Effect until the view sends ConsumeEffect. Because a StateFlow replays its
    // latest value, an Effect that is not consumed is delivered again to a new collector, for
    // example after a configuration change. Setting a new Effect replaces one that has not been
    // consumed yet.
    internal val _effect = MutableStateFlow<Effect?>(null)
    val effect: StateFlow<Effect?> = _effect.asStateFlow()

    // The initial state is built before the init block runs, because property initializers run in
    // declaration order.
    internal val _uiState = MutableStateFlow(
        createInitialState()
    )
    // Read-only view of _uiState. All changes use update, so a concurrent copy made from a stale
    // state is retried rather than lost.
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // With a CONFLATED channel, send never suspends. If the view is not collecting, only the
    // latest UiEvent is kept and earlier ones are dropped, and receiveAsFlow gives each event to a
    // single collector.
    internal val _uiEvent = Channel<UiEvent>(Channel.CONFLATED)
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // The map and action panel delegates receive viewModelScope before the observers start, and
    // the observers read flows from those same delegates. Every observer runs until viewModelScope
    // is cancelled in onCleared.
    init {
        checkInitStartUpState()
        mapDelegate.initMapDelegate(viewModelScope)
        actionPanelDelegate.initActionPanelDelegate(viewModelScope)
        observeUserTier()
        fetchSubscriptionInfo()
        observeLowGpsAccuracyWarning()
        observeSaveLimitReached()
        observeNavigateToLocation()
        observeMapState()
        observeSavedLocationsCount()
        observeRewardedAdOffer()
    }

    // Only NetworkState.Error counts as offline, so every other state, including any initial or
    // unknown one, is treated as online.
    private fun isOnline(): Boolean {
        return networkState.value != NetworkState.Error
    }

    // Sets the effect back to null so the StateFlow does not replay an Effect that has already
    // been handled to a later collector.
    private fun consumeEffect() {
        _effect.value = null
    }

    // Keeps the action panel's watch-ad option and ad readiness in sync with the rewarded ad controller.
    private fun observeRewardedAdOffer() {
        // Each time the offer availability changes, the watch-ad option is shown or hidden.
        saveLocationRewardedController.isOfferAvailable
            .onEach { isAvailable ->
                actionPanelDelegate.setWatchAdVisible(isAvailable)
            }
            .launchIn(viewModelScope)
        // The copy changes only isAdReady, so any notice already shown on the save-restriction
        // state stays in place.
        saveLocationRewardedController.isAdReady
            .onEach { isReady ->
                actionPanelDelegate.updateSaveRestrictionAdState { state ->
                    state.copy(isAdReady = isReady)
                }
            }
            .launchIn(viewModelScope)
    }

    // Each count the delegate emits goes to the rewarded controller together with the free limit,
    // and the limit is read again from preferences on every emission.
    private fun observeSavedLocationsCount() {
        actionPanelDelegate.ownedSavedLocationsCount
            .onEach { count ->
                saveLocationRewardedController.onSavedLocationsChanged(
                    count,
                    prefsManager.locationsFreeLimit,
                )
            }
            .launchIn(viewModelScope)
    }

    // Always reads through to the map delegate, so the search handlers and handleSearchBarResult
    // get the delegate's current location, which may be null.
    override val lastKnownLocation: W3WCoordinates?
        get() = mapDelegate.lastKnownLocation

    // A logged-in user who has not finished the startup flow is marked as finished. That flag is
    // what updateLocationPermissionStatus and handleCheckRequestAdConsent later check.
    private fun checkInitStartUpState() {
        if (userManager.isUserLoggedIn() && !prefsManager.isStartupFlowCompleted)
            prefsManager.isStartupFlowCompleted = true
    }

    // Null selections are filtered out, and distinctUntilChanged drops a repeat of the same
    // address, so the square is selected again only when the address changes. Without a camera
    // state the zoom falls back to 0.0.
    private fun observeMapState() {
        selectedAddressRepository.selected.mapNotNull { it }.distinctUntilChanged()
            .onEach { address ->
                address.center?.let {
                    // An address without a center produces no selection at all.
                    onSquareSelected(it, mapState.value.cameraState?.zoomLevel?.toDouble() ?: 0.0)
                }
            }.launchIn(viewModelScope)
    }

    // The map delegate handles the action first; the notifications permission event is queued
    // afterwards, and only for MapLoaded.
    override fun onMapAction(action: MapAction) {
        mapDelegate.onMapAction(action)
        // Once the map has loaded, the notifications permission is asked for.
        if (action is MapAction.MapLoaded) {
            viewModelScope.launch { _uiEvent.send(UiEvent.CheckNotificationsPermission(true)) }
        }
    }

    // Builds the model's LoadState. Location counts as approved whenever approximate location is
    // enabled, and the offline flag is the inverse of hasInternet. The congratulations and
    // navigation flags come from preferences, and the remaining values are passed as they stand.
    fun onInit(hasInternet: Boolean, locationStatus: LocationStatus, data: Uri?) {
        val isLoggedIn = this.isUserLoggedIn()
        val loadState = LoadState(
            isLoggedIn,
            !hasInternet,
            if (locationStatus.isApproximateLocationEnabled()) {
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
        // Recomputed on every call; a null Uri always gives false.
        isFromRichContentDeeplink =
            if (data != null) deepLinksDelegate.isRickContentDeeplink(data) else false
        // The model is built only on the first call. Later calls reuse it, but the queued actions
        // and the logout callback below still run each time.
        if (mapModel == null) {
            // Languages are set before the callback object is attached, so any callback made from
            // the model after this point already sees the chosen language pair.
            mapModel = MapModel.newCoreMapModel(loadState)!!.apply {
                setLanguages(this)
                setDelegate(object : MapModelDelegate {
                    // The model asks for the saved place at a position in a given language and
                    // optional list. The Coordinates are converted to W3WCoordinates and looked up
                    // through getSavedPlaceByLanguage.
                    override fun mapModelSavedPlace(
                        position: Coordinates,
                        language: String,
                        listId: String?,
                    ): SavedPlace? {
                        log("mapModelSavedPlace $position $language")
                        val latLng = W3WCoordinates(position.lat, position.lng)
                        return getSavedPlaceByLanguage(latLng, language, listId)
                    }

                    // Actions the model pushes on its own go through the same handleActions
                    // dispatcher as the action lists returned by direct calls.
                    override fun mapModelRunActions(actions: List<MapModelAction>) {
                        this@MainViewModel.handleActions(actions)
                    }

                    // A language counts as saved when the SDK reports it as available.
                    override fun mapModelIsLanguageSaved(language: String): Boolean {
                        return sdkInstance.isLanguageAvailable(language)
                    }

                    // Reverse geocoding runs through the SDK's error-reporting variant; its
                    // nullable result is returned unchanged.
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

                    // A null forward-geocode result becomes null; otherwise the SDK coordinates
                    // are copied into the model's Coordinates type.
                    override fun mapModelConvertToCoordinates(address: String): Coordinates? {
                        val ltlg =
                            sdkInstance.forwardGeocodeWithError(address)
                        return if (ltlg != null) Coordinates(
                            ltlg.lat, ltlg.lng
                        )
                        else null
                    }

                    // Both corners must be present. If either the south-west or the north-east
                    // corner is null, no box is returned.
                    override fun mapModelBoundingBox(position: Coordinates): BoundingBox? {
                        val box =
                            sdkInstance.boundingBox(LatLng(position.lat, position.lng))
                        val sw = box.sw
                        val ne = box.ne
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

        // Runs any actions the model reports as pending, including when onInit is called again on
        // an existing model.
        mapModel?.actions()?.let { handleActions(it) }

        // Registered on every onInit call, so removing the user from preferences leads to the same
        // teardown as an explicit OnLogout.
        prefsManager.setOnUserRemovedCallback {
            handleOnLogout()
        }
    }
    // The single entry point for view intents. Each Action variant maps to one handler, and the
    // data it carries is unpacked into that handler's arguments.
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
                // Gestures are never switched here directly; the view receives an
                // EnableMapGestures event carrying the requested value.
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
            // These four variants are matched by equality rather than `is`, because each is a
            // single object.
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

    // Warming up ads is skipped entirely for pro users.
    private fun handleWarmUpAds(action: Action.WarmUpAds) {
        // Ads are only warmed up for users without a pro subscription.
        if (!prefsManager.isProUser()) {
            adManager.warmUpAds(action.activity)
        }
    }

    /** Whether the ad consent form is still pending. */
    val consentFormPending: StateFlow<Boolean>
        get() = adManager.consentFormPending

    // Both conditions are read at call time, so a user who finishes startup later gets the form on
    // the next CheckRequestAdConsent.
    private fun handleCheckRequestAdConsent(action: Action.CheckRequestAdConsent) {
        // The consent form is only offered to non-pro users once the startup flow is completed.
        if (!prefsManager.isProUser() && prefsManager.isStartupFlowCompleted) {
            adManager.showConsentFormIfNeeded(action.activity)
        }
    }

    // Runs once from init on the IO dispatcher. Its result is not used here, so the tier observer
    // reflects any change it causes.
    private fun fetchSubscriptionInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchAndSyncSubscriptionUseCase()
        }
    }

    // Loading the installed navigation apps happens on IO. The state update then runs back on
    // viewModelScope's dispatcher and replaces the list in geoApps.
    private fun fetchGeoApps(context: Context) {
        viewModelScope.launch {
            val apps = withContext(Dispatchers.IO) {
                loadGeoNavigationApps(context)
            }
            _uiState.update { it.copy(geoApps = apps) }
        }
    }

    // UserTierCollector is given this view model, so it can reach its internal members while it
    // collects each tier emission.
    private fun observeUserTier() {
        viewModelScope.launch {
            observeUserTierUseCase().collect(UserTierCollector(this@MainViewModel))
        }
    }

    // A non-null model shows the accuracy warning and a null one hides the banner. Since the
    // accuracy warning and the location error share errorBannerState, a null here also hides a
    // location error that is currently shown.
    private fun observeLowGpsAccuracyWarning() {
        mapDelegate.lowGpsAccuracyWarning.onEach { gpsAccuracyModel ->
            if (gpsAccuracyModel != null)
                showLocationAccuracyWarningBanner(gpsAccuracyModel)
            else
                hideErrorBanner()
        }.launchIn(viewModelScope)
    }

    // The LiveData carries SingleEvent values. getContentIfNotHandled returns each payload only
    // once, so mapNotNull drops events that were already handled, including ones redelivered when
    // the LiveData is observed again.
    private fun observeSaveLimitReached() {
        viewModelScope.launch {
            actionPanelDelegate.showSaveLimitReachedLiveData
                .asFlow()
                .mapNotNull { it.getContentIfNotHandled() }
                .collect(SaveLimitCollector(this@MainViewModel))
        }
    }

    // The same SingleEvent filtering applies. The effect depends on isProUser at the moment the
    // event arrives: pro users get NavigateProUser and everyone else gets NavigateFreeUser.
    private fun observeNavigateToLocation() {
        viewModelScope.launch {
            actionPanelDelegate.navigateToLocationLiveData
                .asFlow()
                .mapNotNull { it.getContentIfNotHandled() }
                .collect { event ->
                    _effect.value = if (_uiState.value.isProUser) Effect.NavigateProUser(event) else Effect.NavigateFreeUser(event)
                }
        }
    }

    // Positional arguments: scan availability from the OCR feature flag, menu button enabled, not
    // pro, and no unread notifications. Every other field keeps its default.
    private fun createInitialState(): UiState {
        return UiState(featureFlagRepository.isOcrAvailable(), true, false, false)
    }

    // The status is always stored, but prompting is skipped while the user has not finished
    // startup and is not logged in. Example: Approximate, no rationale, and a rationale seen
    // earlier marks precise location as permanently denied and stops. Approximate with a rationale
    // records that a rationale was seen and asks again, unless precise location is already marked
    // permanently denied.
    private fun updateLocationPermissionStatus(
        status: UiState.LocationPermissionStatus,
        shouldShowRationale: Boolean
    ) {
        _uiState.update { it.copy(locationPermissionStatus = status) }
        // Note the AND: a logged-in user gets prompted even before the startup flag is set.
        if (!prefsManager.isStartupFlowCompleted && !userManager.isUserLoggedIn()) return
        // Denied asks right away, and evaluation continues, so the permanent-denial check below
        // can still run afterwards.
        if (status == UiState.LocationPermissionStatus.Denied) {
            _effect.value = Effect.RequestMultiplePermissions
        }
        // Anything short of Accurate, without a rationale now but with one shown before, is taken
        // as a permanent refusal of precise location.
        if (status != UiState.LocationPermissionStatus.Accurate
            && !shouldShowRationale
            && prefsManager.wasPreciseLocationPermissionRationale
        ) {
            prefsManager.isPreciseLocationPermissionPermanentlyDenied = true
            return
        }
        // Reached only when the permanent-denial branch above did not return.
        if (status == UiState.LocationPermissionStatus.Approximate) {
            if (shouldShowRationale) {
                prefsManager.wasPreciseLocationPermissionRationale = true
            }
            if (!prefsManager.isPreciseLocationPermissionPermanentlyDenied) {
                _effect.value = Effect.RequestMultiplePermissions
            }
        }
    }

    // Any node update re-checks the three-session prompt condition.
    fun onWearNodeUpdated(node: Node?) {
        connectedNodeWithApp = node
        checkIfNeedToShowPromptAfter3Sessions()
    }

    private fun getThreeWordAddress(): String? {
        return mapDelegate.mapState.value.selectedAddress?.words
    }

    // With no wearable connected, the session counter starts again from zero, so the prompt needs
    // three fresh sessions once a watch is connected.
    fun onWearNodesUpdated(nodes: List<Node>?) {
        allConnectedNodes = nodes
        if (nodes.isNullOrEmpty()) {
            prefsManager.appOpenSessions = 0
        }
    }

    // The counter grows on each call until the wear popup has been shown once.
    fun checkWearOsStartCounter() {
        if (!prefsManager.didShowWearOsPopup) {
            prefsManager.appOpenSessions++
        }
    }

    // Example: the popup has not been shown, two nodes are connected, and appOpenSessions is 3, so
    // checkIfWearAppInstalled runs. With 2 sessions, or an empty node list, nothing happens.
    private fun checkIfNeedToShowPromptAfter3Sessions() {
        if (!prefsManager.didShowWearOsPopup &&
            allConnectedNodes?.isNotEmpty() == true &&
            prefsManager.appOpenSessions >= 3
        ) {
            checkIfWearAppInstalled()
        }
    }

    // Public as well, so it can be called outside the session check. It needs only a reported node
    // list, which may be empty, and no node with the app.
    fun checkIfWearAppInstalled() {
        if (allConnectedNodes != null && connectedNodeWithApp == null) {
            // The prompt goes through the conflated channel, so it can be replaced by a later
            // event if the view is not collecting.
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.WearOsPrompt(true)
                )
            }
        }
    }

    // Brings the top banners back and passes false as the first positional copy argument of the
    // photo mode state, leaving its other fields unchanged.
    private fun hidePhotoUi() {
        _uiState.update {
            it.copy(
                areTopBannersVisible = true,
                photoModeState = it.photoModeState.copy(false)
            )
        }
    }

    // The order matters. The analytics user ID is set, the post-signup flag is read and reset at
    // once so the post-signup sync runs only on the first resume after signup, the model is told
    // the login status, and the languages, feature flags and pending compass save are checked
    // last.
    fun onResume() {
        setAirshipId()
        val postSignupSyncInMainScreen = prefsManager.isPostSignupSyncInMainScreen
        prefsManager.isPostSignupSyncInMainScreen = false
        // The actions this call returns are not dispatched here; handleOnLogin and handleOnLogout
        // dispatch theirs.
        mapModel?.didChangeLoginStatus(userManager.isUserLoggedIn())
        if (postSignupSyncInMainScreen) {
            performApiSync(true)
        } else {
            // On a normal resume the user is refreshed first, and the sync runs in the refresh
            // callback.
            syncManager.refreshUser {
                performApiSync()
            }
        }
        checkLanguages()
        updateFeatureAvailabilityState()
        checkCompassSaveAction()
    }

    // A post-signup sync resumes the action panel in post-signup mode and skips the notification
    // and pending-data refresh. Both paths end by sending MapUserRefreshed through onMapAction,
    // which also queues the notifications permission check only if the action were MapLoaded.
    private fun performApiSync(isPostSignupSync: Boolean = false) {
        onResumeActionPanel(isPostSignupSync)
        if (!isPostSignupSync) {
            refreshNotificationsAndPendingData(viewModelScope)
        }
        onMapAction(MapAction.MapUserRefreshed)
    }

    // The model's languages are reapplied only when the presenter reports that the secondary
    // language code actually changed.
    private fun checkLanguages() {
        if (languagePresenter.changeSecondaryLanguageCode(W3wSDKModel.secondaryLanguageCode(prefsManager))) {
            mapModel?.let { setLanguages(it) }
        }
    }

    // Always sends both the primary language code, or the default, and the secondary code, so the
    // model never keeps a stale half of the pair.
    private fun setLanguages(mapModel: MapModel) {
        mapModel.setLanguages(
            languagePresenter.getPrimaryOrDefaultLanguageCode(),
            languagePresenter.getSecondaryLanguageCode()
        )
    }

    // A save requested from the compass screen is replayed as a SAVE press once and then cleared,
    // so a later resume does not save again.
    private fun checkCompassSaveAction() {
        if (prefsManager.compassSaveAddress) {
            // This goes through the same path as a tap, so the save-restriction guard and the
            // default-location warning still apply.
            handleActionPanelButtonClicked(ActionPanelButtonType.SAVE)
            prefsManager.compassSaveAddress = false
        }
    }

    // A login flag without an auth token counts as logged out when building the model's LoadState.
    private fun isUserLoggedIn(): Boolean {
        return userManager.isUserLoggedIn() && userManager.user?.authToken != null
    }

    // A null list, for example from a call made before the model exists, is ignored. Otherwise the
    // actions are handled in list order.
    private fun handleActions(actions: List<MapModelAction>?) {
        log("handleActions: $actions")
        actions?.forEach {
            handleAction(it)
        }
    }

    // Dispatches one model action by its type. The analytics and map types listed here, and any
    // type not listed, are ignored, while the other types call into the action panel, search,
    // notes and back-to-list handlers with the fields the action carries.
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

            // Once the address is saved to the default list, the delegate calls back with
            // coordinates and that square is selected again.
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
            // After the note is saved or removed, onNoteAssigned selects the square again and
            // refocuses its list.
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

            // The model reports that its map screen opened or closed. Opening shows back-to-list,
            // and closing hides it and then records the map screen view.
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

    // Unless the result came from a saved list, the back-to-list focus is cleared and the square
    // is selected at the given zoom. The one-shot flag is reset, the delete confirmation is hidden
    // and the dashboard feature is set to OFF in every case.
    private fun onSquareSelected(coordinates: W3WCoordinates, zoom: Double) {
        if (!isSearchResultFromSavedList) {
            hideBackToList()
            mapModelSelectSquare(
                coordinates = coordinates,
                zoom = zoom
            )
        }
        isSearchResultFromSavedList = false
        hideRemoveSavedAddressConfirmation()
        handleDashboardResult(DiscoverFeature.OFF)
    }

    // The square is selected again, then the panel focuses on the list of the selected saved
    // location; when there is none, a null id is passed to the model.
    private fun onNoteAssigned(coordinates: Coordinates) {
        mapModelSelectSquare(W3WCoordinates(coordinates.lat, coordinates.lng))
        handleActions(mapModel?.actionPanelFocusOnList(selectedSavedLocation?.id))
    }

    // Confirming a removal also clears any back-to-list focus.
    private fun onRemoveSaveAddressConfirmation() {
        handleRemoveSavedAddressConfirmation()
        hideBackToList()
    }

    // The default zoom is the current camera zoom, or 0.0 without a camera state. The model's
    // response actions are dispatched right away.
    private fun mapModelSelectSquare(
        coordinates: W3WCoordinates,
        zoom: Double = mapDelegate.mapState.value.cameraState?.zoomLevel?.toDouble() ?: 0.0
    ) {
        handleActions(mapModel?.squareDidSelect(Coordinates(coordinates.lat, coordinates.lng), zoom))
    }

    // The flag is recorded before the event is sent, so it reflects the latest request even if the
    // view handles the event later.
    fun handleOnPhotoModeSelected(isDeepLink: Boolean = false) {
        isPhotoDeepLink = isDeepLink
        viewModelScope.launch {
            _uiEvent.send(UiEvent.OnPhotoMode(isCameraPermissionPermanentlyDenied))
        }
    }

    // With no selected address the photos screen gets an empty string for its words.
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

    // Returns the launched Job; callers here ignore it.
    fun toggleAccessibility(isEnabled: Boolean) = viewModelScope.launch {
        _uiEvent.send(UiEvent.ToggleAccessibility(isEnabled))
    }

    // An OCR request goes straight to OCR search. A photo request shows the feature tip first when
    // the tip is still pending, with accessibility and map gestures disabled while it is shown;
    // otherwise it opens photos.
    private fun onCameraPermissionGranted(isOCRPermissionRequest: Boolean) {
        this.isOCRPermissionRequest = isOCRPermissionRequest
        if (isOCRPermissionRequest) {
            onSearchBarOcrButtonPressed()
        } else {
            if (prefsManager.shouldShowStartPhotosTip) {
                toggleAccessibility(false)
                disableMapGestures()
                showPhotoFeatureTipLayout(null)
            } else {
                openPhotos()
            }
        }
    }

    // An OCR request asks for the camera again at once. For photos, the tip is shown when it is
    // pending, carrying the ask callback; otherwise the tip flag is set and the permission is
    // asked for. So for a user whose tip flag is false, the first denial asks again and a second
    // denial shows the tip.
    private fun onCameraPermissionDenied(
        isOCRPermissionRequest: Boolean,
        askCameraPermission: () -> Unit
    ) {
        this.isOCRPermissionRequest = isOCRPermissionRequest
        if (isOCRPermissionRequest) {
            askCameraPermission()
            return
        }
        if (prefsManager.shouldShowStartPhotosTip) {
            toggleAccessibility(false)
            disableMapGestures()
            showPhotoFeatureTipLayout(askCameraPermission)
        } else {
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

    // A denial that comes without a rationale is taken as permanent and changes the camera-denied
    // flag carried by the photo mode and OCR events.
    private fun handleCameraPermissionPermanentlyDenied(shouldShowPermissionRationale: Boolean) {
        if (!shouldShowPermissionRationale) {
            this.isCameraPermissionPermanentlyDenied = true
        }
    }

    // Only the camera request code is handled. The view gets both callbacks: the positive one
    // picks OCR or photos from isOCRPermissionRequest when it runs, and the negative one records a
    // permanent denial.
    private fun handleOnRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MainConstants.PERMISSION_REQUEST_CAMERA -> {
                viewModelScope.launch {
                    _uiEvent.send(
                        UiEvent.OnPermissionsResult(
                            PermissionsResultData(
                                permissionName = Manifest.permission.CAMERA,
                                grantResults = grantResults,
                                positiveCallback = {
                                    if (isOCRPermissionRequest) {
                                        onSearchBarOcrButtonPressed()
                                    } else {
                                        openPhotos()
                                    }
                                },
                                negativeCallback = { shouldShowPermissionRationale ->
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

    // Accessibility comes back and the tip is marked as seen, so the next photo request skips it.
    private fun onPhotoTipDismissed() {
        toggleAccessibility(true)
        prefsManager.shouldShowStartPhotosTip = false
    }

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

    // The model removes the selected address first, and then the confirmation is hidden.
    private fun onDeleteLocationConfirmed() {
        handleActions(mapModel?.actionPanelRemoveSelected3wa())
        hideRemoveSavedAddressConfirmation()
    }

    // Nothing is read aloud without a selected address. The geocode result comes from the first
    // action the model returns for a SAVE press.
    private fun onReadAloudButtonPressed() {
        val result = getReadAloudData()
        val selectedAddress = mapDelegate.mapState.value.selectedAddress
        if (selectedAddress != null) {
            processReadAloudInfo(result.geocodeResult, selectedAddress.words)
        }
    }

    // Only the first returned action is used. When the model is missing, an action of type
    // ACTION_PANEL_BUTTONS with no result stands in its place.
    private fun getReadAloudData(): MapModelAction {
        val models = mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE)
        return models?.get(0) ?: MapModelAction(MapActionType.ACTION_PANEL_BUTTONS)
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

    // The flag is stored for onSquareSelected, and the photo mode state switches to search-result
    // callback mode before the result is applied.
    private fun handleSearchBarResult(bundle: Bundle?, isFromSavedList: Boolean) {
        isSearchResultFromSavedList = isFromSavedList
        _uiState.update {
            it.copy(
                photoModeState = it.photoModeState.copy(isSearchResultCallbackMode = true)
            )
        }

        // Create and initialize the search bar result data
        val data = SearchBarResultData().apply {
            // The defaults are used only when lastKnownLocation is null; a known location replaces
            // both values.
            var lat = defaultsProvider.getDefaultLatitude().toDouble()
            var lng = defaultsProvider.getDefaultLongitude().toDouble()

            // Prefer the last known location over the defaults, then extract the information from the bundle
            lastKnownLocation?.let {
                lat = it.lat
                lng = it.lng
            }
            // A null bundle is replaced with Bundle.EMPTY, so updateData always receives a bundle.
            updateData(defaultLatitude = lat, defaultLongitude = lng, bundle = bundle ?: Bundle.EMPTY)
        }
        onSearchBarDidReturnResult(data)
    }

    // Nothing happens when the model or the built result is null, and map gestures are then not
    // re-enabled either. Otherwise the satellite prompt is handled before the model receives the
    // result.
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
        if (currentModel != null && result != null) {
            handleSwitchToSatellitePrompt(searchBarResultData)
            handleActions(
                actions = currentModel.searchBarDidReturnResult(
                    result,
                    searchBarResultData.zoom
                )
            )
            // A listId of 0 means no list, so no focus is applied. Any other id is passed to the
            // model as a string.
            if (searchBarResultData.listId != 0L) {
                handleActions(
                    actions = currentModel.actionPanelFocusOnList(
                        searchBarResultData.listId.toString()
                    )
                )
            }
            enableMapGestures()
        }
    }

    // With no language, a plain geocode result is built from the coordinates; otherwise the known
    // address and list id are passed along with the language. Results from the SDK carry no place
    // name, and other results use placeName or an empty string. Any exception is logged and gives
    // null.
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
                if (isFromSdk)
                    SearchResult(it)
                else
                    SearchResult(placeName ?: "", it)
            }
        } catch (e: Exception) {
            Log.d("MainViewModel", e.message ?: "")
        }
        return null
    }

    // Only the camera-denied flag travels with the event; the view decides what to do with it.
    private fun handleOcrClicked() {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.OnSearchOcrMode(isCameraPermissionPermanentlyDenied)
            )
        }
    }

    // The model's search-start action opens the OCR scanner only for the OCR button type; any
    // other type, including null, opens text search. Both screens receive the last known location,
    // which may be null.
    private fun handleSearchStart(searchBarButtonType: SearchBarButtonType?) {
        if (searchBarButtonType == SearchBarButtonType.OCR) {
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.OpenOcrScanScreen(
                        coordinates = lastKnownLocation
                    )
                )
            }
        } else {
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.OpenSearchScreen(
                        coordinates = lastKnownLocation
                    )
                )
            }
        }
    }

    // Same copy flow as a long tap on the search bar; only the analytics event differs.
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

    // Logs the tap only while an address is selected.
    private fun logAddressClick() {
        getThreeWordAddress()?.run {
            analyticsHandler.logAddressTap(this)
        }
    }

    // Nothing happens without a selected address. When the address check returns null, a
    // SearchLongTap(false) event is sent. Otherwise the text is the formatted address, followed by
    // a newline and the details label when one is shown, and that same text is copied and logged.
    private fun handleCopyAddress(logCallback: (String) -> Unit) {
        getThreeWordAddress()?.let { address ->
            LanguageUtils.checkForMongolianLatinAddress(address)?.let { formattedAddress ->
                val stringBuilder = StringBuilder(formattedAddress)
                getSecondaryAddress(formattedAddress)?.let { secondary ->
                    stringBuilder.append("\n$secondary")
                }

                clipboardUtils.copySearchToClipboard(stringBuilder.toString())
                logCallback(stringBuilder.toString())
                viewModelScope.launch {
                    _uiEvent.send(UiEvent.SearchLongTap(true))
                }
            } ?: viewModelScope.launch {
                _uiEvent.send(UiEvent.SearchLongTap(false))
            }
        }
    }

    // Returns null when the display setting hides address details or no square with a center is
    // selected. Otherwise the label is computed from the center, honouring the reversed
    // latitude/longitude preference.
    private fun getSecondaryAddress(primaryThreeWordAddress: String?): String? {
        val displaySettingsOption = prefsManager.getDisplaySettingsOption()

        if (!addressDetailsUtils.shouldShowAddressDetails(displaySettingsOption)) {
            return null
        }

        return (mapDelegate.mapState.value.selectedAddress)?.center?.let {
            addressDetailsUtils.computeAddressDetailsLabel(
                latitude = it.lat,
                longitude = it.lng,
                primaryThreeWordAddress = primaryThreeWordAddress,
                displayOption = displaySettingsOption,
                latLngIsReversed = prefsManager.reversedLatLngCoordinates
            )
        }
    }

    // Open prompts are hidden before the menu click is logged.
    private fun handleHamburgerMenuClick() {
        hidePromptViews()
        analyticsHandler.logHamburgerMenuClickEvent()
    }

    // Registers a callback that selects the current square again once its saved place appears,
    // then tells the model about the login and dispatches its actions. A request for more
    // navigation apps made while logged out resumes here.
    private fun handleOnLogin() {
        setAppearSavedPlaceCallback {
            (mapDelegate.mapState.value.selectedAddress)?.center?.let {
                mapModelSelectSquare(coordinates = W3WCoordinates(it.lat, it.lng))
            }
        }
        handleActions(
            mapModel?.didChangeLoginStatus(true)
        )
        if (isPendingMoreNavigationApps) {
            onMoreNavigationAppsSelected()
        }
    }

    // A pending request for more navigation apps becomes native navigation after purchase, and any
    // save held back by the limit is retried.
    private fun handleOnPurchase() {
        if (isPendingMoreNavigationApps) {
            handleNativeNavigation()
        }
        actionPanelDelegate.retryPendingSaveAddress()
    }

    // The action panel is reset and notifications are disabled before the access token is cleared,
    // then the list preferences are reset and the registration token is flagged to be sent again.
    // Only after that is the model told about the logout.
    private fun handleOnLogout() {
        actionPanelOnLogout()
        disableAllNotifications()
        clearAccessToken()
        prefsManager.setDefaultListPrefs()
        prefsManager.isResendRegistrationToken = true
        handleActions(
            mapModel?.didChangeLoginStatus(false)
        )
    }

    /**
     * Disabled location or denied permission shows the error banner; only precise permission hides
     * it. Approximate permission never hides it: it shows the accuracy warning when one exists,
     * otherwise it acts as a tap on the my-location button.
     */
    // The top banners fragment reports the network state here.
    fun onConnectivityChanged(hasInternet: Boolean) {
        // The model receives the offline flag, the inverse of hasInternet, and its resulting
        // actions are dispatched.
        handleActions(mapModel?.didChangeOfflineStatus(!hasInternet))
    }

    fun onLocationAvailabilityChanged(
        locationStatus: LocationStatus
    ) {
        // Checks run in order, so location turned off shows the error even when a precise
        // permission is granted.
        if (!locationStatus.isLocationEnabled) {
            showLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.DENIED) {
            showLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.PRECISE) {
            hideLocationErrorBanner()
        } else if (locationStatus.locationPermission == LocationPermission.APPROXIMATE) {
            // Reads the current warning value once rather than observing it;
            // observeLowGpsAccuracyWarning handles later changes.
            val lowGpsAccuracy = mapDelegate.lowGpsAccuracyWarning.value
            if (lowGpsAccuracy != null) {
                showLocationAccuracyWarningBanner(lowGpsAccuracy)
            } else {
                // This goes to the map delegate directly, so it does not queue the notifications
                // check that onMapAction adds for MapLoaded.
                mapDelegate.onMapAction(MapAction.MyLocationButtonClicked)
            }
        }
    }

    // Clicks are ignored while the panel shows the save restriction or the delete confirmation.
    // The implicit button is SAVE when the saved list is hidden or the location is shared, and
    // SAVED otherwise; an explicit type always takes precedence. Prompts are hidden before the
    // warning check.
    private fun handleActionPanelButtonClicked(
        actionButtonType: ActionPanelButtonType? = null
    ) {
        if (
            (actionPanelState.value.savedListState == SavedListState.SAVE_RESTRICTION ||
                    actionPanelState.value.savedListState == SavedListState.DELETE_CONFIRM)
        ) {
            return
        }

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
        // Example: with the warning enabled, a SAVE press on a square whose center equals the
        // default coordinates returns true. SAVED, or any button not listed, never triggers the
        // warning.
        return prefsManager.isDefaultW3wWarningEnabled &&
                listOf(
                    ActionPanelButtonType.SHARE,
                    ActionPanelButtonType.SAVE,
                    ActionPanelButtonType.NAVIGATE
                ).contains(button) && isDefaultLocation()
    }

    // False when no address is selected or the address has no center.
    fun isDefaultLocation(): Boolean {
        return (mapDelegate.mapState.value.selectedAddress)?.let {

            it.center?.let { coordinates ->
                defaultsProvider.isDefaultCoordinates(coordinates.lat, coordinates.lng)
            }
        } ?: false
    }

    /**
     * Should show the default elnevia address warning dialog.
     */
    private fun showDefaultW3wWarning(button: ActionPanelButtonType) {
        // The warning show is logged with its button, and the view receives the same button so the
        // choice can be passed back.
        analyticsHandler.logDefaultW3wWarningShow(button)
        viewModelScope.launch { _uiEvent.send(UiEvent.ShowDefaultW3wWarning(button)) }
    }

    /**
     * Performs [buttonType] action.
     */
    fun onDefaultW3wWarningUseClick(buttonType: ActionPanelButtonType) {
        // Choosing to continue bypasses the warning check and runs the button action directly.
        analyticsHandler.logDefaultW3wWarningUse(buttonType)
        handleActionPanelButtonPressedAction(buttonType)
    }

    // Going back only logs the choice; no action runs.
    fun onDefaultW3wWarningBackClick(buttonType: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningBack(buttonType)
    }

    /**
     * Handle action panel button pressed action
     */
    fun handleActionPanelButtonPressedAction(button: ActionPanelButtonType) {
        handleActions(mapModel?.actionPanelButtonPressed(button))
    }

    // Returns the launched Job; handleIntent ignores it.
    private fun handleActionPanelShouldAnimateSaveButton(shouldAnimate: Boolean) = viewModelScope.launch {
        _uiEvent.send(UiEvent.ActionPanelShouldAnimateSaveButton(shouldAnimate))
    }

    private fun handleActionPanelAddNoteClicked() {
        handleActions(mapModel?.actionPanelAddNotePressed())
    }

    private fun handleActionPanelDeleteNoteClicked() {
        handleActions(mapModel?.actionPanelRemoveNotePressed())
    }

    // The saved-place callback selects the square again once the change lands. An empty selection
    // removes the address; any other selection assigns exactly those lists.
    private fun onChangeListsCompleted(selectedLists: List<String>) {
        setAppearSavedPlaceCallback {
            (mapDelegate.mapState.value.selectedAddress)?.center?.let {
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

    // Skipped while no user ID is stored.
    private fun setAirshipId() = prefsManager.w3wUserID?.let {
        analyticsProvider.setAirshipId(it)
    }

    fun logMyLocationNoServiceEvent() {
        analyticsHandler.logMyLocationNoServiceEvent()
    }

    fun sendFirebaseRegistrationToken() {
        registrationTokenHandler.sendFirebaseRegistrationToken()
    }

    // A null Uri is ignored. This private overload differs from the override below only by its
    // nullable parameter and always passes viewModelScope.
    private fun checkIntentData(data: Uri?) {
        Timber.tag("RichContentDebug").d("MainViewModel > checkIntentData ${data}")
        data?.let { deepLinksDelegate.checkIntentData(it, viewModelScope) }
    }

    // Hides the skeleton animation held by the deep links delegate.
    fun setSkeletonAnimationGone() {
        deepLinksDelegate.setSkeletonAnimationVisibility(View.GONE)
    }

    // The dashboard counter is updated before the model is told about the share.
    private fun onAddressShared() {
        onDashboardItemCompleted("PREF_SHARE_3WA_COUNT")
        handleActions(mapModel?.squareDidShare())
    }

    // The model receives the stored navigation flag, and the navigation prompt is shown after the
    // model's actions are dispatched.
    private fun onNavigatedToAddress() {
        onDashboardItemCompleted("PREF_NAVIGATE_3WA_COUNT")
        handleActions(
            mapModel?.squareDidNavigate(prefsManager.didNavigate)
        )
        handleShowNavigationPrompt()
    }

    /**
     * called when the save button of the navigation prompt is pressed
     */
    private fun handleNavPromptSave() {
        // Uses the same SAVE press as the action panel but skips the restriction and warning
        // checks of handleActionPanelButtonClicked.
        val actions = mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE)
        handleActions(actions)
    }

    /*
     * called when a photo is shared
     */
    private fun onPhotoShared() {
        // The photo share counter is updated, and the model's actions for assigning the square to
        // a photo are dispatched.
        onDashboardItemCompleted("PREF_SHARE_PHOTO_COUNT")
        val actions = mapModel?.squareDidAssignToPhoto()
        handleActions(actions)
    }

    /*
     * called when usage congrats message is displayed
     */
    private fun onUsageCongratsShown() {
        toggleAccessibility(false)
        disableMapGestures()
    }

    /*
     * called when usage wear prompt is displayed
     */
    private fun onUsageWearPromptShown() {
        toggleAccessibility(false)
        disableMapGestures()
        logOpenWearPrompt()
    }

    /*
     * called when usage congrats message is confirmed and the user wants to proceed with it
     */
    private fun onUsageCongratsConfirmed() {
        toggleAccessibility(true)
        enableMapGestures()
        logViewDashboardCongratsEvent()
        openDashboard()
    }

    private fun onUsageWearConfirmed() {
        toggleAccessibility(true)
        enableMapGestures()
        logClickOpenWearPrompt()
    }

    /*
     * called when usage congrats message is closed
     */
    private fun onUsageCongratsClosed() {
        toggleAccessibility(true)
        enableMapGestures()
        logViewDashboardCongratsCloseEvent()
    }

    private fun onUsageWearClosed() {
        toggleAccessibility(true)
        enableMapGestures()
        logDismissWearPrompt()
    }

    // Logs the paywall source before the paywall screen is opened.
    private fun onSaveRestrictionUpgradeClicked() {
        analyticsHandler.logProPaywallSaveLocationLimitEvent()
        viewModelScope.launch {
            _uiEvent.send(UiEvent.OpenPaywallScreen)
        }
    }

    // Closing the restriction panel is logged and then follows the full dismiss path.
    private fun onSaveRestrictionCloseClicked() {
        analyticsHandler.logSaveLocationFreeLimitCloseEvent()
        dismissSaveRestriction()
    }

    private fun onSaveRestrictionNoticeDismissed() {
        // Any notice other than OFFLINE, including no notice at all, ends the whole flow. For
        // example, dismissing AD_UNAVAILABLE closes the restriction.
        when (actionPanelState.value.saveRestrictionAdState.notice) {
            // Only the notice is cleared; the save-restriction flow stays open.
            SaveRestrictionNotice.OFFLINE -> setSaveRestrictionNotice(null)
            else -> dismissSaveRestriction()
        }
    }

    /**
     * Ends the save-restriction flow: cancels any pending rewarded attempt, clears the
     * notice and shows the saved-list state for the selected square.
     */
    private fun dismissSaveRestriction() {
        saveLocationRewardedController.cancelPendingAttempt()
        setSaveRestrictionNotice(null)
        val words = mapState.value.selectedAddress?.words
        // With no selected address, or an unsaved one, the panel returns to its unsaved saved-list
        // state.
        val isSaved = words?.let { checkSavedLocationUseCase(it) } ?: false
        showSavedListInActionPanel(isSaved)
    }

    /**
     * Watch Ad: shows the rewarded ad for the pending restricted save (or, offline,
     * surfaces the no-connection notice instead of the ad). Ignored while the ad is
     * not ready, during an attempt, or while one is already being shown.
     */
    private fun onSaveRestrictionWatchAdClicked() {
        val adState = actionPanelState.value.saveRestrictionAdState
        if (!adState.isAdReady ||
            saveLocationRewardedController.isAttemptInFlight ||
            _effect.value is Effect.ShowSaveLocationRewardedAd
        ) return
        // Without a pending restricted save the click is dropped before it is logged.
        val target = actionPanelDelegate.pendingRestrictedSave() ?: return
        rewardedAdAnalytics.logWatchAdClick()
        // Offline is checked after the click is logged, so an offline tap still counts as a click
        // but shows only the notice.
        if (!isOnline()) {
            setSaveRestrictionNotice(SaveRestrictionNotice.OFFLINE)
            return
        }
        // The pending-effect guard above stops a second tap from queueing another ad until the
        // view consumes this one.
        _effect.value = Effect.ShowSaveLocationRewardedAd(target)
    }

    private fun setSaveRestrictionNotice(notice: SaveRestrictionNotice?) {
        actionPanelDelegate.updateSaveRestrictionAdState { it.copy(notice = notice) }
    }

    /**
     * Handles the result of a rewarded-ad presentation. An earned reward completes the
     * save of the target; a close without reward ends the save-restriction flow.
     */
    private fun onRewardedAdOutcome(outcome: RewardedAdOutcome, target: GeocodeResult) {
        // Every outcome is logged before it is handled. A close that reports an earned reward
        // makes no change here.
        rewardedAdAnalytics.logOutcome(outcome)
        when (outcome) {
            RewardedAdOutcome.RewardEarned -> {
                // Clear any prior notice after a successful unlock.
                setSaveRestrictionNotice(null)
                actionPanelDelegate.completeRewardedSave(target)
            }
            is RewardedAdOutcome.Closed ->
                if (!outcome.rewardEarned) dismissSaveRestriction()
            // The flow stays open with an ad-unavailable notice, which
            // onSaveRestrictionNoticeDismissed later treats as a full dismiss.
            RewardedAdOutcome.Unavailable ->
                setSaveRestrictionNotice(SaveRestrictionNotice.AD_UNAVAILABLE)
        }
    }

    // The rich-content flag is set and the deep link flag cleared before the view gets the deep
    // link value.
    fun handleRichContentAction(deepLinkValue: String) {
        setRichContentFlag(true)
        clearDeeplinkFlag()
        viewModelScope.launch {
            _uiEvent.send(UiEvent.RichContentAction(deepLinkValue))
        }
    }

    private fun onRichContentDismissed() {
        isFromRichContentDeeplink = false
    }

    private fun clearDeeplinkFlag() {
        deepLinkAddressPresenter.clearDeeplinkFlag()
    }

    // The delegates are cleaned up after the base class clears, and any queued analytics events
    // are flushed last.
    override fun onCleared() {
        super.onCleared()
        cleanupMapDelegate()
        cleanupActionPanelDelegate()
        analyticsProvider.flushMixpanel()
    }

    // ----------------------------------------------------------------------------------
    // Analytics helper methods
    // ----------------------------------------------------------------------------------

    fun logOpenSearchEvent() {
        // Forwards the search-open event to the analytics handler.
        analyticsHandler.logOpenSearchEvent()
    }

    fun logOpenOcrEvent() {
        analyticsHandler.logOpenOcrEvent()
    }

    private fun logOpenWearPrompt() {
        analyticsHandler.logOpenWearPromptEvent()
    }

    private fun logClickOpenWearPrompt() {
        analyticsHandler.logClickOpenWearPromptEvent()
    }

    private fun logDismissWearPrompt() {
        analyticsHandler.logDismissWearPromptEvent()
    }

    /**
     * Log notifications dismissal
     */
    private fun logNotificationPendingDismiss(topNotificationType: TopNotificationType) {
        // Only the two pending types are logged; every other type is ignored.
        when (topNotificationType) {
            TopNotificationType.PENDING_INVITE ->
                analyticsProvider.logEvent("pending_invites_dismiss")

            TopNotificationType.PENDING_REQUEST ->
                analyticsProvider.logEvent("list_access_dismiss")

            else -> {}
        }
    }

    fun logNotificationPendingOpen(topNotificationType: TopNotificationType) {
        // The same mapping as the dismiss logger, with open events instead.
        when (topNotificationType) {
            TopNotificationType.PENDING_INVITE ->
                analyticsProvider.logEvent("pending_invites_open_invites")

            TopNotificationType.PENDING_REQUEST ->
                analyticsProvider.logEvent("list_access_open_request")

            else -> {}
        }
    }

    private fun onNotificationsPermissionResult(isGranted: Boolean) {
        // Only logs the result; granting or denial changes no state here.
        analyticsProvider.logNotificationsPermissionResult(isGranted)
    }

    // ----------------------------------------------------------------------------------
    // Notification helper methods
    // ----------------------------------------------------------------------------------

    private fun deletePendingNotifications(topNotificationType: TopNotificationType) {
        // The dismissal is logged first. The delete runs as an IO task that blocks on the first
        // emission of the repository's stream and is skipped when the repository returns null. On
        // success the notifications and pending data are refreshed; on error the failure is only
        // logged.
        logNotificationPendingDismiss(topNotificationType)
        scheduleIOTask(
            task = {
                notificationsRepository.deletePendingItemsNotifications()?.blockingFirst()
            },
            errorCallback = {
                Timber.tag("PendingInvitesVM")
                    .e(it, "*** error deleting notifications ")
            },
            callback = {
                Timber.tag("PendingInvitesVM").e("*** deleted pending notifications ")
                notificationsDelegate.refreshNotificationsAndPendingData(viewModelScope)
            }
        )
    }

    // ----------------------------------------------------------------------------------
    // QR Scan helper methods
    // ----------------------------------------------------------------------------------

    /**
     * Save scanned address to history
     */
    private fun saveScannedAddress(address: String) {
        // Runs on viewModelScope, so the save is cancelled if the view model is cleared first.
        viewModelScope.launch {
            historyPresenter.saveAddressToHistory(address)
        }
    }

    // ----------------------------------------------------------------------------------
    // User Pro State Management
    // ----------------------------------------------------------------------------------

    /**
     * Updates the user pro state in ui state
     * Call this when the user pro state has changed
     */
    internal fun updateUserProState(isProUser: Boolean) {
        // The resets run on every non-pro update, not only when pro status is lost. The coordinate
        // settings are reset, and a stored display option that needs pro falls back to NONE.
        if (!isProUser) {
            // Non-Pro users get the coordinate settings reset
            SettingsPrefManager(prefsManager).resetCoordinateSettings()

            // If the current display data option requires Pro, reset it to NONE
            val requiresPro = setOf(
                ElneviaPreferencesOption.LAT_LNG_DECIMAL,
                ElneviaPreferencesOption.LAT_LNG_MIN_SEC,
                ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL,
                ElneviaPreferencesOption.NAT_GRID_SIX,
                ElneviaPreferencesOption.NAT_GRID_EIGHT,
                ElneviaPreferencesOption.NAT_GRID_TEN,
                ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS
            ).map { it.ordinal }.toHashSet()
            // selectedDisplayData is stored as an enum ordinal, so reordering
            // ElneviaPreferencesOption changes what stored values mean. For example, if
            // NAT_GRID_SIX moved to another position, a saved value would point at a different
            // option.
            if (requiresPro.contains(prefsManager.selectedDisplayData)) {
                prefsManager.selectedDisplayData = ElneviaPreferencesOption.NONE.ordinal
            }
        }
        // isProUser is stored after the preference resets, so the navigation and AI-feature checks
        // that read it see the new tier.
        _uiState.update { currentState ->
            currentState.copy(
                isProUser = isProUser
            )
        }

        // Called on every update, pro or not, so the rewarded controller can adjust its
        // preloading.
        saveLocationRewardedController.syncPreloading()
    }

    /**
     * Updates feature availability state from FeatureFlagRepository
     */
    private fun updateFeatureAvailabilityState() {
        // Re-reads the OCR feature flag, so a flag change is picked up on resume or when the photo
        // flow resumes.
        _uiState.update { currentState ->
            currentState.copy(
                isSearchScanAvailable = featureFlagRepository.isOcrAvailable()
            )
        }
    }

    private fun updateNotificationUnread(isVisible: Boolean) {
        // Only the unread flag changes; the banner contents stay as they are.
        _uiState.update { currentState ->
            currentState.copy(isNotificationUnread = isVisible)
        }
    }

    // Pro users get nothing. For everyone else the paywall source is photo mode search when the
    // photo mode state is visible, and home search otherwise.
    private fun onProLogoClicked() {
        viewModelScope.launch {
            if (!_uiState.value.isProUser) {
                val event = if (_uiState.value.photoModeState.isVisible) {
                    "pro_paywall_photo_mode_search"
                } else {
                    "pro_paywall_home_search"
                }
                analyticsProvider.logEvent(event)
                _uiEvent.send(UiEvent.OpenSubscription)
            }
        }
    }

    // The back-to-list focus is cleared first. Import, voice and chat go through the pro and key
    // check, while scan is logged and opens OCR for every user. The work runs in a coroutine
    // because handleAiFeature suspends.
    private fun onFeatureShortcutClicked(shortcutType: ShortcutType) {
        viewModelScope.launch {
            hideBackToList()

            when (shortcutType) {
                ShortcutType.IMPORT -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat_import",
                    paywallEvent = "pro_paywall_home_ai_chat_import"
                ) {
                    ShowImportDialogAction(this@MainViewModel).invoke()
                }

                ShortcutType.VOICE -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat_voice",
                    paywallEvent = "pro_paywall_home_ai_chat_voice"
                ) {
                    sendOpenAIVoiceScreen()
                }

                ShortcutType.CHAT -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat",
                    paywallEvent = "pro_paywall_home_ai_chat"
                ) {
                    sendOpenAIChatScreen()
                }

                ShortcutType.SCAN -> {
                    analyticsProvider.logEvent("shortcut_scan_search")
                    handleOcrClicked()
                }
            }
        }
    }

    // Opens the subscription screen for non-Pro users; otherwise runs the action only when a Pro key is available.
    private suspend fun handleAiFeature(
        analyticsEvent: String,
        paywallEvent: String,
        action: suspend () -> Unit
    ) {
        if (!_uiState.value.isProUser) {
            analyticsProvider.logEvent(paywallEvent)
            _uiEvent.send(UiEvent.OpenSubscription)
            return
        }

        analyticsProvider.logEvent(analyticsEvent)

        // Example: a successful result with an empty key shows the error dialog, and so does a
        // failure; only a non-empty key runs the action. A null value counts as empty because of
        // orEmpty.
        val result = getProKeyUseCase()

        if (result.isSuccess) {
            val key = result.getOrNull().orEmpty()
            if (key.isNotEmpty()) {
                action()
            } else {
                _uiEvent.send(UiEvent.ShowAiFeatureErrorDialog)
            }
        }
        if (result.isFailure) {
            _uiEvent.send(UiEvent.ShowAiFeatureErrorDialog)
        }
    }

    // The pending flag is set before any check, so a login or purchase prompted here can resume
    // the request. Logged-out users are sent to login, non-pro users to the paywall, and pro users
    // go straight to native navigation.
    private fun onMoreNavigationAppsSelected() {
        viewModelScope.launch {
            isPendingMoreNavigationApps = true
            if (userManager.isUserLoggedIn()) {
                if (_uiState.value.isProUser) {
                    handleNativeNavigation()
                } else {
                    analyticsProvider.logEvent("pro_paywall_directions")
                    _uiEvent.send(UiEvent.OpenPaywallScreen)
                }
            } else {
                _uiEvent.send(UiEvent.OpenLoginScreen)
            }
        }
    }

    // The dialog is hidden before the chosen option is sent.
    private fun onImportOptionSelected(option: ImportOption) {
        setImportDialogVisible(false)
        viewModelScope.launch {
            sendImportOption(option)
        }
    }

    internal fun setImportDialogVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isImportDialogVisible = isVisible) }
    }

    internal fun setSavedLocationExceedDialogVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isSavedLocationExceedDialogVisible = isVisible) }
    }

    private fun setGeoAppsBottomSheetVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isGeoAppsBottomSheetVisible = isVisible) }
    }

    // The event is held until an app is picked or native navigation runs.
    private fun showNavigationAppsBottomSheet(navigationEvent: NavigateToLocationEvent) {
        pendingNavigationEvent = navigationEvent
        setGeoAppsBottomSheetVisible(true)
    }

    // The banner always uses the offline title and ERROR type; only its visibility changes.
    fun showStatusBanner(isVisible: Boolean) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    statusBannerState = it.statusBannerState.copy(
                        isVisible = isVisible,
                        type = NotificationType.ERROR,
                        title = UiText.StringResource(R.string.map_offline_view_name)
                    )
                )
            }
        }
    }

    // When hidden, the title and description become 0 and the type becomes UNKNOWN, so a stale
    // notification cannot show through.
    fun updateNotificationBanner(notificationDotUiModel: NotificationDotUiModel) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    notificationState = it.notificationState.copy(
                        isVisible = notificationDotUiModel.isVisible,
                        title = if (notificationDotUiModel.isVisible) notificationDotUiModel.textId else 0,
                        description = if (notificationDotUiModel.isVisible) notificationDotUiModel.descriptionTextId else 0,
                        topNotificationType = if (notificationDotUiModel.isVisible) notificationDotUiModel.notificationType else TopNotificationType.UNKNOWN
                    )
                )
            }
        }
    }

    // Hides whatever errorBannerState currently holds, whether a location error or an accuracy
    // warning.
    private fun hideErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = false
                )
            )
        }
    }

    // The edit mode flag is read before hidePhotoUi resets the photo mode state, then the feature
    // flags are refreshed.
    private fun onResumePhotoFlow(latestSelection: String?) {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.ResumePhotoFlow(
                    _uiState.value.photoModeState.isInEditMode,
                    latestSelection
                )
            )
            hidePhotoUi()
            updateFeatureAvailabilityState()
        }
    }

    // A non-empty selection is passed to the delegate on IO without waiting. The state update runs
    // at once, hiding the top banners and showing photo mode with the preview.
    private fun onPhotoMode(previewImageUri: Uri, isEditMode: Boolean, latestSelection: String) {
        if (latestSelection.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                onPhotoMode(latestSelection)
            }
        }
        _uiState.update {
            it.copy(
                areTopBannersVisible = false,
                photoModeState = it.photoModeState.copy(
                    isVisible = true,
                    previewImageUri = previewImageUri,
                    isInEditMode = isEditMode
                )
            )
        }
    }

    // A non-approximate warning uses BANNER_TIMEOUT as its duration, and an approximate one passes
    // 0L. The message is used as both the description and the clickable text.
    private fun showLocationAccuracyWarningBanner(gpsAccuracyModel: GpsAccuracyModel) {
        val (type, title, message) = getAccuracyTextData(gpsAccuracyModel)
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = true,
                    type = type,
                    title = title,
                    description = message,
                    clickableText = message,
                    duration = if (!gpsAccuracyModel.isApproximateLocation) BANNER_TIMEOUT else 0L
                )
            )
        }
    }

    // The approximate case is checked first, so an approximate fix with poor accuracy still gets
    // the approximate text. Poor accuracy gives an ERROR banner, and the remaining cases a
    // WARNING, each with the formatted accuracy value.
    private fun getAccuracyTextData(gpsAccuracyModel: GpsAccuracyModel): Triple<NotificationType, UiText, UiText> {
        val locationAccuracy = LocationFormatter.getAccuracyString(gpsAccuracyModel.accuracy)
        return if (gpsAccuracyModel.isApproximateLocation) {
            Triple(
                NotificationType.ERROR,
                UiText.StringResource(R.string.map_my_location_gps_approximate_message, arrayOf(locationAccuracy)),
                UiText.StringResource(R.string.map_my_location_gps_approximate_precise_location)
            )
        } else if (gpsAccuracyModel.isPoorAccuracy) {
            Triple(
                NotificationType.ERROR,
                UiText.StringResource(R.string.map_my_location_gps_bad_connection_message, arrayOf(locationAccuracy)),
                UiText.StringResource(R.string.map_my_location_gps_read_more)
            )
        } else {
            Triple(
                NotificationType.WARNING,
                UiText.StringResource(R.string.map_my_location_gps_average_connection_message, arrayOf(locationAccuracy)),
                UiText.StringResource(R.string.map_my_location_gps_read_more)
            )
        }
    }

    // Uses the same errorBannerState as the accuracy warning, so it replaces a warning that is
    // currently shown.
    private fun showLocationErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = true,
                    type = NotificationType.ERROR,
                    duration = 0L,
                    title = UiText.StringResource(R.string.map_my_location_turned_off),
                    description = UiText.StringResource(R.string.map_my_location_turned_off_location),
                    clickableText = UiText.StringResource(R.string.map_my_location_turned_off_location)
                )
            )
        }
    }

    // Has the same effect as hideErrorBanner, hiding the shared error banner whichever message it
    // holds.
    private fun hideLocationErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = false
                )
            )
        }
    }

    // Only visibility changes, so the last toast type stays stored.
    fun dismissTopToast() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    topToastState = it.topToastState.copy(
                        isVisible = false
                    )
                )
            }
        }
    }

    fun showTopToast(toastType: TopToastType) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    topToastState = it.topToastState.copy(
                        isVisible = true,
                        toastType = toastType
                    )
                )
            }
        }
    }

    // Nothing happens without a pending event. The copy carrying the selected app, or null for
    // native navigation, is captured before the field is cleared, so each event is sent at most
    // once.
    private fun triggerNavigationEvent(selectedApp: GeoAppInfo? = null) {
        pendingNavigationEvent?.let { event ->
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.Navigate(
                        event.copy(
                            geoAppInfo = selectedApp
                        )
                    )
                )
            }
            pendingNavigationEvent = null
        }
    }

    // Clears the pending request flag and closes the sheet before sending the held event without
    // an app.
    private fun handleNativeNavigation() {
        isPendingMoreNavigationApps = false
        setGeoAppsBottomSheetVisible(false)
        triggerNavigationEvent()
    }

    /**
     * Dismiss the top notification banner.
     */
    private fun dismissTopNotification() {
        // Passes false as the first positional copy argument; the other notification fields stay
        // unchanged.
        _uiState.update {
            it.copy(
                notificationState = it.notificationState.copy(false)
            )
        }
    }

    // The tip is marked as seen. When the permission was asked from the tip, the photos screen is
    // left to the permission result; otherwise it opens here.
    private fun onPhotoFeatureTipAccepted(hasAskPermission: Boolean) {
        toggleAccessibility(true)
        enableMapGestures()
        prefsManager.shouldShowStartPhotosTip = false
        if (!hasAskPermission) openPhotos()
    }

    private fun onPhotoFeatureTipDismissed() {
        toggleAccessibility(true)
        enableMapGestures()
    }

    // With location services off, the no-service event is logged and the location prompt shown.
    // Accurate permission centres on the user, Approximate asks again unless precise location is
    // marked permanently denied, and other states open advanced settings.
    private fun handleMyLocationClicked(isLocationEnabled: Boolean) {
        if (!isLocationEnabled) {
            logMyLocationNoServiceEvent()
            _effect.value = Effect.ShowLocationPrompt
        } else {
            when (_uiState.value.locationPermissionStatus) {
                UiState.LocationPermissionStatus.Accurate -> onMapAction(MapAction.MyLocationButtonClicked)
                UiState.LocationPermissionStatus.Approximate -> {
                    if (!prefsManager.isPreciseLocationPermissionPermanentlyDenied) {
                        _effect.value = Effect.RequestMultiplePermissions
                    } else {
                        _effect.value = Effect.OpenAdvancedSettings
                    }
                }
                UiState.LocationPermissionStatus.Denied -> {
                    _effect.value = Effect.OpenAdvancedSettings
                }
                else -> _effect.value = Effect.OpenAdvancedSettings
            }
        }
    }

    // Location services off leads to the system location settings. Approximate or denied
    // permission opens advanced settings, with the approximate case logged. Anything else opens
    // the GPS accuracy layout.
    private fun handleLocationErrorClicked(locationStatus: LocationStatus) {
        if (!locationStatus.isLocationEnabled) {
            _effect.value = Effect.NavigateToLocationSettings
        } else if (locationStatus.isApproximateLocation()) {
            analyticsProvider.logEvent("approximate_location_banner_settings")
            _effect.value = Effect.OpenAdvancedSettings
        } else if (locationStatus.isLocationPermissionDenied()) {
            _effect.value = Effect.OpenAdvancedSettings
        } else {
            _effect.value = Effect.ShowGpsAccuracyLayout
        }
    }

    private fun handleActionPanelImportantForAccessibility(enabled: Boolean) {
    }

    private fun log(msg: String?) {
    }

    // This override and those below forward to the same delegate objects used for class
    // delegation, so calling them here behaves like the implicit forwarding.
    override fun showConfirmationDeleteLocation(listCount: Int) {
        actionPanelDelegate.showConfirmationDeleteLocation(listCount)
    }

    override fun handleOnCloseBackToList() {
        actionPanelDelegate.handleOnCloseBackToList()
    }

    override fun showSavedListInActionPanel(shouldShow: Boolean) {
        actionPanelDelegate.showSavedListInActionPanel(shouldShow)
    }

    override fun setSpeakerButtonVisible(isVisible: Boolean) {
        actionPanelDelegate.setSpeakerButtonVisible(isVisible)
    }

    override fun setActionPanelNearestPlace(nearestPlace: String) {
        actionPanelDelegate.setActionPanelNearestPlace(nearestPlace)
    }

    override fun onButtonsHighlighted(type: ActionPanelButtonType) {
        actionPanelDelegate.onButtonsHighlighted(type)
    }

    override fun updateBackToListVisibility(isVisible: Boolean) {
        actionPanelDelegate.updateBackToListVisibility(isVisible)
    }

    override fun updateTtsSpeaking(isSpeaking: Boolean) {
        actionPanelDelegate.updateTtsSpeaking(isSpeaking)
    }

    override fun updateActionPanelListInfo(
        listText: String,
        listType: ListType,
        listColor: Int
    ) {
        actionPanelDelegate.updateActionPanelListInfo(listText, listType, listColor)
    }

    override fun setActionPanelSavedButtonAnimation(animate: Boolean) {
        actionPanelDelegate.setActionPanelSavedButtonAnimation(animate)
    }

    override fun actionPanelOnLogout() {
        actionPanelDelegate.actionPanelOnLogout()
    }

    // The public override takes a non-null Uri and any scope; handleIntent uses the private
    // nullable overload instead.
    override fun checkIntentData(data: Uri, coroutineScope: CoroutineScope) {
        deepLinksDelegate.checkIntentData(data, coroutineScope)
    }

    override fun cleanupActionPanelDelegate() {
        actionPanelDelegate.cleanupActionPanelDelegate()
    }

    override fun cleanupMapDelegate() {
        mapDelegate.cleanupMapDelegate()
    }

    override fun clearAccessToken() {
        notificationsDelegate.clearAccessToken()
    }

    // Same target as the direct delegate call in onRewardedAdOutcome.
    override fun completeRewardedSave(target: GeocodeResult) {
        actionPanelDelegate.completeRewardedSave(target)
    }

    override fun disableAllNotifications() {
        notificationsDelegate.disableAllNotifications()
    }

    override fun disablePendingDataNotifications() {
        notificationsDelegate.disablePendingDataNotifications()
    }

    override fun handleActionPanelChangeListsClicked() {
        actionPanelDelegate.handleActionPanelChangeListsClicked()
    }

    override fun handleActionPanelListNameClicked(isBackToList: Boolean) {
        actionPanelDelegate.handleActionPanelListNameClicked(isBackToList)
    }

    override fun handleDashboardResult(discoverFeature: DiscoverFeature) {
        dashboardDelegate.handleDashboardResult(discoverFeature)
    }

    override fun handleOpenAddNoteScreen() {
        actionPanelDelegate.handleOpenAddNoteScreen()
    }

    override fun handleRemoveSavedAddressConfirmation() {
        actionPanelDelegate.handleRemoveSavedAddressConfirmation()
    }

    override fun handleShareListIntent(data: Intent?) {
        listRequestDelegate.handleShareListIntent(data)
    }

    override fun handleShowNavigationPrompt() {
        dashboardDelegate.handleShowNavigationPrompt()
    }

    override fun handleShowUsageCongrats() {
        actionPanelDelegate.handleShowUsageCongrats()
    }

    override fun handleSwitchToSatellitePrompt(searchBarResultData: SearchBarResultData) {
        satPromptDelegate.handleSwitchToSatellitePrompt(searchBarResultData)
    }

    override fun hidePromptViews(hideModel: PromptHideModel) {
        satPromptDelegate.hidePromptViews(hideModel)
    }

    override fun hideRemoveSavedAddressConfirmation() {
        actionPanelDelegate.hideRemoveSavedAddressConfirmation()
    }

    override fun initActionPanelDelegate(scope: CoroutineScope) {
        actionPanelDelegate.initActionPanelDelegate(scope)
    }

    override fun initMapDelegate(scope: CoroutineScope) {
        mapDelegate.initMapDelegate(scope)
    }

    override fun isRickContentDeeplink(data: Uri): Boolean {
        return deepLinksDelegate.isRickContentDeeplink(data)
    }

    override fun logNavigatePromptDismissEvent() {
        dashboardDelegate.logNavigatePromptDismissEvent()
    }

    override fun logNavigatePromptSaveEvent() {
        dashboardDelegate.logNavigatePromptSaveEvent()
    }

    override fun logViewDashboardCongratsCloseEvent() {
        dashboardDelegate.logViewDashboardCongratsCloseEvent()
    }

    override fun logViewDashboardCongratsEvent() {
        dashboardDelegate.logViewDashboardCongratsEvent()
    }

    override fun onCloseBackToList() {
        actionPanelDelegate.onCloseBackToList()
    }

    override fun onDashboardItemCompleted(key: String) {
        dashboardDelegate.onDashboardItemCompleted(key)
    }

    // One-shot instructions held in _effect until the view sends ConsumeEffect. Object variants
    // compare equal to themselves, so setting the same one twice without consuming it emits only
    // once.
    sealed class Effect {
        object RequestMultiplePermissions : Effect()
        object ShowGpsAccuracyLayout : Effect()
        object ShowLocationPrompt : Effect()
        data class NavigateFreeUser(val event: NavigateToLocationEvent) : Effect()
        data class NavigateProUser(val event: NavigateToLocationEvent) : Effect()
        object OpenAdvancedSettings : Effect()
        object NavigateToLocationSettings : Effect()
        /**
         * Carries the geocode result whose save needs the rewarded ad; its outcome comes back with
         * the same target.
         */
        data class ShowSaveLocationRewardedAd(val target: GeocodeResult) : Effect()
    }

    // Events sent through the conflated channel. The view receives only the latest event not yet
    // collected, so a burst of events can reach it as just the last one.
    sealed class UiEvent {
        data class MapTypeVisibility(val visibility: Int) : UiEvent()
        data class CurrentLocationVisibility(val visibility: Int) : UiEvent()
        data class CheckNotificationsPermission(val check: Boolean) : UiEvent()
        /**
         * Carries the camera ask callback when the tip came from a denial, or null when permission
         * was already granted.
         */
        data class FeaturePhotoMode(val askCameraPermission: (() -> Unit)?) : UiEvent()
        object GoToLoginReminder : UiEvent()
        data class EnableMapGestures(val isEnabled: Boolean) : UiEvent()
        data class ActionPanelShouldAnimateSaveButton(val shouldAnimate: Boolean) : UiEvent()

        data class OpenSearchScreen(val coordinates: W3WCoordinates?) : UiEvent()
        data class OpenOcrScanScreen(val coordinates: W3WCoordinates?) : UiEvent()
        object OpenAIChatScreen : UiEvent()
        object OpenAIVoiceScreen : UiEvent()
        data class OpenAIImportScreen(val fileType: List<String>) : UiEvent()
        data class OpenAdvancedSettings(val show: Boolean) : UiEvent()
        data class OpenPhotos(
            val isEnabled: Boolean,
            val words: String
        ) : UiEvent()

        object OpenSubscription : UiEvent()
        object OpenLoginScreen : UiEvent()
        object OpenPaywallScreen : UiEvent()
        data class OnPermissionsResult(val data: PermissionsResultData) : UiEvent()
        data class Navigate(val navigationEvent: NavigateToLocationEvent) : UiEvent()
        data class OnMapTypeChanged(val changed: Boolean) : UiEvent()
        data class OnMapReady(val ready: Boolean) : UiEvent()
        data class OnPhotoMode(val isCameraPermissionPermanentlyDenied: Boolean) : UiEvent()
        data class OnSearchOcrMode(val isCameraPermissionPermanentlyDenied: Boolean) : UiEvent()
        data class ResumePhotoFlow(
            val isEditPhotoMode: Boolean,
            val threeWordAddress: String?,
        ) : UiEvent()

        data class ShowDefaultW3wWarning(
            val buttonType: ActionPanelButtonType
        ) : UiEvent()

        object ShowAiFeatureErrorDialog : UiEvent()

        data class ToggleActionPanelAccessibility(val isEnabled: Boolean) : UiEvent()

        data class ToggleAccessibility(val isEnabled: Boolean) : UiEvent()

        data class ToggleBackgroundAccessibility(val isEnabled: Boolean) : UiEvent()

        data class WearOsPrompt(val show: Boolean) : UiEvent()

        data class SearchLongTap(val isCopied: Boolean) : UiEvent()

        data class RichContentAction(val deepLinkValue: String) : UiEvent()
    }

    ////====== Main View State ======////
    data class UiState(
        val isSearchScanAvailable: Boolean,
        val isMenuButtonEnabled: Boolean,
        val isProUser: Boolean,
        val isNotificationUnread: Boolean,
        val isImportDialogVisible: Boolean = false,
        val isSavedLocationExceedDialogVisible: Boolean = false,
        val areTopBannersVisible: Boolean = true,
        val errorBannerState: W3WNotificationBannerState = W3WNotificationBannerState(),
        val statusBannerState: W3WNotificationBannerState = W3WNotificationBannerState(),
        val photoModeState: W3WPhotoModeSelectLocationState = W3WPhotoModeSelectLocationState(),
        val notificationState: TopNotificationState = TopNotificationState(),
        val topToastState: TopToastState = TopToastState(),
        val isGeoAppsBottomSheetVisible: Boolean = false,
        val geoApps: List<GeoAppInfo> = emptyList(),
        val locationPermissionStatus: LocationPermissionStatus = LocationPermissionStatus.Denied,
        val isPhotoDeepLink: Boolean = false,
        val isCameraPermissionPermanentlyDenied: Boolean = false,
        val isFromRichContentDeeplink: Boolean = false,
        val isPendingMoreNavigationApps: Boolean = false,
        val showPhotoFeatureTip: Boolean = false,
        val photoFeatureTipCallback: (() -> Unit)? = null
    ) {
        /**
         * Drives handleMyLocationClicked and updateLocationPermissionStatus; the state starts as
         * Denied until the view reports otherwise.
         */
        enum class LocationPermissionStatus {
            Denied,
            Approximate,
            Accurate
        }
    }
}

/**
 * True only for the two shared list types; every other ListType is false.
 */
private fun ListType.isSharedLocation() = this == ListType.SHARED || this == ListType.LIST_SHARED
