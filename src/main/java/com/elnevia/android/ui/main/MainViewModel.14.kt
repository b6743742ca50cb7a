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
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocationState

/**
 * One view model implements every delegate interface of the main screen, so all their members
 * share this single instance and the private flags below.
 */
class MainViewModel : BaseViewModel(), DeepLinksDelegate, ActionPanelDelegate,
    SatellitePromptDelegate, NotificationsDelegate, ListRequestDelegate, DashboardDelegate, MapDelegate {
    /**
     * These flags start false and match same-named UiState fields. Setting one here leaves any
     * UiState already built unchanged, because those fields are read-only Booleans.
     */
    private var isCameraPermissionPermanentlyDenied = false
    private var isFromRichContentDeeplink = false
    private var isPendingMoreNavigationApps = false
    private var isPhotoDeepLink = false

    ////====== Main View State ======////
    data class UiState(
        //Search
        val isSearchScanAvailable: Boolean,

        //Menu
        val isMenuButtonEnabled: Boolean,

        //In App Purchases
        val isProUser: Boolean,

        //Notification Button
        val isNotificationUnread: Boolean,
        val isImportDialogVisible: Boolean,
        val isSavedLocationExceedDialogVisible: Boolean,

        //Banners
        val areTopBannersVisible: Boolean,
        val errorBannerState: W3WNotificationBannerState,
        val statusBannerState: W3WNotificationBannerState,
        val photoModeState: W3WPhotoModeSelectLocationState,
        val notificationState: TopNotificationState,
        val topToastState: TopToastState,
        val isGeoAppsBottomSheetVisible: Boolean,
        val geoApps: List<GeoAppInfo>,

        //Location permissions
        val locationPermissionStatus: LocationPermissionStatus,
        val isPhotoDeepLink: Boolean,
        val isCameraPermissionPermanentlyDenied: Boolean,

        val isFromRichContentDeeplink: Boolean,
        val isPendingMoreNavigationApps: Boolean,

        //Photo mode
        val showPhotoFeatureTip: Boolean,
        val photoFeatureTipCallback: (() -> Unit)?,
    ) {
        /**
         * Entries run from least to most precise. Enum comparisons use declaration order, so
         * reordering them changes any ordinal or compareTo result.
         */
        enum class LocationPermissionStatus {
            Denied, Approximate, Accurate
        }
    }
}
