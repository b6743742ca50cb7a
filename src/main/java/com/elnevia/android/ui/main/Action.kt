/*
 * Defines the closed set of events on the main screen that a handler can receive, as one sealed
 * hierarchy. Payload-free events are singleton objects, and events that need data are data classes
 * that carry it. Some payloads are platform objects (Activity, Context, Uri, Bundle), and one is a
 * callback. The location-permission event reuses MainViewModel.UiState.LocationPermissionStatus,
 * so that state type and these actions change together.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdOutcome
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.dialogs.ImportOption
import com.elnevia.templates.ui.featureshorcut.ShortcutType

/**
 * Because the class is sealed, a `when` over Action used as an expression must cover every subtype
 * or have an else branch, so adding a subtype forces those sites to be updated.
 */
sealed class Action {
    /**
     * The button type defaults to null, so `ActionPanelButtonClicked()` is valid and a handler
     * must cope with a missing type.
     */
    data class ActionPanelButtonClicked (val actionButtonType : ActionPanelButtonType? = null):Action()
    data class ActionPanelShouldAnimateSaveButton(val shouldAnimate: Boolean):Action()
    data class ActionPanelImportantForAccessibility(val enabled: Boolean):Action()
    data class ImportOptionsSelected(val option: ImportOption):Action()
    data class NotificationPermissionResult(val isGranted:Boolean):Action()
    /**
     * A data class compares IntArray properties by reference, so two results with equal codes and
     * equal array contents are still not equal.
     */
    data class RequestPermissionsResult(val requestCode:Int, val grantResults:IntArray):Action()
    data class MapGesturesEnabled(val enabled: Boolean):Action()
    data class IntentDataReceived(val data:Uri):Action()
    data class CheckRequestAdConsent(val activity: Activity):Action()
    data class WarmUpAds(val activity: Activity):Action()
    /**
     * The address is nullable here, unlike PhotoMode, so resuming the photo flow works with no
     * known address.
     */
    data class ResumePhotoFlow(val threeWordAddress: String?):Action()
    data class FetchGeosApps(val context: Context):Action()
    data class FeatureSelected(val shortcutType: ShortcutType):Action()
    data class RichContentAction(val deepLinkValue:String):Action()
    data class CameraPermissionGranted(val isOCR: Boolean):Action()
    /**
     * The lambda lets the handler ask for camera permission again without holding the requester
     * itself; data-class equality compares this lambda by reference.
     */
    data class CameraPermissionDenied(val isOCR: Boolean, val askCameraPermission:()->Unit):Action()
    data class ShowNavigationAppsBottomSheet(val navigationEvent: NavigateToLocationEvent):Action()
    data class AddressScanned(val address:String):Action()
    data class LocationErrorClicked(val locationStatus: LocationStatus):Action()
    data class NavigationAppSelected (val geoAppInfo: GeoAppInfo):Action()
    object Purchased: Action()
    object HamburgerMenuClicked :Action()
    object OnLogin:Action()
    object OnLogout:Action()
    object SearchBarLongPressed:Action()
    object SearchBarPressed:Action()
    object ActionPanelAddNoteClicked:Action()
    object ActionPanelDeleteNoteClicked:Action()
    /**
     * `data object` gives a readable toString, while the plain `object` entries use the default
     * identity-based one.
     */
    data object SaveRestrictionUpgradeClicked : Action()
    data object SaveRestrictionWatchAdClicked : Action()
    /**
     * Pairs the rewarded-ad outcome with the GeocodeResult it concerns, so the handler gets both
     * in one event.
     */
    data class SaveRestrictionRewardedAdOutcome(
        val outcome: RewardedAdOutcome,
        val target: GeocodeResult,
    ) : Action()
    data object SaveRestrictionNoticeDismissed : Action()
    data object SaveRestrictionCloseClicked : Action()
    /**
     * The congratulations banner has been shown.
     */
    object UsageCongratsShown : Action()
    /**
     * The user dismissed the congratulations banner.
     */
    object UsageCongratsClosed : Action()
    /**
     * The user confirmed the congratulations banner.
     */
    object UsageCongratsConfirmed : Action()
    /**
     * The user confirmed the watch prompt.
     */
    object UsageWearConfirmed : Action()
    /**
     * The user dismissed the watch prompt.
     */
    object UsageWearClosed : Action()
    /**
     * The watch prompt has been displayed.
     */
    object UsageWearPromptShown : Action()
    object AddressClicked:Action()
    object PhotoShared:Action()
    object RichContentDismissed:Action()
    object PhotoTipDismissed:Action()
    object ConsumeEffect:Action()
    object DismissTopNotification:Action()
    object NavigatedToAddress:Action()
    data class PendingNotificationDeleted(val type: TopNotificationType):Action()
    object HideBackToList: Action()
    object HideNavigationAppsBottomSheet : Action()
    object MoreNavigationAppsSelected: Action()
    object NavPromptSave: Action()
    /**
     * The status type is nested in MainViewModel.UiState, so this action carries that state's own
     * enum-like value together with the rationale flag.
     */
    data class UpdateLocationPermissionStatus(
        val status: MainViewModel.UiState.LocationPermissionStatus,
        val shouldShowRationale: Boolean
    ) : Action()
    data class LocationAvailabilityChanged(val status: LocationStatus): Action()
    object HideLocationErrorBanner: Action()
    data class SetImportDialogVisibility(val isVisible: Boolean) : Action()
    data class SetNotificationUnreadVisibility(val isVisible: Boolean) : Action()
    data class SetSavedLocationExceedDialogVisibility(val isVisible : Boolean) : Action()
    data class ChangeListsCompleted(val selectedLists: List<String>) : Action()
    /**
     * Bundle does not override equals, so two SearchBarResult instances are equal only when they
     * share the same Bundle object and the same flag.
     */
    data class SearchBarResult(val bundle: Bundle, val isFromSavedList : Boolean) : Action()
    object DeleteLocationConfirmed: Action()
    /**
     * Carries both the enabled flag and the rationale flag, so the handler can pick a response
     * without querying the system again.
     */
    data class MyLocationClicked(val isLocationEnabled: Boolean, val shouldShowRationale: Boolean) : Action()
    object AddressShared: Action()
    data class NewLocationLabel(val label: String): Action()
    object AddressCopyIconClicked: Action()
    object ReadAloudPressed: Action()
    object ProIconClicked: Action()
    object OcrClicked : Action()
    object PhotoFeatureTipDismissed : Action()
    data class PhotoFeatureTipAccepted(val hasAskPermission: Boolean) : Action()
    /**
     * Every field here is non-null, so entering photo mode needs a preview Uri and an address.
     */
    data class PhotoMode(
        val previewImageUri: Uri,
        val isEditPhotoMode: Boolean,
        val threeWordAddress: String
    ) : Action()
}
