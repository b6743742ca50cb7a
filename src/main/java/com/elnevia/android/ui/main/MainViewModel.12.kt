package com.elnevia.android.ui.main

import com.elnevia.android.ui.main.data.PermissionsResultData
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.core.types.geometry.W3WCoordinates

/**
 * Each interface is met by forwarding every call to the matching constructor argument, so the
 * screen reaches all delegate behaviour through this one view model. If two of these interfaces
 * ever declare the same member, Kotlin requires an explicit override here.
 */
class MainViewModel(
    deepLinksDelegate: DeepLinksDelegate,
    actionPanelDelegate: ActionPanelDelegate,
    satellitePromptDelegate: SatellitePromptDelegate,
    notificationsDelegate: NotificationsDelegate,
    listRequestDelegate: ListRequestDelegate,
    dashboardDelegate: DashboardDelegate,
    mapDelegate: MapDelegate
) : BaseViewModel(), DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    SatellitePromptDelegate by satellitePromptDelegate,
    NotificationsDelegate by notificationsDelegate,
    ListRequestDelegate by listRequestDelegate,
    DashboardDelegate by dashboardDelegate,
    MapDelegate by mapDelegate {

    private var isCameraPermissionPermanentlyDenied = false

    /**
     * One-off events the view model sends to the screen, with their payloads.
     */
    sealed class UiEvent {
        /**
         * UiEvent is sealed, so every subclass must live in this file, and an exhaustive `when`
         * over it stops compiling until a newly added event is handled.
         */
        data class OpenSearchScreen(val coordinates: W3WCoordinates?) : UiEvent()
        data class OpenOcrScanScreen(val coordinates: W3WCoordinates?) : UiEvent()
        /**
         * Payload-free events are objects, so each is a single shared instance and compares equal
         * only to itself.
         */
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
    }
}
