package com.elnevia.android.ui.main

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
import com.elnevia.android.utils.AddressDetailsUtils
import com.elnevia.android.utils.ClipboardUtils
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
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Each delegated interface forwards its calls to the injected Impl instance, so that instance's
 * state and this ViewModel's calls stay the same object.
 */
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
    private val trackProPostTrialFirstChargeUseCase: TrackProPostTrialFirstChargeUseCase,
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
    DashboardDelegate by dashboardDelegate, MapDelegate by mapDelegate {

    private var allConnectedNodes: List<Node>? = null
    private var connectedNodeWithApp: Node? = null
    private var isCameraPermissionPermanentlyDenied = false
    private var isFromRichContentDeeplink = false
    private var isSearchResultFromSavedList = false
    private var isOCRPermissionRequest = false
    private var isPendingMoreNavigationApps = false
    private var isPhotoDeepLink = false
    private var mapModel: MapModel? = null
    private var pendingNavigationEvent: NavigateToLocationEvent? = null

    // Holds the last effect until consumeEffect clears it. StateFlow skips a value equal to the
    // current one, so the same effect twice in a row is seen only if it was cleared in between.
    internal val _effect = MutableStateFlow<Effect?>(null)
    val effect: StateFlow<Effect?> = _effect.asStateFlow()

    internal val _uiState = MutableStateFlow(
        createInitialState()
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Conflated channel: if the UI has not collected yet, only the newest event is kept and
    // earlier unread ones are dropped. receiveAsFlow hands each event to just one collector, so it
    // is consumed once rather than replayed.
    internal val _uiEvent = Channel<UiEvent>(Channel.CONFLATED)
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Property initializers above run before this block, so the state flows and channel exist
    // before any observer starts. The delegates get viewModelScope, so their coroutines end when
    // this ViewModel is cleared.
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

    private fun isOnline(): Boolean {
        // Any state other than Error counts as online, including states before a result is known.
        return networkState.value != NetworkState.Error
    }

    // Resetting to null lets the UI tell a handled effect from a new one, and lets an identical
    // effect be emitted again later.
    private fun consumeEffect() {
        _effect.value = null
    }

    // Keeps the action panel's watch-ad option and ad readiness in sync with the rewarded ad controller.
    private fun observeRewardedAdOffer() {
        // Offer visibility and ad readiness are collected in two independent coroutines, so their
        // updates may arrive in either order.
        saveLocationRewardedController.isOfferAvailable
            .onEach { isAvailable ->
                actionPanelDelegate.setWatchAdVisible(isAvailable)
            }
            .launchIn(viewModelScope)
        saveLocationRewardedController.isAdReady
            .onEach { isReady ->
                actionPanelDelegate.updateSaveRestrictionAdState { state ->
                    state.copy(isAdReady = isReady)
                }
            }
            .launchIn(viewModelScope)
    }

    // The free limit is read again on every count emission, so a changed limit takes effect only
    // when the count next changes.
    private fun observeSavedLocationsCount() {
        actionPanelDelegate.getOwnedSavedLocationsCount()
            .onEach { count ->
                saveLocationRewardedController.onSavedLocationsChanged(
                    count,
                    prefsManager.getLocationsFreeLimit(),
                )
            }
            .launchIn(viewModelScope)
    }

    override fun getLastKnownLocation(): W3WCoordinates {
        return mapDelegate.getLastKnownLocation()
    }

    private fun checkInitStartUpState() {
        // Only a logged-in user with an unfinished startup flow is marked complete. The flag is
        // never reset to false here.
        if (userManager.isUserLoggedIn() && !prefsManager.isStartupFlowCompleted())
            prefsManager.setStartupFlowCompleted(true)
    }
}
