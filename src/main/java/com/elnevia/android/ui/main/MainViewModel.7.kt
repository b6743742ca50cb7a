package com.elnevia.android.ui.main

import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.domain.usecase.CheckSavedLocationUseCase
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdOutcome
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.templates.ui.actionpanel.SaveRestrictionNotice
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class MainViewModel(
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val notificationsRepository: NotificationsRepository,
    private val analyticsHandler: MapAnalyticsHandler,
    private val analyticsProvider: AnalyticsEvents,
    private val deepLinkAddressPresenter: DeepLinkAddressPresenter,
    private val historyPresenter: HistoryPresenter,
    private val featureFlagRepository: FeatureFlagRepository,
    private val prefsManager: AppPrefsManager,
    private val checkSavedLocationUseCase: CheckSavedLocationUseCase,
    private val saveLocationRewardedController: W3WSaveLocationRewardedController,
    private val rewardedAdAnalytics: SaveLocationRewardedAdAnalytics
) : BaseViewModel(),
    DeepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate {

    private var isFromRichContentDeeplink = false
    private var mapModel: MapModel? = null
    private val _effect = MutableStateFlow<Effect?>(null)
    private val _uiState = MutableStateFlow(UiState())
    private val _uiEvent = Channel<UiEvent>()

    /**
     * called when the save button of the navigation prompt is pressed
     */
    private fun handleNavPromptSave() {
        // With no map model, null actions are passed on to handleActions.
        val actions = mapModel?.actionPanelButtonPressed(ActionPanelButtonType.SAVE)
        handleActions(actions)
    }

    /*
     * called when a photo is shared
     */
    private fun onPhotoShared() {
        // The dashboard share-photo count is recorded before the square is assigned to the photo.
        onDashboardItemCompleted("PREF_SHARE_PHOTO_COUNT")
        val actions = mapModel?.squareDidAssignToPhoto()
        handleActions(actions)
    }

    /*
     * called when usage congrats message is displayed
     */
    private fun onUsageCongratsShown() {
        // Accessibility and map gestures stay off while a usage prompt is shown. Every confirm and
        // close handler below must turn both back on.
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

    private fun onSaveRestrictionUpgradeClicked() {
        analyticsHandler.logProPaywallSaveLocationLimitEvent()
        // The channel is created with no capacity, so send suspends until the UI collects the
        // event. Launching in viewModelScope keeps the caller from waiting and drops the send if
        // the ViewModel is cleared.
        viewModelScope.launch {
            _uiEvent.send(UiEvent.OpenPaywallScreen)
        }
    }

    private fun onSaveRestrictionCloseClicked() {
        analyticsHandler.logSaveLocationFreeLimitCloseEvent()
        dismissSaveRestriction()
    }

    /**
     * Any notice other than OFFLINE, including none, ends the whole save-restriction flow.
     */
    private fun onSaveRestrictionNoticeDismissed() {
        when (getActionPanelState().value.saveRestrictionAdState.notice) {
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
        // The pending attempt is cancelled before the notice is cleared and the saved state is
        // shown.
        saveLocationRewardedController.cancelPendingAttempt()
        setSaveRestrictionNotice(null)
        val words = getMapState().value.selectedAddress?.words
        // With no selected square, or one without words, the square is shown as not saved.
        val isSaved = words?.let { checkSavedLocationUseCase(it) } ?: false
        showSavedListInActionPanel(isSaved)
    }

    /**
     * Watch Ad: shows the rewarded ad for the pending restricted save (or, offline,
     * surfaces the no-connection notice instead of the ad). Ignored while the ad is
     * not ready, during an attempt, or while one is already being shown.
     */
    private fun onSaveRestrictionWatchAdClicked() {
        val adState = getActionPanelState().value.saveRestrictionAdState
        // Watch Ad is ignored unless the ad is ready, no rewarded attempt is in flight and no show
        // effect is already pending, so repeated taps never queue a second presentation.
        if (!adState.isAdReady ||
            saveLocationRewardedController.isAttemptInFlight() ||
            _effect.value is Effect.ShowSaveLocationRewardedAd
        ) return
        // Without a pending restricted save there is nothing to unlock, so the click is neither
        // logged nor acted on.
        val target = actionPanelDelegate.pendingRestrictedSave() ?: return
        // The click is logged before the connectivity check, so offline taps are still counted.
        rewardedAdAnalytics.logWatchAdClick()
        if (!isOnline()) {
            setSaveRestrictionNotice(SaveRestrictionNotice.OFFLINE)
            return
        }
        // While this effect stays in place, the guard above rejects further Watch Ad taps.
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
        // Every outcome is logged once, before any state change.
        rewardedAdAnalytics.logOutcome(outcome)
        when (outcome) {
            RewardedAdOutcome.RewardEarned -> {
                // Clear any prior notice after a successful unlock.
                setSaveRestrictionNotice(null)
                actionPanelDelegate.completeRewardedSave(target)
            }
            is RewardedAdOutcome.Closed ->
                if (!outcome.rewardEarned) dismissSaveRestriction()
            // An unavailable ad keeps the save-restriction flow open and only shows a notice.
            RewardedAdOutcome.Unavailable ->
                setSaveRestrictionNotice(SaveRestrictionNotice.AD_UNAVAILABLE)
        }
    }

    fun handleRichContentAction(deepLinkValue: String) {
        // The rich-content flag is set and the deep-link flag cleared before the event is sent, so
        // both are in place when the UI handles it.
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

    /**
     * Delegate cleanup runs first; the analytics flush is last so events logged during cleanup are
     * included.
     */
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
        // Other notification types log no dismiss event.
        when (topNotificationType) {
            TopNotificationType.PENDING_INVITE ->
                analyticsProvider.logEvent("pending_invites_dismiss")

            TopNotificationType.PENDING_REQUEST ->
                analyticsProvider.logEvent("list_access_dismiss")

            else -> {}
        }
    }

    fun logNotificationPendingOpen(topNotificationType: TopNotificationType) {
        when (topNotificationType) {
            TopNotificationType.PENDING_INVITE ->
                analyticsProvider.logEvent("pending_invites_open_invites")

            TopNotificationType.PENDING_REQUEST ->
                analyticsProvider.logEvent("list_access_open_request")

            else -> {}
        }
    }

    private fun onNotificationsPermissionResult(isGranted: Boolean) {
        analyticsProvider.logNotificationsPermissionResult(isGranted)
    }

    // ----------------------------------------------------------------------------------
    // Notification helper methods
    // ----------------------------------------------------------------------------------

    private fun deletePendingNotifications(topNotificationType: TopNotificationType) {
        logNotificationPendingDismiss(topNotificationType)
        // deletePendingItemsNotifications may return null, in which case nothing is deleted.
        // blockingFirst blocks the IO task until the first result arrives.
        scheduleIOTask(
            ioTask = {
                notificationsRepository.deletePendingItemsNotifications()?.blockingFirst()
            },
            onError = {
                Timber.tag("PendingInvitesVM")
                    .e(it, "*** error deleting notifications ")
            },
            onSuccess = {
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
        // Only a downgrade to non-Pro touches preferences; becoming Pro leaves them unchanged.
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
        // The UI state is updated after the preference reset, so observers see the reset
        // preferences together with the new Pro flag.
        _uiState.update { currentState ->
            currentState.copy(
                isProUser = isProUser
            )
        }

        // Preloading is synced on every Pro state update, whether the user gains or loses Pro.
        saveLocationRewardedController.syncPreloading()
    }

    /**
     * Updates feature availability state from FeatureFlagRepository
     */
    private fun updateFeatureAvailabilityState() {
        _uiState.update { currentState ->
            currentState.copy(
                isOcrAvailable = featureFlagRepository.isOcrAvailable()
            )
        }
    }


    private fun updateNotificationUnread(isVisible: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isVisible = isVisible)
        }
    }
}
