/*
 * Drives the main map screen by turning UI events such as taps, zoom changes, permission results,
 * search results, connectivity and location changes into calls on one MapModel. Each call returns
 * a list of MapModelAction values, which handleActions passes one by one to handleAction; that
 * method updates MapState or posts to the LiveData fields the screen observes. Much of the
 * behaviour comes from delegate implementations that the class exposes through Kotlin interface
 * delegation. State is shared through the injected MapState and AppPrefsManager and a few private
 * flags. onInit has to create the model first: until then every mapModel?. call yields null and so
 * dispatches nothing.
 */
package com.elnevia.android.ui.main.refactor

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.wearable.Node
import com.elnevia.analytics.main.airship.AirshipScreen
import com.elnevia.analytics.main.airship.AirshipScreenManager
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.banners.GpsAccuracyDelegate
import com.elnevia.android.ui.main.banners.GpsAccuracyDelegateImpl
import com.elnevia.android.ui.main.banners.TopBannerDelegate
import com.elnevia.android.ui.main.banners.TopBannerDelegateImpl
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl
import com.elnevia.android.ui.main.refactor.data.PermissionsResultData
import com.elnevia.android.ui.main.refactor.data.SearchBarResultData
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.uimodels.DefaultNearestLocationUiModel
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.action.SearchViewIcons
import com.elnevia.android.ui.map.data.CalloutInfo
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.ui.map.data.SearchViewText
import com.elnevia.android.ui.map.data.SelectedLocationInfo
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl
import com.elnevia.android.ui.map.delegate.onboarding.OnboardingDelegate
import com.elnevia.android.ui.map.delegate.onboarding.OnboardingDelegateImpl
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.onboarding.MapAccessibilityStates
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.NearestLocationProvider
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.android.utils.extensions.secondaryLanguageCode
import com.elnevia.android.utils.extensions.toCoordinates
import com.elnevia.android.locationhandler.toLatLngLocation
import com.elnevia.android.utils.isLiteOrEnterpriseApp
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.javasdk.BoundingBox
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.LoadState
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.MapModelDelegate
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.mapmodel.SearchResult
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.mapmodel.utils.ActionPanelButtonType.NAVIGATE
import com.elnevia.mapmodel.utils.ActionPanelButtonType.SAVE
import com.elnevia.mapmodel.utils.ActionPanelButtonType.SHARE
import com.elnevia.mapmodel.utils.LocationPermissionStatus
import com.elnevia.mapmodel.utils.MapActionType
import com.elnevia.mapmodel.utils.MapActionType.*
import com.elnevia.mapmodel.utils.OnboardingState
import com.elnevia.mapmodel.utils.OnboardingState.V2_HIDE_OVERLAY
import com.elnevia.mapmodel.utils.SearchBarButtonType
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.usermanagement.utils.RegistrationTokenHandler

import javax.inject.Inject
import javax.inject.Named

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor-injected delegate implementations also back the `by` clauses. Every member of
 * those interfaces that is called here without a receiver, such as hideLocationBanner or
 * isOnboardingRunning, is forwarded to the matching instance. networkStatusTracker is passed only
 * to BaseViewModel and is not kept as a field.
 */
