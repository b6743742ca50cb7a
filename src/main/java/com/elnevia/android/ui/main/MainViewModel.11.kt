package com.elnevia.android.ui.main

import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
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
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.mapmodel.GeocodeResult

// Interface calls are forwarded to the matching delegate.
class MainViewModel(
    private val dashboardDelegate: DashboardDelegate,
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val mapDelegate: MapDelegate,
    private val satPromptDelegate: SatellitePromptDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val listRequestDelegate: ListRequestDelegate
) : BaseViewModel(),
    DeepLinksDelegate by deepLinksDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    SatellitePromptDelegate by satPromptDelegate,
    NotificationsDelegate by notificationsDelegate,
    ListRequestDelegate by listRequestDelegate,
    DashboardDelegate by dashboardDelegate,
    MapDelegate by mapDelegate {

    /**
     * Sealed, so a `when` over Effect can be exhaustive; a new subtype must then be handled
     * wherever such a `when` lacks an else branch.
     */
    sealed class Effect {
        object RequestMultiplePermissions : Effect()
        object ShowGpsAccuracyLayout : Effect()
        object ShowLocationPrompt : Effect()
        /**
         * Both navigation subtypes carry the same event type, so a receiver can tell them apart
         * only by subtype.
         */
        data class NavigateFreeUser(val event: NavigateToLocationEvent) : Effect()
        data class NavigateProUser(val event: NavigateToLocationEvent) : Effect()
        object OpenAdvancedSettings : Effect()
        object NavigateToLocationSettings : Effect()
        data class ShowSaveLocationRewardedAd(val target: GeocodeResult) : Effect()
    }

    /**
     * Also sealed: adding a subtype breaks exhaustive `when` branches over UiEvent.
     */
    sealed class UiEvent {
        data class MapTypeVisibility(val visibility: Int) : UiEvent()
        data class CurrentLocationVisibility(val visibility: Int) : UiEvent()
        data class CheckNotificationsPermission(val check: Boolean) : UiEvent()
        /**
         * A data class compares its lambda by reference, so two FeaturePhotoMode values built with
         * separately created lambdas are never equal; null means there is no callback to run.
         */
        data class FeaturePhotoMode(val askCameraPermission: (() -> Unit)?) : UiEvent()
        object GoToLoginReminder : UiEvent()
        data class EnableMapGestures(val isEnabled: Boolean) : UiEvent()
        data class ActionPanelShouldAnimateSaveButton(val shouldAnimate: Boolean) : UiEvent()
    }
}
