package com.elnevia.android.ui.main

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.Node
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.extensions.secondaryLanguageCode
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MainViewModel constructor(
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val languagePresenter: LanguagesPresenter,
    private val userManager: UserManager,
    private val syncManager: SyncManager,
    private val featureFlagRepository: FeatureFlagRepository,
    private val prefsManager: AppPrefsManager,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val mapDelegate: MapDelegate,
) : BaseViewModel(),
    DeepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate by mapDelegate {

    /**
     * Null means nodes have not been reported, which differs from an empty list.
     */
    private var allConnectedNodes: List<Node>? = null
    private var connectedNodeWithApp: Node? = null
    private var mapModel: MapModel? = null

    private val _uiState = MutableStateFlow(createInitialState())
    /**
     * Holds only the latest effect. StateFlow drops equal values, so assigning
     * RequestMultiplePermissions again while it is still set emits nothing new.
     */
    private val _effect = MutableStateFlow<Effect?>(null)
    private val _uiEvent = Channel<UiEvent>()

    private fun fetchGeoApps(context: Context) {
        viewModelScope.launch {
            // loadGeoApps runs on the IO dispatcher. The state update happens back in
            // viewModelScope.
            val apps = withContext(Dispatchers.IO) {
                loadGeoApps(context)
            }
            _uiState.update { it.copy(geoApps = apps) }
        }
    }

    private fun observeUserTier() {
        viewModelScope.launch {
            observeUserTierUseCase().collect { isUserTierBasic ->
                _uiState.update { it.copy(isUserTierBasic = isUserTierBasic) }
            }
        }
    }

    private fun observeLowGpsAccuracyWarning() {
        mapDelegate.lowGpsAccuracyWarning.onEach { gpsAccuracyModel ->
            if (gpsAccuracyModel != null)
                showLocationAccuracyWarningBanner(gpsAccuracyModel)
            else
                hideErrorBanner()
        }.launchIn(viewModelScope)
    }

    private fun observeSaveLimitReached() {
        viewModelScope.launch {
            actionPanelDelegate.showSaveLimitReachedLiveData
                .asFlow()
                .mapNotNull { it.getContentIfNotHandled() }
                .collect { showSaveLimitReached ->
                    _uiState.update { it.copy(showUpgrade = showSaveLimitReached) }
                }
        }
    }

    private fun observeNavigateToLocation() {
        viewModelScope.launch {
            actionPanelDelegate.navigateToLocationLiveData
                .asFlow()
                .mapNotNull { it.getContentIfNotHandled() }
                .collect { event ->
                    onMapAction(MapAction.NavigateToLocation(event))
                }
        }
    }

    private fun createInitialState(): UiState {
        return UiState(featureFlagRepository.isOcrAvailable(), true, false, false)
    }

    /**
     * Always records the permission status first, then decides whether to ask for permission
     * again; it stays silent until the startup flow is done or the user is logged in.
     */
    private fun updateLocationPermissionStatus(
        status: UiState.LocationPermissionStatus,
        shouldShowRationale: Boolean
    ) {
        _uiState.update { it.copy(locationPermissionStatus = status) }
        if (!prefsManager.isStartupFlowCompleted() && !userManager.isUserLoggedIn()) return
        if (status == UiState.LocationPermissionStatus.Denied) {
            _effect.value = Effect.RequestMultiplePermissions
        }
        // A status short of Accurate, with no rationale now but one shown earlier, is taken as a
        // final refusal. The flag is stored and no further request is made.
        if (status != UiState.LocationPermissionStatus.Accurate
            && !shouldShowRationale
            && prefsManager.wasPreciseLocationPermissionRationale
        ) {
            prefsManager.isPreciseLocationPermissionPermanentlyDenied = true
            return
        }
        // Approximate location asks again for precise access unless it was already marked as
        // permanently refused. Seeing a rationale here is remembered for the check above.
        if (status == UiState.LocationPermissionStatus.Approximate) {
            if (shouldShowRationale) {
                prefsManager.wasPreciseLocationPermissionRationale = true
            }
            if (!prefsManager.isPreciseLocationPermissionPermanentlyDenied) {
                _effect.value = Effect.RequestMultiplePermissions
            }
        }
    }

    fun onWearNodeUpdated(node: Node?) {
        connectedNodeWithApp = node
        checkIfNeedToShowPromptAfter3Sessions()
    }

    private fun getThreeWordAddress(): String? {
        return mapDelegate.mapState.value.selectedAddress?.words
    }

    fun onWearNodesUpdated(nodes: List<Node>?) {
        allConnectedNodes = nodes
        // A null or empty node list resets the session count, so the three sessions must be
        // counted while a device is connected.
        if (nodes.isNullOrEmpty()) {
            prefsManager.appOpenSessions = 0
        }
    }

    fun checkWearOsStartCounter() {
        if (!prefsManager.didShowWearOsPopup) {
            prefsManager.appOpenSessions++
        }
    }

    /**
     * The wear prompt needs at least one connected node, the popup never shown, and three or more
     * counted app sessions.
     */
    private fun checkIfNeedToShowPromptAfter3Sessions() {
        if (!prefsManager.didShowWearOsPopup &&
            allConnectedNodes?.isNotEmpty() == true &&
            prefsManager.appOpenSessions >= 3
        ) {
            checkIfWearAppInstalled()
        }
    }

    fun checkIfWearAppInstalled() {
        // Null nodes mean none reported yet. The prompt goes out only once nodes are known and no
        // node with the app was found.
        if (allConnectedNodes != null && connectedNodeWithApp == null) {
            viewModelScope.launch {
                // The channel has no buffer, so send suspends until the event is received. It runs
                // in its own coroutine so callers don't block.
                _uiEvent.send(
                    UiEvent.WearOsPrompt(true)
                )
            }
        }
    }

    private fun hidePhotoUi() {
        _uiState.update {
            it.copy(
                shouldResetBanner = true,
                photoModeState = it.photoModeState.copy(false)
            )
        }
    }

    fun onResume() {
        setAirshipId()
        // Read and clear the flag before syncing, so the post-signup sync runs for one resume
        // only.
        val postSignupSyncInMainScreen = prefsManager.isPostSignupSyncInMainScreen
        prefsManager.isPostSignupSyncInMainScreen = false
        mapModel?.didChangeLoginStatus(userManager.isUserLoggedIn())
        // The post-signup path skips refreshUser and the notification refresh. The normal path
        // syncs only once the user refresh calls back.
        if (postSignupSyncInMainScreen) {
            performApiSync(true)
        } else {
            syncManager.refreshUser {
                performApiSync()
            }
        }
        checkLanguages()
        updateFeatureAvailabilityState()
        checkCompassSaveAction()
    }

    private fun performApiSync(isPostSignupSync: Boolean = false) {
        onResumeActionPanel(isPostSignupSync)
        if (!isPostSignupSync) {
            refreshNotificationsAndPendingData(viewModelScope)
        }
        onMapAction(MapAction.MapUserRefreshed)
    }

    private fun checkLanguages() {
        if (languagePresenter.changeSecondaryLanguageCode(W3wSDKModel.secondaryLanguageCode(prefsManager))) {
            mapModel?.let { setLanguages(it) }
        }
    }

    private fun setLanguages(mapModel: MapModel) {
        mapModel.setLanguages(
            languagePresenter.primaryOrDefaultLanguageCode,
            languagePresenter.secondaryLanguageCode
        )
    }

    private fun checkCompassSaveAction() {
        if (prefsManager.compassSaveAddress) {
            handleActionPanelButtonClicked(ActionPanelButtonType.SAVE)
            // Cleared after the save is handled, so a set flag triggers exactly one save.
            prefsManager.compassSaveAddress = false
        }
    }

    private fun isUserLoggedIn(): Boolean {
        // A login counts here only when a user with a non-null auth token is present.
        return userManager.isUserLoggedIn() && userManager.getUser()?.authToken != null
    }
}
