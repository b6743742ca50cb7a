package com.elnevia.android.ui.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.elnevia.android.R
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.ui.main.banners.TopToastType
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel(), DeepLinksDelegate, ActionPanelDelegate,
    SatellitePromptDelegate, NotificationsDelegate, ListRequestDelegate, DashboardDelegate, MapDelegate {

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Channel for one-shot events, kept apart from the replayed state in `_uiState`.
     */
    private val _uiEvent = Channel<UiEvent>()
    private var pendingNavigationEvent: NavigateToLocationEvent? = null
    private var isPendingMoreNavigationApps = false

    /**
     * Only visibility changes here. The type is always ERROR and the text is always the offline
     * message.
     */
    fun showStatusBanner(isVisible: Boolean) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    statusBannerState = it.statusBannerState.copy(
                        isVisible = isVisible,
                        notificationType = NotificationType.ERROR,
                        text = UiText.StringResource(R.string.map_offline_view_name)
                    )
                )
            }
        }
    }

    /**
     * When the dot is hidden, the ids are reset to 0 and the type to UNKNOWN, so no stale text
     * from an earlier banner stays in state.
     */
    fun updateNotificationBanner(notificationDotUiModel: NotificationDotUiModel) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    notificationState = it.notificationState.copy(
                        isVisible = notificationDotUiModel.isVisible,
                        titleId = if (notificationDotUiModel.isVisible) notificationDotUiModel.textId else 0,
                        descriptionId = if (notificationDotUiModel.isVisible) notificationDotUiModel.descriptionTextId else 0,
                        notificationType = if (notificationDotUiModel.isVisible) notificationDotUiModel.notificationType else TopNotificationType.UNKNOWN
                    )
                )
            }
        }
    }

    private fun hideErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = false
                )
            )
        }
    }

    private fun onResumePhotoFlow(latestSelection: String) {
        viewModelScope.launch {
            _uiEvent.send(
                UiEvent.ResumePhotoFlow(
                    _uiState.value.photoModeState.isInEditMode,
                    latestSelection
                )
            )
            // `_uiEvent` is a rendezvous Channel, so `send` suspends until a collector takes the
            // event. The photo UI is hidden only after the resume event has been received.
            hidePhotoUi()
            updateFeatureAvailabilityState()
        }
    }

    private fun onPhotoMode(previewImageUri: Uri?, isEditMode: Boolean, latestSelection: String) {
        if (latestSelection.isNotEmpty()) {
            // Loading runs on IO only when there is a selection. The state update below does not
            // wait for it, so the photo UI shows at once.
            viewModelScope.launch(Dispatchers.IO) {
                onPhotoModeLoad(latestSelection, this@MainViewModel)
            }
        }
        _uiState.update {
            it.copy(
                isBottomNavigationVisible = false,
                photoModeState = it.photoModeState.copy(
                    isVisible = true,
                    previewImageUri = previewImageUri,
                    isInEditMode = isEditMode
                )
            )
        }
    }

    /**
     * Inaccurate but precise fixes get a `closeBanner` of 15000, while approximate location gets
     * 0, the same value the location-off banner uses.
     */
    private fun showLocationAccuracyWarningBanner(gpsAccuracyModel: GpsAccuracyModel) {
        val (type, title, message) = getAccuracyTextData(gpsAccuracyModel)
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = true,
                    notificationType = type,
                    titleText = title,
                    actionText = message,
                    closeBanner = if (!gpsAccuracyModel.isApproximateLocation) 15000L else 0L
                )
            )
        }
    }

    /**
     * Approximate location is checked first, so it wins even when accuracy is also poor. Only the
     * last case is a WARNING instead of an ERROR.
     */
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

    private fun showLocationErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = true,
                    notificationType = NotificationType.ERROR,
                    closeBanner = 0L,
                    titleText = UiText.StringResource(R.string.map_my_location_turned_off),
                    actionText = UiText.StringResource(R.string.map_my_location_turned_off_location)
                )
            )
        }
    }

    private fun hideLocationErrorBanner() {
        _uiState.update {
            it.copy(
                errorBannerState = it.errorBannerState.copy(
                    isVisible = false
                )
            )
        }
    }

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

    /**
     * A null `selectedApp` (the default) sends the event with no chosen geo app. Nothing happens
     * if no navigation is pending.
     */
    private fun triggerNavigationEvent(selectedApp: GeoAppInfo? = null) {
        pendingNavigationEvent?.let { event ->
            viewModelScope.launch {
                _uiEvent.send(
                    UiEvent.Navigate(
                        event.copy(
                            selectedGeoAppInfo = selectedApp
                        )
                    )
                )
            }
            // The pending event is cleared right away, not inside the coroutine, so a second call
            // before the send runs finds null and cannot emit the same navigation twice. The
            // coroutine already holds its own copy in `event`.
            pendingNavigationEvent = null
        }
    }

    /**
     * The more-apps flag and the bottom sheet are cleared before the pending navigation is sent
     * without a selected app.
     */
    private fun handleNativeNavigation() {
        isPendingMoreNavigationApps = false
        setGeoAppsBottomSheetVisible(false)
        triggerNavigationEvent()
    }
}
