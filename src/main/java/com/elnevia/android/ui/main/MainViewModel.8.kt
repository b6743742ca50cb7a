package com.elnevia.android.ui.main

import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.GetProKeyUseCase
import com.elnevia.templates.ui.dialogs.ImportOption
import com.elnevia.templates.ui.featureshorcut.ShortcutType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    private val userManager: UserManager,
    private val analyticsProvider: AnalyticsEvents,
    private val getProKeyUseCase: GetProKeyUseCase
) : BaseViewModel(),
    DeepLinksDelegate, ActionPanelDelegate, SatellitePromptDelegate,
    NotificationsDelegate, ListRequestDelegate, DashboardDelegate, MapDelegate {

    internal val _uiState = MutableStateFlow(UiState())
    /**
     * Buffered channel: each event is received once by one collector, and send suspends only when
     * the buffer is full.
     */
    internal val _uiEvent = Channel<UiEvent>(Channel.BUFFERED)

    private var isPendingMoreNavigationApps = false

    private fun onProLogoClicked() {
        viewModelScope.launch {
            // Pro users get no event and no navigation here.
            if (!_uiState.value.isProUser) {
                // The paywall analytics name depends on whether photo mode is currently visible.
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

    private fun onFeatureShortcutClicked(shortcutType: ShortcutType) {
        viewModelScope.launch {
            // Runs for every shortcut type, before the Pro check.
            hideBackToList()

            when (shortcutType) {
                ShortcutType.IMPORT -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat_import",
                    paywallEvent = "pro_paywall_home_ai_chat_import"
                ) {
                    importAiChat()
                }

                ShortcutType.VOICE -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat_voice",
                    paywallEvent = "pro_paywall_home_ai_chat_voice"
                ) {
                    voiceAiChat()
                }

                ShortcutType.CHAT -> handleAiFeature(
                    analyticsEvent = "shortcut_ai_chat",
                    paywallEvent = "pro_paywall_home_ai_chat"
                ) {
                    openAiChat()
                }

                // Scan is not gated on Pro status or a Pro key.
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

        // Success with a null or empty key and any failure both end in ShowAiFeatureErrorDialog,
        // so the action runs only with a non-empty key.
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

    private fun onMoreNavigationAppsSelected() {
        viewModelScope.launch {
            // Set before any branch, so it stays true even when the login or paywall screen opens
            // instead of navigation.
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

    private fun onImportOptionSelected(option: ImportOption) {
        // The dialog is hidden synchronously, before the import coroutine starts.
        setImportDialogVisible(false)
        viewModelScope.launch {
            performImport(option, this@MainViewModel)
        }
    }

    internal fun setImportDialogVisible(isVisible: Boolean) {
        // update re-applies the copy if another writer changes the state in between, so no other
        // fields are lost.
        _uiState.update { it.copy(isImportDialogVisible = isVisible) }
    }

    internal fun setSavedLocationExceedDialogVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isSavedLocationExceedDialogVisible = isVisible) }
    }

    private fun setGeoAppsBottomSheetVisible(isVisible: Boolean) {
        _uiState.update { it.copy(isGeoAppsBottomSheetVisible = isVisible) }
    }

    private fun showNavigationAppsBottomSheet(navigationEvent: NavigateToLocationEvent) {
        // Stored before the sheet is shown; each call replaces any earlier pending event.
        pendingNavigationEvent = navigationEvent
        setGeoAppsBottomSheetVisible(true)
    }

    private var pendingNavigationEvent: NavigateToLocationEvent? = null
}