class MainViewModelNew @Inject constructor(
    private val onboardingDelegate: OnboardingDelegateImpl,
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val topBannerDelegate: TopBannerDelegateImpl,
    private val gpsAccuracyDelegate: GpsAccuracyDelegateImpl,
    private val satPromptDelegate: SatellitePromptDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val listRequestDelegate: ListRequestDelegateImpl,
    private val dashboardDelegate: DashboardDelegateImpl,
    private val languagePresenter: LanguagesPresenter,
    private val analyticsHandler: MapAnalyticsHandler,
    private val nearestLocationProvider: NearestLocationProvider,
    private val clipboardUtils: ClipboardUtils,
    private val addressDetailsUtils: AddressDetailsUtils,
    private val userManager: UserManager,
    private val analyticsProvider: AnalyticsEvents,
    private val sdkInstance: SdkInterface,
    private val deepLinkAddressPresenter: DeepLinkAddressPresenter,
    private val voiceSearchAvailability: VoiceSearchAvailability,
    private val defaultsProvider: DefaultsProvider,
    private val registrationTokenHandler: RegistrationTokenHandler,
    private val ocrSearchAvailability: OcrSearchAvailability,
    networkStatusTracker: NetworkStatusTracker

) : BaseViewModel(networkStatusTracker), OnboardingDelegate by onboardingDelegate,
    DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    TopBannerDelegate by topBannerDelegate,
    GpsAccuracyDelegate by gpsAccuracyDelegate,
    SatellitePromptDelegate by satPromptDelegate,
    NotificationsDelegate by notificationsDelegate,
    ListRequestDelegate by listRequestDelegate,
    DashboardDelegate by dashboardDelegate {

    // wear
    private var connectedNodeWithApp: Node? = null
    // Stays null until the first onWearNodesUpdated call. checkIfWearAppInstalled treats null as
    // "not yet known" and will not prompt, while an empty list resets the session counter.
    private var allConnectedNodes: List<Node>? = null

    // The three fields below are field-injected rather than passed to the constructor, so they are
    // only usable once injection has finished. mapState is read and written by almost every
    // handler and by the MapModelDelegate callbacks.
    @Inject
    lateinit var mapState: MapState

    // Created once in onInit and kept for the view model's lifetime. While it is null, every
    // `mapModel?.x()` call gives null, and handleActions ignores null.
    private var mapModel: MapModel? = null

    // Written by onMapReady on the caller's thread and read from Dispatchers.Default in
    // startOnboardingWhenMapIsReady. @Volatile makes the write visible to that other thread.
    @Volatile
    private var isMapReady = false
    // Records whether the last camera-permission flow was for OCR scanning or for photos. A
    // request-code 100 grant in handleOnRequestPermissionsResult reads it to choose between
    // onSearchBarOcrButtonPressed and openPhotos.
    private var isOCRPermissionRequest = false

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    @Inject
    lateinit var prefsManager: AppPrefsManager

    // Both flags are set to true only from a permission result whose rationale callback reports
    // false, and nothing in this class resets them. handleOcrClicked, handleVoiceClicked and
    // handleOnPhotoModeSelected send them to the view as event values.
    private var isCameraPermissionPermanentlyDenied = false
    private var isAudioPermissionPermanentlyDenied = false
    private var isPhotoDeepLink = false
    // Set in onInit from the launch Uri and cleared in onRichContentDismissed. While it is true,
    // handleShouldShowCarouselView returns early, so the carousel is neither shown nor hidden.
    private var isFromRichContentDeeplink = false

    // Avoid selecting the grid cell if the screen has been paused before we return
    // i.e. when searching a 3wa, search screen hides main activity.
    private var selectCellIfNeeded = true

    // One-shot navigation and UI events for the screen. Some are posted with postValue and others
    // set with .value; the .value setters must run on the main thread.
    val onBackPressedLiveData = SingleLiveEvent<Boolean>()
    val shouldShowCarouselViewLiveData = SingleLiveEvent<Boolean>()

    // Set by selectLocation whenever a square is chosen, either from a MAP_SELECT_CELL action or
    // from the mapModelSavedPlace callback. The public getter exposes the mutable instance itself.
    private val selectedLocationInfoActionLiveData = MutableLiveData<SelectedLocationInfo>()
    val locationSelectedActionLiveData: MutableLiveData<SelectedLocationInfo>
        get() = selectedLocationInfoActionLiveData
    val requestSearchBarAccessibilityLiveData = SingleLiveEvent<Boolean>()

    // Both channels pass action panel heights from the view back out unchanged, so other observers
    // can follow the panel's position.
    private val actionPanelTranslationAnimatedLiveData = SingleLiveEvent<Int>()
    val onActionPanelTranslationAnimatedLiveData: SingleLiveEvent<Int>
        get() = actionPanelTranslationAnimatedLiveData
    private val actionPanelTranslationChangedLiveData = SingleLiveEvent<Int>()
    val onActionPanelTranslationChangedLiveData: SingleLiveEvent<Int>
        get() = actionPanelTranslationChangedLiveData

    val onPhotoModeLiveData = SingleLiveEvent<Boolean>()
    val openPhotosLiveData = SingleLiveEvent<Boolean>()
    val toggleAccessibilityLiveData = SingleLiveEvent<Boolean>()
    val goToLoginLiveData = SingleLiveEvent<Boolean>()
    val goToEditAccountLiveData = SingleLiveEvent<Boolean>()
    val goToSignUpLiveData = SingleLiveEvent<Boolean>()
    val onMyLocationClickLiveData = SingleLiveEvent<Boolean>()
    val mapOrientCameraLiveData = SingleLiveEvent<Boolean>()
    val goToLoginReminderLiveData = SingleLiveEvent<Boolean>()
    val toggleBackgroundAccessibilityLiveData = SingleLiveEvent<Boolean>()
    val toggleActionPanelAccessibilityLiveData = SingleLiveEvent<Boolean>()
    val openCarouselScreenLiveData = SingleLiveEvent<Boolean>()
    val hideCalloutLineLiveData = SingleLiveEvent<Boolean>()
    val enableMapGesturesLiveData = SingleLiveEvent<Boolean>()
    val currentLocationVisibilityLiveData = SingleLiveEvent<Int>()
    val mapTypeVisibilityLiveData = SingleLiveEvent<Int>()
    val mapOnOnboardingDismissedLiveData = SingleLiveEvent<Boolean>()
    val showLocationPromptLiveData = SingleLiveEvent<Boolean>()
    val openAdvancedSettingsLiveData = SingleLiveEvent<Boolean>()
    val onMapTypeChangedLiveData = SingleLiveEvent<Boolean>()
    // Holds the target location and zoom level together. handleMoveToPosition sets it with .value,
    // so moves must be requested from the main thread.
    val onMoveToLocationAndZoomLiveData = SingleLiveEvent<Pair<LatLngLocation, Double>>()
    val openSearchScreenLiveData = SingleLiveEvent<Boolean>()
    val openOcrScanScreenLiveData = SingleLiveEvent<Boolean>()
    val openVoiceSearchScreenLiveData = SingleLiveEvent<Boolean>()
    val showPhotosLayoutLiveData = SingleLiveEvent<Boolean>()
    val onMapReadyLiveData = SingleLiveEvent<Boolean>()

    private val checkNotificationsPermissionLiveData = SingleLiveEvent<Boolean>()
    val notificationsPermissionLiveData: SingleLiveEvent<Boolean>
        get() = checkNotificationsPermissionLiveData

    // Set to true when the photos flow is cancelled, so the screen can return to its normal map
    // state.
    val defaultMapStateLiveData = MutableLiveData<Boolean>()
    // The first callback only restores accessibility and map gestures. The second also continues
    // the flow: it requests the camera permission if a request function was given, and otherwise
    // clears the scan-tip preference and starts OCR search.
    val featureOcrModeLiveData = SingleLiveEvent<Pair<() -> Unit, () -> Unit>>()
    val featurePhotoModeLiveData = SingleLiveEvent<() -> Unit>()
    // Carries the raw grant results together with callbacks. The view evaluates the results and
    // calls back either onAllPermissionGranted or shouldShowPermissionRationale.
    val onPermissionsResultLiveData = SingleLiveEvent<PermissionsResultData>()
    val richContentActionLiveData = SingleLiveEvent<String>()
    val recallImageViewVisibilityLiveData = SingleLiveEvent<Int>()
    val deselectCellLiveData = SingleLiveEvent<Boolean>()
    val wearOsPromptLiveData = SingleLiveEvent<Boolean>()


    // These private events are exposed through getter functions that return them as read-only
    // LiveData, so only this class can post to them.
    private val searchLongTapLiveData = SingleLiveEvent<Boolean>()
    fun getSearchLongTapLiveData(): LiveData<Boolean> = searchLongTapLiveData
    private val searchLoadingLiveData = SingleLiveEvent<Boolean>()
    fun getSearchLoadingLiveData(): LiveData<Boolean> = searchLoadingLiveData
    private val searchViewTextLiveData = SingleLiveEvent<SearchViewText>()
    fun getSearchViewTextLiveData(): LiveData<SearchViewText> = searchViewTextLiveData
    private val shouldShowSearchIconsLiveData = SingleLiveEvent<List<SearchViewIcons>>()
    fun getShouldShowSearchIconsLiveData(): LiveData<List<SearchViewIcons>> = shouldShowSearchIconsLiveData

    private val onSearchOcrModeLiveData = SingleLiveEvent<Boolean>()
    val onOcrModeLiveData: SingleLiveEvent<Boolean>
        get() = onSearchOcrModeLiveData

    private val onSearchVoiceModeLiveData = SingleLiveEvent<Boolean>()
    val onVoiceModeLiveData: SingleLiveEvent<Boolean>
        get() = onSearchVoiceModeLiveData

    // A plain MutableLiveData rather than an event, so a new observer receives the latest
    // accessibility state, including null.
    private val onbAccessibilityLiveData = MutableLiveData<MapAccessibilityStates?>()
    val onboardingAccessibilityStatesLiveData: LiveData<MapAccessibilityStates?>
        get() = onbAccessibilityLiveData


    val onDrawerItemSelectedLiveData = SingleLiveEvent<Boolean>()
    private val closeDrawerLiveData = SingleLiveEvent<Boolean>()
    fun getCloseDrawerLiveData(): LiveData<Boolean> = closeDrawerLiveData
    private val openDrawerLiveData = SingleLiveEvent<Boolean>()
    fun getOpenDrawerLiveData(): LiveData<Boolean> = openDrawerLiveData
    private val onLoginLiveData = SingleLiveEvent<Boolean>()
    fun getOnLoginLiveData(): LiveData<Boolean> = onLoginLiveData
    private val onLogoutLiveData = SingleLiveEvent<Boolean>()
    fun getOnLogoutLiveData(): LiveData<Boolean> = onLogoutLiveData
    private val onSelectedThreeWordAddressLiveData = SingleLiveEvent<String>()
    fun getOnSelectedThreeWordAddressLiveData(): LiveData<String> = onSelectedThreeWordAddressLiveData


    private val actionPanelAnimateExpandedLiveData = SingleLiveEvent<Boolean>()
    val onAnimateActionPanelExpandedLiveData: LiveData<Boolean>
        get() = actionPanelAnimateExpandedLiveData
    private val actionPanelAnimateCollapsedLiveData = SingleLiveEvent<Boolean>()
    val onAnimateActionPanelCollapsedLiveData: LiveData<Boolean>
        get() = actionPanelAnimateCollapsedLiveData
    private val actionPanelImportantForAccessibilityLiveData = SingleLiveEvent<Boolean>()
    val onActionPanelImportantForAccessibilityLiveData: LiveData<Boolean>
        get() = actionPanelImportantForAccessibilityLiveData
    private val actionPanelShouldAnimateSaveButtonLiveData = SingleLiveEvent<Boolean>()
    val onActionPanelShouldAnimateSaveButtonLiveData: LiveData<Boolean>
        get() = actionPanelShouldAnimateSaveButtonLiveData

    val showDefaultW3wWarningLiveData = SingleLiveEvent<ActionPanelButtonType>()

    // Exposes the provider's own LiveData without copying it; this class never writes to it.
    val defaultNearestLocationLiveData: LiveData<DefaultNearestLocationUiModel>
        get() = nearestLocationProvider.defaultNearestLocationLiveData

    // The callout sequence runs in this order. A MAP_DRAW_CALLOUT_LINE action fires
    // triggerCalloutLiveData, and the view answers through handleCalloutLine, which fills
    // drawCalloutLiveData (null clears it). Next comes onCalloutAnimationFinished, which either
    // requests the underline or finishes. Finally onUnderlineAnimationFinished posts
    // underlineAnimationFinishedLiveData and reports squareCalloutLineDrawFinished to the model.
    val triggerCalloutLiveData = SingleLiveEvent<Boolean>()
    val drawCalloutLiveData = MutableLiveData<CalloutInfo?>()
    val drawUnderlineLiveData = MutableLiveData<Boolean>()
    val underlineAnimationFinishedLiveData = SingleLiveEvent<Boolean>()
    val lineColorChangedLiveData = SingleLiveEvent<Int>()

    // Must run before any other model-driven entry point. It builds the initial LoadState, creates
    // the model on the first call only, replays the model's current actions on every call, and
    // registers the logout callback.
    fun onInit(
        hasInternet: Boolean,
        locationStatus: LocationStatus,
        favouritesListName: String,
        data: Uri?
    ) {
        // The arguments are positional, in this order: login state, offline flag (inverted from
        // hasInternet, so no connection gives true), location permission, onboarding requirement,
        // two preference flags, an initial button and a number. For example, when approximate
        // location is enabled the status is APPROVED, even though precise location may be off.
        val loadState = LoadState(
            isUserLoggedIn(),
            !hasInternet,
            if (isApproximateLocationEnabled(locationStatus)) LocationPermissionStatus.APPROVED else LocationPermissionStatus.DENIED,
            checkOnboardingRequiredState(),
            prefsManager.didShowCongratulationsPopup,
            prefsManager.didNavigate,
            SHARE,
            19.0
        )

        // A null Uri leaves the flag false. The flag must be set before handleOnInitOnboarding and
        // before any carousel action is handled, because handleShouldShowCarouselView reads it.
        isFromRichContentDeeplink = data?.let { isRickContentDeeplink(it) } ?: false
        handleOnInitOnboarding()
        mapState.setLocationStatus(locationStatus)

        // The guard makes repeated onInit calls reuse the existing model and its delegate instead
        // of replacing them. Languages are set before the delegate is attached.
        if (mapModel == null) {
            MapModel.newCoreMapModel(loadState).let { model ->
                setLanguages(model)
                // The model calls back through this object. It uses it to resolve saved places, to
                // ask which languages are available, to convert between coordinates, three word
                // addresses and bounding boxes through the SDK, and to push extra actions.
                model.setDelegate(object : MapModelDelegate {
                    // Looks up the saved place for the square in the given language and list, then
                    // posts the selection with the saved note as its label. It stores the saved
                    // place in mapState (null clears it) and stores an address. It returns the
                    // saved place, which may be null.
                    override fun mapModelSavedPlace(
                        position: Coordinates,
                        language: String,
                        listId: String?
                    ): SavedPlace? {
                        log("mapModelSavedPlace $position $language")
                        val latLngLocation = Position(position.lat, position.lng)
                        val savedPlace =
                            getSavedPlaceByLanguage(latLngLocation, language, listId)
                        selectLocation(position, language, savedPlace?.note)
                        mapState.setSelectedSavedLocation(savedPlace)
                        // The saved place's address comes first; the SDK reverse geocode runs only
                        // when there is no saved place or it has no address.
                        val address = savedPlace?.address
                            ?: sdkInstance.reverseGeocode(
                                position.lat,
                                position.lng,
                                language
                            )
                        mapState.setThreeWordAddress(address)
                        return savedPlace
                    }

                    // Lets the model push actions outside the return value of a direct call. They
                    // go through the same handleActions dispatch.
                    override fun mapModelRunActions(actions: List<com.elnevia.mapmodel.MapModelAction>) {
                        handleActions(actions)
                    }

                    override fun mapModelIsLanguageSaved(language: String): Boolean {
                        return sdkInstance.isLanguageAvailable(language)
                    }

                    override fun mapModelConvertTo3wa(position: Coordinates, language: String): String? {
                        return sdkInstance.reverseGeocodeWithError(position.lat, position.lng, language)
                    }

                    // A failed forward geocode gives null, which is passed on to the model
                    // unchanged.
                    override fun mapModelConvertToCoordinates(address: String): Coordinates? {
                        val latlng = sdkInstance.forwardGeocodeWithError(address)
                        return latlng?.let { Coordinates(it.lat, latlng.lng) }
                    }

                    override fun mapModelBoundingBox(position: Coordinates): BoundingBox? {
                        val sdkBoundingBox = sdkInstance.boundingBox(LatLng(position.lat, position.lng))
                        val sw = sdkBoundingBox.sw
                        val ne = sdkBoundingBox.ne
                        // Both corners must be present. A box with a null south-west or north-east
                        // corner becomes null instead of a partial BoundingBox.
                        return if (sw != null && ne != null) BoundingBox(Coordinates(sw.lat, sw.lng), Coordinates(ne.lat, ne.lng)) else null
                    }


                })
                mapModel = model
            }
        }
        // Runs whether or not the model was just created, so observers re-created with the screen
        // receive the model's current state again.
        handleActions(mapModel?.actions())
        checkLiteAppUpdatesNeeded(favouritesListName)
        // Registers handleOnLogout to run when the preferences report that the user was removed.
        // This is the only path in this class that reaches handleOnLogout.
        prefsManager.setOnUserRemovedCallback {
            handleOnLogout()
        }
    }

    // Stores the watch node that has the app, or null when none has it, and then checks whether
    // the install prompt is due.
    fun onWearNodeUpdated(node: Node?) {
        connectedNodeWithApp = node
        checkIfNeedToShowPromptAfter3Sessions()
    }

    // A null or empty node list resets the session counter to 0. The prompt therefore needs three
    // sessions counted again after a watch is connected.
    fun onWearNodesUpdated(nodes: List<Node>?) {
        allConnectedNodes = nodes
        if (nodes.isNullOrEmpty()) {
            prefsManager.appOpenSessions = 0
        }
    }

    // Counts app sessions only while the wear popup has never been shown. Once it has been shown,
    // the counter stops growing.
    fun checkWearOsStartCounter() {
        if (!prefsManager.didShowWearOsPopup) {
            prefsManager.appOpenSessions = prefsManager.appOpenSessions + 1
        }
    }

    // All three conditions must hold: popup not yet shown, at least one connected node, and three
    // or more sessions. For example, with appOpenSessions = 3, one connected watch and
    // connectedNodeWithApp still null, the prompt is posted.
    private fun checkIfNeedToShowPromptAfter3Sessions() {
        if (prefsManager.didShowWearOsPopup) return
        if (allConnectedNodes?.isNotEmpty() == true && prefsManager.appOpenSessions >= 3) {
            checkIfWearAppInstalled()
        }
    }

    // Posts the prompt whenever a node list has been reported (even an empty one) and no node with
    // the app is known. It does not check the session count or the popup flag itself.
    fun checkIfWearAppInstalled() {
        if (allConnectedNodes != null && connectedNodeWithApp == null) {
            wearOsPromptLiveData.postValue(true)
        }
    }

    // Order matters. The reduced-sync preference is read and cleared at once, so it affects only
    // this one resume, before it is passed to the action panel and used to skip the refresh.
    fun onResume() {
        setAirshipId()
        val isReducedSync = prefsManager.isPostSignupSyncInMainScreen
        prefsManager.isPostSignupSyncInMainScreen = false
        onResumeActionPanel(isReducedSync)
        checkLanguages()

        // The notifications and pending-data refresh is skipped while onboarding runs and on the
        // resume right after a post-signup sync.
        if (!isOnboardingRunning() && !isReducedSync) {
            refreshNotificationsAndPendingData(viewModelScope)
        }

        // Ensure that selected cell is redrawn after other activity closes
        // Do this only if onboarding is not running, it'll be handled in onboarding callbacks
        if (selectCellIfNeeded && !mapState.isInitialSelectedPosition && !isOnboardingRunning()) {
            // Reselects the stored square after another activity closes, so the cell is drawn
            // again. It is skipped when the position is still the initial one, during onboarding,
            // and when a search result has just cleared selectCellIfNeeded.
            mapModelSelectSquare(mapState.selectedPosition.toCoordinates())
        }

        // Re-armed on every resume, so clearing it in onSearchBarDidReturnResult suppresses only
        // the next reselection.
        selectCellIfNeeded = true
        // If a photos flow is pending, this either switches the screen to photo UI or, when the
        // flow is cancelled, restores the default map state. Search icons are shown again only
        // outside onboarding.
        photosFlowManager.setPhotosFlowUiIfNeeded(
            shouldFinishAfterGallerySend = false,
            onPhotosFlowStarted = {
                onShowPhotoUi(it)
            },

            onPhotosFlowCanceled = {
                defaultMapStateLiveData.value = true
                if (!isOnboardingRunning()) {
                    handleSearchViewIcons(true)
                }
            }
        )

        checkCompassSaveAction()

    }

    // changeSecondaryLanguageCode returns whether the stored secondary language differs. Only then
    // are the languages pushed to the model again, which avoids resetting it on every resume.
    private fun checkLanguages() {
        val isSidDifferent =
            languagePresenter.changeSecondaryLanguageCode(W3wSDKModel.secondaryLanguageCode(prefsManager))
        if (isSidDifferent) {
            mapModel?.let {
                setLanguages(it)
            }
        }
    }

    private fun setLanguages(it: MapModel) {
        it.setLanguages(
            languagePresenter.primaryOrDefaultLanguageCode,
            languagePresenter.secondaryLanguageCode
        )
    }

    // A one-shot request stored in preferences. It presses SAVE through the normal button path,
    // including the default-location warning check, and then clears the flag.
    private fun checkCompassSaveAction() {
        if (prefsManager.compassSaveAddress) {
            handleActionPanelButtonClicked(SAVE)
            prefsManager.compassSaveAddress = false
        }
    }

    // Sets the flag that startOnboardingWhenMapIsReady waits on. The notifications permission
    // check is skipped while onboarding runs; onCarouselDismissed posts it later when onboarding
    // is required.
    fun onMapReady() {
        isMapReady = true
        onMapReadyLiveData.postValue(true)
        if (!isOnboardingRunning()) {
            checkNotificationsPermissionLiveData.postValue(true)
        }
    }

    // Prepares the map for the photo UI. It shows the search icons, clears the callout line and
    // hides the accuracy banner, and then posts whether the photo UI opens in edit mode.
    private fun onShowPhotoUi(isEditMode: Boolean) {
        handleSearchViewIcons(true)
        handleClearCalloutLine()
        hideAccuracyBanner()
        showPhotosLayoutLiveData.postValue(isEditMode)
    }

    // Both the manager's login flag and a non-null auth token are required; a logged-in user
    // without a token counts as logged out.
    private fun isUserLoggedIn(): Boolean =
        userManager.isUserLoggedIn && userManager.user?.authToken != null

    fun onZoomChanged(zoom: Double) {
        handleActions(mapModel?.mapZoomLevelChanged(zoom))
    }

    fun handleOnMapSwitchedToSatellite() {
        handleActions(mapModel?.mapSwitchedToSattelite())
    }

    // Checks the cases in this order. If location is on but permission is denied or only
    // approximate, it opens advanced settings. If location is off, it logs the event and shows the
    // location prompt. If location is on, permitted and precise, it does nothing.
    fun handleGeoLocateWhenLocationUnavailable(locationStatus: LocationStatus) {
        if (isLocationEnabled(locationStatus)
            && (isLocationPermissionDenied(locationStatus) || isApproximateLocation(locationStatus))
        ) {
            // Need to enable precise location
            handlePreciseLocationDisabled()
        } else if (!isLocationEnabled(locationStatus)) {
            handleLocationPrompt()
        }
    }

    private fun handlePreciseLocationDisabled() {
        openAdvancedSettingsLiveData.postValue(true)
    }

    private fun handleLocationPrompt() {
        logMyLocationNoServiceEvent()
        showLocationPromptLiveData.postValue(true)
    }

    // Actions run in list order and each may post events or change mapState. A null list, from a
    // missing model or a model method that returned null, does nothing.
    private fun handleActions(actions: List<com.elnevia.mapmodel.MapModelAction>?) {
        log("handleActions: $actions")
        actions?.forEach { action -> handleAction(action) }
    }

    // Maps each action type to a handler. Types not listed here are ignored because the `when` has
    // no else branch. Lite and enterprise builds skip hiding the carousel, the v2 onboarding state
    // and hiding the search buttons.
    private fun handleAction(action: com.elnevia.mapmodel.MapModelAction) {
        when (action.type) {
            LOCATION_HIDE_BANNER -> hideLocationBanner()
            LOCATION_SHOW_BANNER -> showLocationBanner()
            OFFLINE_HIDE_BANNER -> hideOfflineBanner()
            OFFLINE_SHOW_BANNER -> showOfflineBanner()
            ONBOARDING_SHOW_CAROUSEL -> { handleShouldShowCarouselView(true) }
            ONBOARDING_HIDE_CAROUSEL -> { if (!isLiteOrEnterpriseApp()) handleShouldShowCarouselView(false) }
            ONBOARDING_V2_STATE -> {
                if (!isLiteOrEnterpriseApp()) {
                    handleAirshipScreen(AirshipScreen.CAROUSEL, onboardingState = action.onboardingState)
                    handleShowOnboarding(action.onboardingState)
                }
            }
            MAP_DRAW_CALLOUT_LINE -> {
                Log.d("MainViewModelNew", "onb line 1494: handleActions() -> handleDrawCalloutLine()")
                triggerCalloutLine()
            }
            SEARCH_VIEW_THREE_WORD_ADDRESS -> handleSearchViewThreeWordAddress(action.geocodeResult)
            SEARCH_VIEW_SHOW_BUTTONS -> handleSearchViewIcons(true)
            SEARCH_VIEW_HIDE_BUTTONS -> { if (!isLiteOrEnterpriseApp()) handleSearchViewIcons(false) }
            SEARCH_VIEW_LOADING -> handleSearchViewLoading()
            SEARCH_START -> handleSearchStart(action.searchBarButtonType)

            ACTION_PANEL_BUTTONS -> handleActionPanelButtons(action.buttons)
            ACTION_PANEL_HIDE -> hideActionPanelAnimated(false)
            ACTION_PANEL_LOGIN -> handleGoToLoginReminder()
            ACTION_PANEL_REMOVE_SAVED_ADDRESS -> handleRemoveSavedAddress(action.geocodeResult)
            // The confirmation handler gets the current selected position from mapState, not a
            // position carried by the action.
            MapActionType.ACTION_PANEL_REMOVE_SAVED_CONFIRMATION -> onRemoveSaveAddressConfirmation()
            MapActionType.ACTION_PANEL_SAVE_ADDRESS_TO_LIST -> handleSaveAddressToList(
                action.geocodeResult,
                action.lists
            )

            // After the save, the delegate calls back with coordinates, and the square is
            // reselected so the action panel reflects its new saved state.
            MapActionType.ACTION_PANEL_SAVE_ADDRESS_TO_DEFAULT_LIST -> handleSaveAddressToDefaultList(
                action.geocodeResult,
            ) {
                mapModelSelectSquare(it)
            }

            MapActionType.ACTION_PANEL_SHOW_USAGE_CONGRATS -> {
                handleShowUsageCongrats()
            }
            ACTION_PANEL_SHARE -> handleShareLocation(action.geocodeResult)
            ACTION_PANEL_NAVIGATE -> handleNavigateToLocation(action.geocodeResult)
            ACTION_PANEL_PHOTO -> handleOnPhotoModeSelected()

            NOTE_SHOW_PANEL_VIEW -> handleShowNotePanelView(action.note, action.geocodeResult)
            NOTE_HIDE_PANEL_VIEW -> hideActionPanelLabelView()
            // The note editor receives both the action's note and the saved location currently in
            // mapState, which may be null.
            NOTE_SHOW_EDIT_VIEW -> handleOpenAddNoteScreen(
                action.note,
                mapState.selectedSavedLocation
            )

            // Both note actions share handleAssignNoteToAddress. The removal call leaves the note
            // argument out, and both reselect the square and focus its list on success.
            NOTE_ASSIGN_TO_ADDRESS -> {
                handleAssignNoteToAddress(action.geocodeResult, action.note, onSuccess = {
                    onNoteAssigned(it)
                })
            }

            NOTE_REMOVE_FROM_ADDRESS -> {
                handleAssignNoteToAddress(action.geocodeResult, onSuccess = {
                    onNoteAssigned(it)
                })
            }
            // A selection with a geocode result is still dropped while onboarding runs, so the
            // onboarding steps control the map.
            MAP_SELECT_CELL -> {
                action.geocodeResult?.let {
                    if (!isOnboardingRunning()) {
                        handleMapSelectedCell(action.geocodeResult)
                    }
                }
            }
            // Moves the camera to the result's position at the zoom currently stored in mapState.
            MAP_MOVE_TO_POSITION -> {
                action.geocodeResult?.let { geocodeResult ->
                    handleMoveToPosition(geocodeResult.position.toLatLngLocation())
                }
            }
            BTL_SHOW_PANEL_VIEW -> {
                toggleBackToListVisibility(true)
            }
            // Hiding back-to-list also reports the map screen to Airship, unless onboarding is
            // running.
            BTL_HIDE_PANEL_VIEW -> {
                toggleBackToListVisibility(false)
                checkTrackAirshipMapScreen()
            }

        }
    }

    fun handleOnBackPressed() {
        onBackPressedLiveData.postValue(true)
    }

    // Clears any list focus before selecting, so the model does not keep a stale focused list. It
    // then dismisses a pending removal confirmation and highlights SHARE.
    fun onSquareSelected(
        location: LatLngLocation,
        zoom: Double
    ) {
        hideBackToList()
        mapModelSelectSquare(Coordinates(location.latitude, location.longitude), zoom)
        hideRemoveSavedAddressConfirmation()
        handleActionPanelHighlightButton(SHARE)
    }

    // Does nothing when the deep link address is null. The secondary address is looked up only
    // when a secondary language is set; otherwise it is null.
    fun setDeepLinkAddress(location: LatLngLocation, deepLinkAddress: String?) {
        deepLinkAddress?.let {
            val sa =
                languagePresenter.secondaryLanguageCode?.let { l ->
                    sdkInstance.reverseGeocodeWithError(
                        location.latitude,
                        location.longitude, l
                    )
                }

            searchViewTextLiveData.postValue(
                SearchViewText(
                    primaryAddress = deepLinkAddress,
                    secondaryAddress = sa
                )
            )
        }

    }

    // Reselects the square so the note change is drawn, then focuses the list of the selected
    // saved place; that id is null when no saved place is selected.
    private fun onNoteAssigned(coordinates: Coordinates) {
        mapModelSelectSquare(coordinates)
        handleActions(mapModel?.actionPanelFocusOnList(mapState.selectedSavedLocation?.id))
    }

    private fun onRemoveSaveAddressConfirmation() {
        handleRemoveSavedAddressConfirmation(mapState.selectedPosition)
        hideBackToList()
    }

    // The default zoom is read from mapState on each call, so callers that leave zoom out use
    // whatever level was last stored.
    private fun mapModelSelectSquare(
        coordinates: Coordinates,
        zoom: Double = mapState.mapZoomLevel,
    ) {
        handleActions(mapModel?.squareDidSelect(coordinates, zoom))
    }

    fun onMapLongClick(zoom: Double) {
        handleActions(mapModel?.mapDidLongTap(zoom))
    }

    // With a screen reader on, a long press selects the square directly instead of going to the
    // model's long-tap path, and then requests accessibility focus for the search bar.
    fun onMapLongClickWithScreenReaderOn(location: LatLngLocation, zoom: Double) {
        onSquareSelected(location, zoom)
        requestSearchBarAccessibilityLiveData.postValue(true)
    }

    private fun handleMoveToPosition(
        location: LatLngLocation,
        zoomLevel: Double = mapState.mapZoomLevel
    ) {
        onMoveToLocationAndZoomLiveData.value = Pair(location, zoomLevel)
    }

    // Moves the camera and selects the square. The move uses zoomLevel, but the selection uses
    // mapState's stored zoom.
    fun handleSelectAndMoveToPosition(
        location: LatLngLocation,
        zoomLevel: Double = mapState.mapZoomLevel
    ) {
        handleMoveToPosition(location, zoomLevel)
        mapModelSelectSquare(Coordinates(location.latitude, location.longitude))
    }

    private fun handleMapSelectedCell(geocodeResult: GeocodeResult) {
        log("handleMapSelectedCell")
        selectLocation(geocodeResult.position, geocodeResult.language, geocodeResult.note)
    }

    // Wraps the coordinates in a Position with the language and optional label, and posts it to
    // the selected-location channel.
    private fun selectLocation(position: Coordinates, lang: String, label: String?) {
        val selectedSquare = Position(position.lat, position.lng)
        val selectedLocationInfo = SelectedLocationInfo(selectedSquare, lang, label)
        selectedLocationInfoActionLiveData.postValue(selectedLocationInfo)
    }

    // Rich content suppresses both showing and hiding. A hide request has effect only while
    // onboarding runs: it then disables gestures, hides the callout line and the carousel, and
    // collapses the action panel.
    private fun handleShouldShowCarouselView(shouldShow: Boolean) {
        if (isFromRichContentDeeplink) return
        if (shouldShow) {
            shouldShowCarouselViewLiveData.postValue(true)
        } else if (isOnboardingRunning()) {
            disableMapGestures()
            hideCalloutLine()
            shouldShowCarouselViewLiveData.postValue(false)
            actionPanelAnimateCollapsedLiveData.postValue(true)
        }
    }

    fun hideCalloutLine() {
        hideCalloutLineLiveData.postValue(true)
    }

    fun triggerCalloutLine() {
        triggerCalloutLiveData.postValue(true)
    }

    fun onActionPanelTranslationAnimated(height: Int) {
        actionPanelTranslationAnimatedLiveData.postValue(height)
    }

    fun onActionPanelTranslationChanged(height: Int) {
        actionPanelTranslationChangedLiveData.postValue(height)
    }

    fun handleGoToLogin() {
        goToLoginLiveData.value = true
    }

    // The event's value is the camera permanent-denial flag, not a plain true, so the view can
    // tell a blocked permission from a normal request.
    fun handleOnPhotoModeSelected(isDeepLink: Boolean = false) {
        isPhotoDeepLink = isDeepLink
        onPhotoModeLiveData.value = isCameraPermissionPermanentlyDenied
    }

    private fun openPhotos() {
        openPhotosLiveData.postValue(true)
    }

    fun toggleAccessibility(isEnabled: Boolean) {
        toggleAccessibilityLiveData.postValue(isEnabled)
    }

    // The choice depends on OCR versus photos and on that flow's tip preference. For example, an
    // OCR grant with shouldShowScanTip true disables accessibility and gestures and shows the tip
    // with no request function, so continuing from it clears the preference and starts OCR search.
    fun onCameraPermissionGranted(isOCRPermissionRequest: Boolean) {
        this.isOCRPermissionRequest = isOCRPermissionRequest
        if (isOCRPermissionRequest) {
            if (prefsManager.shouldShowScanTip) {
                toggleAccessibility(false)
                disableMapGestures()
                showOcrFeatureTipLayout(null)
            } else {
                onSearchBarOcrButtonPressed()
            }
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

    // If the tip preference is false, it is set back to true before the permission is requested. A
    // later denial therefore shows the tip first. If the preference is true, the tip is shown and
    // keeps the request function so it can be used after the tip.
    fun onCameraPermissionDenied(
        isOCRPermissionRequest: Boolean,
        askCameraPermission: () -> Unit
    ) {
        this.isOCRPermissionRequest = isOCRPermissionRequest
        if (isOCRPermissionRequest) {
            if (prefsManager.shouldShowScanTip) {
                toggleAccessibility(false)
                disableMapGestures()
                showOcrFeatureTipLayout(askCameraPermission)
            } else {
                prefsManager.shouldShowScanTip = true
                askCameraPermission.invoke()
            }
        } else {
            if (prefsManager.shouldShowStartPhotosTip) {
                toggleAccessibility(false)
                disableMapGestures()
                showPhotoFeatureTipLayout(askCameraPermission)
            } else {
                prefsManager.shouldShowStartPhotosTip = true
                askCameraPermission()
            }
        }
    }

    // The continue callback clears shouldShowScanTip only when no permission request is pending.
    // With a request function it asks for the permission and leaves the preference unchanged.
    private fun showOcrFeatureTipLayout(askCameraPermission: (() -> Unit)?) {
        featureOcrModeLiveData.value = Pair(
            {
                toggleAccessibility(true)
                enableMapGestures()
            },
            {
                toggleAccessibility(true)
                enableMapGestures()
                if (askCameraPermission != null) {
                    askCameraPermission()
                } else {
                    prefsManager.shouldShowScanTip = false
                    onSearchBarOcrButtonPressed()
                }
            }
        )
    }

    // Unlike the OCR tip, this single callback always clears shouldShowStartPhotosTip. It then
    // either requests the camera permission or opens photos.
    private fun showPhotoFeatureTipLayout(askCameraPermission: (() -> Unit)?) {
        featurePhotoModeLiveData.value = {
            toggleAccessibility(true)
            enableMapGestures()
            prefsManager.shouldShowStartPhotosTip = false
            if (askCameraPermission != null) {
                askCameraPermission()
            } else {
                openPhotos()
            }
        }
    }

    // A false rationale result is recorded as a permanent denial; true leaves the flag as it was.
    private fun handleCameraPermissionPermanentlyDenied(shouldShowPermissionRationale: Boolean) {
        if (!shouldShowPermissionRationale) {
            isCameraPermissionPermanentlyDenied = true
        }
    }

    private fun handleAudioPermissionPermanentlyDenied(shouldShowPermissionRationale: Boolean) {
        if (!shouldShowPermissionRationale) {
            isAudioPermissionPermanentlyDenied = true
        }
    }

    // Request code 100 is handled as the camera permission and 101 as the record-audio permission;
    // any other code is ignored. A camera grant resumes OCR or photos according to
    // isOCRPermissionRequest. An audio grant disables accessibility and starts voice search.
    fun handleOnRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                onPermissionsResultLiveData.value = PermissionsResultData(
                    permission = Manifest.permission.CAMERA,
                    grantResults = grantResults,
                    onAllPermissionGranted = {
                        if (isOCRPermissionRequest) {
                            onSearchBarOcrButtonPressed()
                        } else {
                            openPhotos()
                        }
                    },
                    shouldShowPermissionRationale = {
                        handleCameraPermissionPermanentlyDenied(it)
                    }
                )
            }
            101 -> {
                onPermissionsResultLiveData.value = PermissionsResultData(
                    permission = Manifest.permission.RECORD_AUDIO,
                    grantResults = grantResults,
                    onAllPermissionGranted = {
                        toggleAccessibility(false)
                        onSearchBarVoiceButtonPressed()
                    },
                    shouldShowPermissionRationale = {
                        handleAudioPermissionPermanentlyDenied(it)
                    }
                )
            }
        }
    }

    fun onPhotoTipDismissed() {
        toggleAccessibility(true)
        prefsManager.shouldShowStartPhotosTip = false
    }

    fun handleGoToEditAccount() {
        goToEditAccountLiveData.value = true
    }

    fun handleGoToSignUp() {
        goToSignUpLiveData.value = true
    }

    fun handleOnMyLocationClick() {
        onMyLocationClickLiveData.value = true
    }

    fun handleOrientCamera() {
        mapOrientCameraLiveData.value = true
    }

    fun handleGoToLoginReminder() {
        goToLoginReminderLiveData.value = true
    }

    // Both map buttons get the same visibility constant. The action panel is shown only for
    // View.VISIBLE, so INVISIBLE and GONE both hide it.
    fun setMapButtonsAndActionPanelVisibility(visibility: Int) {
        currentLocationVisibilityLiveData.value = visibility
        mapTypeVisibilityLiveData.value = visibility
        setActionPanelVisibility(visibility == View.VISIBLE)
    }

    private fun handleMapOnOnboardingDismissed(hasThreeWordAddress: Boolean) {
        mapOnOnboardingDismissedLiveData.value = hasThreeWordAddress
    }

    fun enableMapGestures() {
        enableMapGesturesLiveData.value = true
    }

    fun disableMapGestures() {
        enableMapGesturesLiveData.value = false
    }

    // Lets the model remove the selected address and dispatches its actions first, then dismisses
    // the confirmation.
    fun onDeleteLocationConfirmed() {
        handleActions(mapModel?.actionPanelRemoveSelected3wa())
        hideRemoveSavedAddressConfirmation()
    }

    // Reads aloud only when mapState holds a three word address. The geocode result comes from the
    // first action of a SAVE press on the model. Those actions are not passed to handleActions
    // here.
    fun onReadAloudButtonPressed() {
        val readAloudData = getReadAloudData()
        val readAloudGeocodeResult = readAloudData.geocodeResult
        mapState.threeWordAddress?.let { threeWordAddress ->
            processReadAloudInfo(
                readAloudGeocodeResult,
                threeWordAddress
            )
        }
    }

    fun onNewLocationLabel(label: String) {
        handleActions(mapModel?.actionPanelDidAddNote(label))
    }

    // When there is no model, a bare ACTION_PANEL_BUTTONS action is used instead, so the result is
    // never null.
    private fun getReadAloudData() =
        mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE)?.get(0)
            ?: com.elnevia.mapmodel.MapModelAction(ACTION_PANEL_BUTTONS)

    fun handleOnMapTypeChanged(isMapNormal: Boolean) {
        onMapTypeChangedLiveData.value = isMapNormal
    }

    // Hides the recall image and the accuracy banner at once. It then starts onboarding in
    // viewModelScope, so the work is cancelled if the view model is cleared.
    fun handleTutorialSelectedLiveData(isCarouselSkipped: Boolean = false) {
        recallImageViewVisibilityLiveData.value = View.INVISIBLE
        hideAccuracyBanner()
        viewModelScope.launch {
            startOnboardingWhenMapIsReady(isCarouselSkipped)
        }
    }

    // Marks onboarding as running (except in lite or enterprise builds) before waiting. Other
    // handlers therefore already treat the screen as onboarding. It checks isMapReady off the main
    // thread and switches back to Dispatchers.Main to start.
    private suspend fun startOnboardingWhenMapIsReady(isCarouselSkipped: Boolean) {
        if (!isLiteOrEnterpriseApp()) {
            setIsOnboardingRunning(true)
        }
        withContext(Dispatchers.Default) {
            while (!isMapReady) {
                // waiting for map to get ready
            }
            withContext(Dispatchers.Main) {
                handleOnStartOnboarding(isCarouselSkipped)
            }
        }
    }

    // Does nothing and returns null when no user location is stored; the pair's first value is the
    // latitude and the second the longitude. A skipped carousel is dismissed right after
    // onboardingStart, before the camera moves to the user and the cell is deselected.
    fun handleOnStartOnboarding(isCarouselSkipped: Boolean) =
        prefsManager.currentUserLocation?.run {
            val userLocation = LatLngLocation(first, second)
            if (!isLiteOrEnterpriseApp()) {
                setIsOnboardingRunning(true)
                setIsCarouselSkipped(isCarouselSkipped)
                handleClearCalloutLine()
                handleClearUnderline()
            }
            handleActions(mapModel?.onboardingStart())
            if (isCarouselSkipped) {
                onCarouselDismissed()
            }
            handleMoveToPosition(userLocation, 20.0)
            deselectCellLiveData.postValue(true)
            handleClearUnderline()
            hideRemoveSavedAddressConfirmation()
            if (!isLiteOrEnterpriseApp()) {
                logOnboardingStartEvent()
            }
        }

    fun handleActionsOnboardingStop() {
        handleActions(mapModel?.onboardingStop())
    }

    fun handleOnOnboardingSkipStep() {
        handleActions(mapModel?.onboardingSkippedStep())
    }

    fun hideBackToList() {
        handleActions(mapModel?.actionPanelClearFocusList())
    }

    private fun checkTrackAirshipMapScreen() {
        if (!isOnboardingRunning()) {
            AirshipScreenManager.trackScreen(AirshipScreen.MAP)
        }
    }

    // The local onboarding state is dismissed before the model is told to stop. Then the
    // save-button animation is turned off, SHARE is highlighted and the screen is told whether an
    // address exists.
    fun handleOnboardingDismissed(hasThreeWordAddress: Boolean) {
        handleOnOnboardingDismissed()
        handleActionsOnboardingStop()
        handleActionPanelShouldAnimateSaveButton(false)
        handleActionPanelHighlightButton(SHARE)
        handleMapOnOnboardingDismissed(hasThreeWordAddress)
    }

    // Hides any prompt views and logs the click before asking the view to open the drawer.
    fun handleHamburgerMenuClick() {
        hidePromptViews()
        analyticsHandler.logHamburgerMenuClickEvent()
        handleOpenDrawer()
    }

    fun handleCloseDrawerMenu() {
        closeDrawerLiveData.postValue(true)
    }

    fun onDrawerClosed() {
        analyticsHandler.logDrawerClosedEvent()
        onDrawerItemSelectedLiveData.postValue(true)
    }

    private fun handleOpenDrawer() {
        openDrawerLiveData.postValue(true)
    }

    // The callback is registered before the model is told about the login. When the saved place
    // appears, the current square is reselected, except when the position is still the initial
    // one.
    fun handleOnLogin() {
        setAppearSavedPlaceCallback {
            if (!mapState.isInitialSelectedPosition) {
                mapModelSelectSquare(mapState.selectedPosition.toCoordinates())
            }
        }
        onLoginLiveData.postValue(true)
        handleActions(mapModel?.didChangeLoginStatus(true))
    }

    fun performLogout() {
        onLogoutLiveData.postValue(true)
    }

    // Clears the action panel, notifications, access token and default list preferences, and marks
    // the registration token to be sent again. Only then does it tell the model the user is logged
    // out.
    private fun handleOnLogout() {
        actionPanelOnLogout()
        disableNotification()
        clearAccessToken()
        prefsManager.setDefaultListPrefs()
        prefsManager.resendRegistrationToken = true
        handleActions(mapModel?.didChangeLoginStatus(false))
    }

    fun handleOnSelectedThreeWordAddress(selectedThreeWordAddress: String) {
        onSelectedThreeWordAddressLiveData.value = selectedThreeWordAddress
    }


    // The model expects an offline flag, so the connectivity value is inverted. Its result is
    // converted with toList before dispatch.
    fun onConnectivityChanged(hasInternet: Boolean) {
        handleActions(mapModel?.didChangeOfflineStatus(!hasInternet)?.toList())
    }

    // Approved here requires location on and permission not denied, so approximate location also
    // counts as approved. The accuracy banner is hidden when location is precise or turned off.
    fun onLocationAvailabilityChanged(locationStatus: LocationStatus) {
        val locationPermissionStatus =
            if (isLocationEnabled(locationStatus) && !isLocationPermissionDenied(locationStatus)) {
                LocationPermissionStatus.APPROVED
            } else {
                LocationPermissionStatus.DENIED
            }
        handleActions(mapModel?.didChangeLocationPermissionStatus(locationPermissionStatus)?.toList())
        if (isPreciseLocation(locationStatus) || !isLocationEnabled(locationStatus)) {
            hideAccuracyBanner()
        }
    }

    // Runs only when both the accuracy location and the location status are known in mapState.
    fun checkGpsAccuracy() {
        val accuracyLocation = mapState.currentUserAccuracyLocation
        val locationStatus = mapState.locationStatus
        if (accuracyLocation != null && locationStatus != null) {
            handleGpsAccuracy(accuracyLocation.accuracy, isApproximateLocation(locationStatus))
        }
    }

    // Dismisses prompt views first. Then it either shows the default-location warning or sends the
    // button straight to the model.
    fun handleActionPanelButtonClicked(button: ActionPanelButtonType) {
        hidePromptViews()
        if (isDefaultW3wWarning(button)) {
            showDefaultW3wWarning(button)
        } else {
            handleActionPanelButtonPressedAction(button)
        }
    }

    // All three conditions must hold. For example, with the warning enabled and the selected
    // square on the default coordinates, SHARE shows the warning, while a button outside SHARE,
    // SAVE and NAVIGATE goes straight through.
    private fun isDefaultW3wWarning(buttonType: ActionPanelButtonType) =
        prefsManager.isDefaultW3wWarningEnabled
                && listOf(SHARE, SAVE, NAVIGATE).contains(buttonType)
                && isDefaultLocation()

    fun isDefaultLocation() =
        mapState.selectedPosition.let {
            defaultsProvider.isDefaultCoordinates(
                it.latitude,
                it.longitude
            )
        }

    private fun showDefaultW3wWarning(buttonType: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningShow(buttonType)
        showDefaultW3wWarningLiveData.postValue(buttonType)
    }

    // Choosing to use the default location logs the choice and then performs the original button
    // action. Going back only logs.
    fun onDefaultW3wWarningUseClick(buttonType: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningUse(buttonType)
        handleActionPanelButtonPressedAction(buttonType)
    }

    fun onDefaultW3wWarningBackClick(buttonType: ActionPanelButtonType) {
        analyticsHandler.logDefaultW3wWarningBack(buttonType)
    }

    // Dismisses onboarding before the model handles the press.
    fun handleActionPanelButtonPressedAction(button: ActionPanelButtonType) {
        handleDismissOnboarding()
        handleActions(mapModel?.actionPanelButtonPressed(button))
    }

    fun handleActionPanelImportantForAccessibility(enabled: Boolean) {
        actionPanelImportantForAccessibilityLiveData.postValue(enabled)
    }

    fun handleActionPanelShouldAnimateSaveButton(shouldAnimate: Boolean) {
        actionPanelShouldAnimateSaveButtonLiveData.postValue(shouldAnimate)
    }

    fun handleActionPanelHighlightButton(actionPanelButtonType: ActionPanelButtonType) {
        handleActions(mapModel?.actionPanelHighlightButton(actionPanelButtonType))
    }

    // A selected saved place that is shared blocks adding a note; the early return skips the model
    // call.
    fun handleActionPanelAddNoteClicked() {
        mapState.selectedSavedLocation?.run {
            if (isShared) return
        }
        handleActions(mapModel?.actionPanelAddNotePressed())
    }

    fun handleActionPanelDeleteNoteClicked() {
        handleActions(mapModel?.actionPanelRemoveNotePressed())
    }

    // An empty selection removes the address from all lists instead of saving it to none. In both
    // cases the square is reselected once the saved place updates.
    fun onChangeListsCompleted(selectedLists: List<String>) {
        setAppearSavedPlaceCallback {
            mapModelSelectSquare(mapState.selectedPosition.toCoordinates())
        }
        val actions = if (selectedLists.isEmpty())
            mapModel?.actionPanelRemoveSelected3wa()
        else mapModel?.actionPanelDidSelectSavedLocationLists(selectedLists)

        handleActions(actions)
    }

    // The model's follow-up actions are dispatched only when it returns a list.
    fun onUnderlineAnimationFinished() {
        underlineAnimationFinishedLiveData.postValue(true)
        mapModel?.squareCalloutLineDrawFinished()?.apply {
            handleActions(this)
        }
    }

    ///MAP model functions for map drawing callout line////////////
    fun handleCalloutLine(calloutInfo: CalloutInfo?) {
        drawCalloutLiveData.postValue(calloutInfo)
    }

    // The first time, the callout animation is followed by drawing the underline. If the underline
    // is already visible, the sequence finishes straight away.
    fun onCalloutAnimationFinished(isUnderlineVisible: Boolean) {
        if (!isUnderlineVisible) {
            handleDrawUnderline()
        } else {
            onUnderlineAnimationFinished()
        }
    }

    fun onLineColorChanged(lineColor: Int) {
        lineColorChangedLiveData.postValue(lineColor)
    }

    // Sends the stored user id to analytics only when one exists.
    private fun setAirshipId() = prefsManager.w3wUserID?.apply { analyticsProvider.setAirshipId(this) }

    private fun logMyLocationNoServiceEvent() {
        analyticsHandler.logMyLocationNoServiceEvent()
    }

    fun sendFirebaseRegistrationToken() {
        registrationTokenHandler.sendFirebaseRegistrationToken()
    }

    // Forwards the Uri to the deep-link delegate's overload with viewModelScope, so its work is
    // tied to this view model.
    fun checkIntentData(data: Uri) {
        Log.d("RichContentDebug", "MainViewModel > checkIntentData $data")
        checkIntentData(data, viewModelScope)
    }

    fun setSkeletonAnimationGone() {
        deepLinksDelegate.setSkeletonAnimationVisibility(View.GONE)
    }

    private fun handleClearCalloutLine() {
        drawCalloutLiveData.postValue(null)
    }

    private fun handleDrawUnderline() {
        drawUnderlineLiveData.postValue(true)
    }

    private fun handleClearUnderline() {
        drawUnderlineLiveData.postValue(false)
    }

    /////Dashboard////////////
    fun onAddressShared() {
        onDashboardItemCompleted("PREF_SHARE_3WA_COUNT")
        handleActions(mapModel?.squareDidShare())
    }

    fun onNavigatedToAddress() {
        onDashboardItemCompleted("PREF_NAVIGATE_3WA_COUNT")
        handleActions(mapModel?.squareDidNavigate(prefsManager.didNavigate))
        // After the navigation is reported to the model, the navigation prompt is shown as well.
        handleShowNavigationPrompt()
    }

    fun onPhotoShared() {
        onDashboardItemCompleted("PREF_SHARE_PHOTO_COUNT")
        handleActions(mapModel?.squareDidAssignToPhoto())
    }

    // Sends the SAVE press directly to the model, without the default-location warning or the
    // onboarding dismissal in handleActionPanelButtonClicked.
    fun handleNavPromptSave() {
        handleActions(mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE))
    }

    // Each prompt handler pairs the accessibility change with the matching gesture change, so the
    // map stays locked while a prompt is shown and is unlocked when it closes.
    fun onUsageCongratsShown() {
        // disable accessibility
        toggleAccessibility(false)
        disableMapGestures()
    }

    fun onUsageWearPromptShown() {
        // disable accessibility
        toggleAccessibility(false)
        disableMapGestures()
        logOpenWearPrompt()
    }

    fun onUsageCongratsConfirmed() {
        // enable accessibility
        toggleAccessibility(true)
        enableMapGestures()

        logViewDashboardCongratsEvent()
        openDashboard()
    }

    fun onUsageWearConfirmed() {
        // enable accessibility
        toggleAccessibility(true)
        enableMapGestures()
        logClickOpenWearPrompt()
    }

    fun onUsageCongratsClosed() {
        // enable accessibility
        toggleAccessibility(true)
        enableMapGestures()

        logViewDashboardCongratsCloseEvent()
    }

    fun onUsageWearClosed() {
        // enable accessibility
        toggleAccessibility(true)
        enableMapGestures()
        logDismissWearPrompt()
    }

    // Sets the rich-content flag and clears the deep link flag before the action is posted, so
    // observers see the updated state.
    fun handleRichContentAction(deepLinkValue: String) {
        setRichContentFlag(true)
        clearDeeplinkFlag()
        richContentActionLiveData.value = deepLinkValue
    }

    // With an onboarding state, the screen is tracked unless the state is V2_HIDE_OVERLAY, and
    // isNeedRemove is ignored. Without one, the screen is tracked with isNeedRemove.
    fun handleAirshipScreen(screen: AirshipScreen, isNeedRemove: Boolean = false, onboardingState: OnboardingState? = null) {
        if (onboardingState != null) {
            if (onboardingState != V2_HIDE_OVERLAY) {
                AirshipScreenManager.trackScreen(screen)
            }
        } else {
            AirshipScreenManager.trackScreen(screen, isNeedRemove)
        }
    }

    // Clears the suppression flag first. Otherwise handleShouldShowCarouselView would return early
    // and the carousel would stay hidden.
    fun onRichContentDismissed() {
        isFromRichContentDeeplink = false
        handleShouldShowCarouselView(prefsManager.isOnboardingRequired)
    }

    private fun clearDeeplinkFlag() =
        deepLinkAddressPresenter.clearDeeplinkFlag()

    // Flushes pending analytics events when the view model is destroyed.
    override fun onCleared() {
        super.onCleared()
        analyticsProvider.flushMixpanel()
    }

    fun logOpenSearchEvent() {
        analyticsHandler.logOpenSearchEvent()
    }

    fun logOpenOcrEvent() {
        analyticsHandler.logOpenOcrEvent()
    }

    private fun logOpenWearPrompt(){
        analyticsHandler.logOpenWearPromptEvent()
    }

    private fun logClickOpenWearPrompt(){
        analyticsHandler.logClickOpenWearPromptEvent()
    }

    private fun logDismissWearPrompt(){
        analyticsHandler.logDismissWearPromptEvent()
    }

    fun onNotificationsPermissionResult(isGranted: Boolean) {
        analyticsProvider.logNotificationsPermissionResult(isGranted)
    }

    private fun log(msg: String) {}

    fun onSearchBarPressed() {
        handleActions(mapModel?.searchBarPressed())
    }

    fun onSearchBarLongPressed() {
        handleSearchLongTap()
    }

    private fun onSearchBarOcrButtonPressed() {
        handleActions(mapModel?.searchBarButtonPressed(SearchBarButtonType.OCR))
    }

    fun onSearchBarVoiceButtonPressed() {
        handleActions(mapModel?.searchBarButtonPressed(SearchBarButtonType.VOICE))
    }

    // Starts from the default coordinates and replaces them with the current user location when it
    // is known. For example, with no location fix, the default coordinates are passed to
    // SearchBarResultData along with the bundle.
    fun handleSearchBarResult(bundle: Bundle) {
        val searchBarResultData = SearchBarResultData()
        var latitude = defaultsProvider.defaultLatitude
        var longitude = defaultsProvider.defaultLongitude
        mapState.currentUserLocation?.let {
            latitude = it.latitude
            longitude = it.longitude
        }
        searchBarResultData.updateData(latitude, longitude, bundle)
        onSearchBarDidReturnResult(searchBarResultData)
    }

    // Clears selectCellIfNeeded so the next onResume does not reselect the old square over the
    // search result. Nothing else happens unless both the model and a search result exist. The
    // zoom is stored before the model handles the result, and a listId of 0L means no list to
    // focus.
    private fun onSearchBarDidReturnResult(searchBarResultData: SearchBarResultData) {
        selectCellIfNeeded = false
        val model = mapModel
        val searchResult = createSearchBarResult(
            searchBarResultData.latitude,
            searchBarResultData.longitude,
            searchBarResultData.isFromSdk,
            searchBarResultData.placeName,
            searchBarResultData.language,
            searchBarResultData.threeWordAddress,
            searchBarResultData.listIdForSharedFlow
        )
        if (model != null && searchResult != null) {
            if (!isOnboardingRunning()) {
                handleSwitchToSatellitePrompt(searchBarResultData)
            }
            mapState.setZoomLevel(searchBarResultData.zoom)
            handleActions(model.searchBarDidReturnResult(searchResult, searchBarResultData.zoom))
            if (searchBarResultData.listId != 0L) {
                handleActions(model.actionPanelFocusOnList(searchBarResultData.listId.toString()))
            }
            enableMapGestures()
        }
    }

    // A non-empty language uses the path that accepts a known address and list id; otherwise only
    // coordinates are geocoded. An SDK result carries no place name, other results use the name or
    // an empty string. Any exception is logged and gives null.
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
            val geocodeResult = if (!language.isNullOrEmpty()) {
                mapModel?.createGeocodeResultWithLanguageAndKnownAddress(
                    Coordinates(latitude, longitude),
                    language,
                    threeWordAddress,
                    listId
                )
            } else {
                mapModel?.createGeocodeResult(Coordinates(latitude, longitude))
            }
            if (geocodeResult != null) {
                return if (isFromSdk) {
                    SearchResult(geocodeResult)
                } else {
                    SearchResult(placeName ?: "", geocodeResult)
                }
            }
        } catch (e: Exception) {
            Log.d("MainViewModelNew", e.message ?: "")
        }
        return null
    }

    fun onOnboardingPaused() {
        enableMapGestures()
        handleActions(mapModel?.onboardingSearchSkipped())
    }

    // Chooses the primary text in this order: the pending deep link address, then the saved
    // address when its language differs from the primary language, then the geocoded address. For
    // example, an address saved in the secondary language is shown as saved.
    private fun handleSearchViewThreeWordAddress(geocodeResult: GeocodeResult?) =
        geocodeResult?.run {
            val primaryAddress = if (deepLinkAddressPresenter.hasDeepLinkAddress()) {
                deepLinkAddressPresenter.deepLinkAddress
            } else if (savedAddressLanguage != null && savedAddressLanguage != languagePresenter.primaryLanguageCode) {
                savedAddress
            } else {
                address
            }
            searchViewTextLiveData.postValue(
                SearchViewText(
                    primaryAddress = primaryAddress,
                    secondaryAddress = secondaryAddress,
                    primaryAddressLanguage = savedAddressLanguage
                )
            )
        }

    private fun handleSearchViewLoading() {
        searchLoadingLiveData.postValue(true)
    }

    fun handleOcrClicked() {
        onSearchOcrModeLiveData.value = isCameraPermissionPermanentlyDenied
    }

    fun handleVoiceClicked() {
        onSearchVoiceModeLiveData.value = isAudioPermissionPermanentlyDenied
    }

    // The list always holds both icons. Visibility is set on the shared SCAN_ICON and VOICE_ICON
    // instances themselves, so observers must read each icon's visibility. The .value setter
    // requires the main thread.
    private fun handleSearchViewIcons(shouldShowIcons: Boolean) {
        val searchViewIcons = arrayListOf<SearchViewIcons>()
        searchViewIcons.add(SearchViewIcons.SCAN_ICON)
        searchViewIcons.add(SearchViewIcons.VOICE_ICON)

        if (shouldShowIcons) {
            SearchViewIcons.SCAN_ICON.setVisible(ocrSearchAvailability.isOcrSearchAvailable())
            SearchViewIcons.VOICE_ICON.setVisible(voiceSearchAvailability.isVoiceSearchAvailable())
        } else {
            SearchViewIcons.SCAN_ICON.setVisible(false)
            SearchViewIcons.VOICE_ICON.setVisible(false)
        }
        shouldShowSearchIconsLiveData.value = searchViewIcons
    }

    fun isVoiceSearchAvailable(): Boolean = voiceSearchAvailability.isVoiceSearchAvailable()

    // Hides onboarding first. OCR and voice open their own screens, while null or any other button
    // type opens the text search screen.
    private fun handleSearchStart(searchBarButtonType: SearchBarButtonType?) {
        handleHideOnboarding()
        when (searchBarButtonType) {
            SearchBarButtonType.OCR -> {
                openOcrScanScreenLiveData.postValue(true)
            }
            SearchBarButtonType.VOICE -> {
                openVoiceSearchScreenLiveData.postValue(true)
            }
            else -> {
                openSearchScreenLiveData.postValue(true)
            }
        }
    }

    // Uses the stored address, or reverse geocodes the selected position in the map language. If
    // the language check returns null, it posts false and copies nothing. Otherwise the address,
    // plus address details on a second line when enabled, is copied, logged and reported as true.
    // When no address is found at all, nothing is posted.
    private fun handleSearchLongTap() {
        (mapState.threeWordAddress ?: sdkInstance.reverseGeocode(
            mapState.selectedPosition.latitude,
            mapState.selectedPosition.longitude,
            sdkInstance.getMapLanguage()
        ))?.let { it ->
            LanguageUtils.checkForMongolianLatinAddress(it)
                ?.let { clippedAddress ->
                    val finalStringToCopy = StringBuilder(clippedAddress)
                    getSecondaryAddress(clippedAddress)?.let {
                        finalStringToCopy.append("\n$it")
                    }
                    clipboardUtils.copySearchToClipboard(finalStringToCopy.toString())
                    analyticsHandler.logCopyToClipboardEvent(finalStringToCopy.toString())
                    searchLongTapLiveData.postValue(true)
                } ?: searchLongTapLiveData.postValue(false)
        }
    }

    // Given the primary 3wa, returns a formatted string of the secondary address details (i.e. coordinates, nearest place, square size...)
    private fun getSecondaryAddress(primaryThreeWordAddress: String): String? {
        // Returns null when the display setting hides details, so the clipboard text is then only
        // the address.
        val displaySettingsOption = prefsManager.getDisplaySettingsOption()
        if (!addressDetailsUtils.shouldShowAddressDetails(displaySettingsOption)) {
            return null
        }

        return addressDetailsUtils.computeAddressDetailsLabel(
            lat = mapState.selectedPosition.latitude,
            lng = mapState.selectedPosition.longitude,
            primaryAddress = primaryThreeWordAddress,
            displaySettingsOption = displaySettingsOption,
            reversedLatLongOrder = prefsManager.reversedLatLngCoordinates,
        )
    }


    // Calls the delegate's overload, passing a callback that highlights the returned action panel
    // button through the model.
    fun handleDashboardResult(discoverFeature: DiscoverFeature) {
        handleDashboardResult(discoverFeature) {
            handleActionPanelHighlightButton(it)
        }
    }

    // Tells the model the carousel is gone. The notifications permission check that onMapReady
    // skips during onboarding is posted here when onboarding is still required.
    fun onCarouselDismissed() {
        handleActions(mapModel?.onboardingCarouselDismiss())
        // request notifications permission if needed
        if (prefsManager.isOnboardingRequired) {
            checkNotificationsPermissionLiveData.postValue(true)
        }
    }

    fun handleOnboardingAccessibilityStates(mapAccessibilityStates: MapAccessibilityStates?) {
        onbAccessibilityLiveData.value = mapAccessibilityStates
    }

}
