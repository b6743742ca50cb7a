package com.elnevia.android.ui.main

import com.elnevia.android.ui.main.banners.TopNotificationState
import com.elnevia.android.ui.main.banners.TopToastState
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocationState

class MainViewModel : BaseViewModel(),
    DeepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate {

    /**
     * These start false, as do the UiState fields with the same names.
     */
    private var isCameraPermissionPermanentlyDenied = false
    private var isFromRichContentDeeplink = false
    private var isPendingMoreNavigationApps = false
    private var isPhotoDeepLink = false

    /**
     * Sealed, so a when over UiEvent with no else branch must list every subtype, and adding one
     * breaks such a when until it is handled.
     */
    sealed class UiEvent {
        data class ShowDefaultW3wWarning(
            val buttonType: ActionPanelButtonType
        ) : UiEvent()

        /**
         * An object because it carries no data; every send is the same instance.
         */
        object ShowAiFeatureErrorDialog : UiEvent()

        data class ToggleActionPanelAccessibility(val isEnabled: Boolean) : UiEvent()

        data class ToggleAccessibility(val isEnabled: Boolean) : UiEvent()

        data class ToggleBackgroundAccessibility(val isEnabled: Boolean) : UiEvent()

        data class WearOsPrompt(val show: Boolean) : UiEvent()

        data class SearchLongTap(val isCopied: Boolean) : UiEvent()

        data class RichContentAction(val deepLinkValue: String) : UiEvent()
    }

    /**
     * A plain class, not a data class: there is no copy() and equality is by reference, so
     * changing one field means building a new instance and passing every field again.
     */
    class UiState(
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
         * Declaration order sets ordinal and compareTo, so reordering changes any comparison
         * between statuses.
         */
        enum class LocationPermissionStatus {
            Denied,
            Approximate,
            Accurate
        }
    }

}
