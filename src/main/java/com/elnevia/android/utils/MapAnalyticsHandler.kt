/*
 * Translates map-screen user actions into analytics events, forwarding each call to the injected
 * AnalyticsEvents provider either through a dedicated method or through logEvent with a fixed
 * event name. The handler keeps no state of its own, so its methods can be called in any order and
 * any number of times. Only a few methods do work before forwarding: detecting a zoom threshold
 * crossing, looking up an unsaved square's address through the SDK, turning null optional strings
 * into empty ones, and mapping action panel buttons to a pill action name that decides whether the
 * default-address warning events are sent.
 */
package com.elnevia.android.utils

import android.text.TextUtils
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.sdkwrapper.interfaces.SdkInterface

class MapAnalyticsHandler(
    private val analyticsProvider: AnalyticsEvents,
    private val sdkInstance: SdkInterface
) {
    /**
     * Forwards every time it is called; callers that want the event only when the grid threshold
     * is crossed go through logZoomedOutEvent.
     */
    fun logZoomedOutGridLevel() {
        analyticsProvider.zoomOutFirstTimeEvent()
    }

    /**
     * Logs the grid-level zoom-out when the camera moves from grid level to below it.
     */
    fun logZoomedOutEvent(zoom: Double, previousZoom: Double) {
        // Fires only on the move that crosses the threshold downward. A previous zoom exactly at
        // GRID_DRAW_LEVEL counts as grid level, so going from that value to anything lower logs.
        // Zooming in logs nothing, and so does moving between two zooms that are both below the
        // level or both at or above it.
        if (previousZoom >= MapModel.GRID_DRAW_LEVEL && zoom < MapModel.GRID_DRAW_LEVEL) {
            logZoomedOutGridLevel()
        }
    }

    fun logDragStartedEvent() {
        analyticsProvider.logEvent("drag_square_started")
    }

    fun logDeeplinkLocationBannerDismissed() {
        analyticsProvider.logEvent("linkopen_message_dismissed")
    }

    /**
     * A false flag means the map is now satellite, so the satellite event is sent; true sends the
     * street map event.
     */
    fun logMapTypeChangedEvent(isMapNormal: Boolean) {
        if (!isMapNormal) {
            analyticsProvider.switchToSatelliteMapEvent()
        } else {
            analyticsProvider.switchToStreetMapEvent()
        }
    }

    /**
     * For a saved place, its stored address is reported with true. Otherwise the square's address
     * is looked up with reverseGeocode in the current map language and reported with false, and a
     * null lookup result becomes an empty string. The lookup runs on the calling thread before
     * anything is logged.
     */
    fun logSquarePressedEvent(coordinates: W3WCoordinates, savedLocation: SavedPlace?) {
        if (savedLocation != null) {
            analyticsProvider.squarePressed(savedLocation.address, true)
        } else {
            analyticsProvider.squarePressed(
                sdkInstance.reverseGeocode(coordinates.lat, coordinates.lng, sdkInstance.getMapLanguage()).orEmpty(), false
            )
        }
    }

    /**
     * A null label is sent as an empty string.
     */
    fun logActionPanelChangePressed(threeWordAddress: String, label: String?) {
        analyticsProvider.actionPanelListChange(threeWordAddress, label.orEmpty())
    }

    fun logNoteRemovedEvent(sourceListId: String) {
        analyticsProvider.logEvent("delete_label", sourceListId)
    }

    fun logRecallPressedEvent(isSavedLocation: Boolean) {
        analyticsProvider.squareRecall(isSavedLocation)
    }

    fun logCopyToClipboardEvent(threeWordAddress: String) {
        analyticsProvider.copyToClipboardEvent(threeWordAddress)
    }

    fun logCopyIconEvent(threeWordAddress: String) {
        analyticsProvider.copyIconEvent(threeWordAddress)
    }

    fun logHamburgerMenuClickEvent() {
        analyticsProvider.logEvent("menu_press")
    }

    fun logDrawerClosedEvent() {
        analyticsProvider.logEvent("menu_close")
    }

    fun logMyLocationClickEvent(accuracy: Int, isPreciseLocationEnabled: Boolean) {
        analyticsProvider.geoLocateEvent(accuracy, isPreciseLocationEnabled)
    }

    fun logGoToMyLocationOnAppOpenEvent(
        accuracy: Int,
        isPreciseLocationEnabled: Boolean,
        threeWordAddress: String,
        durationUntilGps: Double
    ) {
        analyticsProvider.geoLocateOnAppOpenEvent(
            accuracy, isPreciseLocationEnabled, threeWordAddress, durationUntilGps
        )
    }

    fun logMyLocationNoServiceEvent() {
        analyticsProvider.logEvent("geolocate_locationoff")
    }

    fun logGPSAccuracyBannerEvent(accuracy: Int, hasPoorAccuracy: Boolean) {
        analyticsProvider.geoLocateBannerEvent(accuracy, hasPoorAccuracy)
    }

    /**
     * A null url is sent as an empty string, and eventKey is passed through unchanged.
     */
    fun logMyLocationDeepLinkEvent(eventKey: String, url: String?) {
        analyticsProvider.logDeeplinkLocationEvent(eventKey, url.orEmpty())
    }

    /**
     * Chooses between the deep-link and regular dashboard event names, so exactly one of them is
     * sent per call.
     */
    fun logViewDashboardEvent(isDeepLink: Boolean) {
        if (isDeepLink) {
            analyticsProvider.logEvent("deep_dashboard_opened")
        } else {
            analyticsProvider.logEvent("dashboard_opened")
        }
    }

    fun logViewDashboardCongratsEvent() {
        analyticsProvider.logEvent("congratulations_viewdashboard")
    }

    fun logViewDashboardCongratsCloseEvent() {
        analyticsProvider.logEvent("congratulations_goback")
    }

    fun logNavPromptSaveEvent(threeWordAddress: String) {
        analyticsProvider.logNavPromptSaveEvent(threeWordAddress)
    }

    fun logNavPromptDismissedEvent() {
        analyticsProvider.logEvent("prompt_navigatethensave_dimiss")
    }

    fun logOpenSearchEvent() {
        analyticsProvider.searchViewEvent()
    }

    fun logOpenOcrEvent() {
        analyticsProvider.scanOpenTopLevel()
    }

    fun logOpenPhotoEvent(isDeepLink: Boolean) {
        if (isDeepLink) {
            analyticsProvider.logEvent("deep_photo")
        } else {
            analyticsProvider.logEvent("menu_photo")
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so the provider receives false
     * in either case and true only when the note has text.
     */
    fun logNoteClickedEvent(note: String?, analyticsSourceList: String) {
        analyticsProvider.addNoteClicked(!TextUtils.isEmpty(note), analyticsSourceList)
    }

    fun logViewSaveEvent(threeWordAddress: String) {
        analyticsProvider.viewSave(threeWordAddress)
    }

    fun logCloseDrawerButtonEvent() {
        analyticsProvider.logEvent("menu_close_x")
    }

    /**
     * The event name is fixed, and the item id is passed alongside it.
     */
    fun logDashboardItemEvent(itemId: Int) {
        analyticsProvider.dashboardItemEvent("dashboard_item_complete", itemId)
    }

    fun logDashboardCompletedEvent() {
        analyticsProvider.logEvent("dashboard_allitems_complete")
    }

    /**
     * The three request-access methods share one provider call and differ only in the event name;
     * each one carries the shared list id.
     */
    fun logRequestAccessPromptEvent(sharedListId: Long) {
        analyticsProvider.logRequestAccessEvent("request_access_prompt", sharedListId)
    }

    fun logRequestAccessYesEvent(sharedListId: Long) {
        analyticsProvider.logRequestAccessEvent("request_access_yes", sharedListId)
    }

    fun logRequestAccessCloseEvent(sharedListId: Long) {
        analyticsProvider.logRequestAccessEvent("request_access_close", sharedListId)
    }

    fun logShowPromptSatelliteEvent(searchTerm: String, threeWordAddress: String) {
        analyticsProvider.logShowPromptSatelliteEvent(searchTerm, threeWordAddress)
    }

    fun logPressPromptSatelliteEvent() {
        analyticsProvider.logPressPromptSatelliteEvent()
    }

    fun logOpenWearPromptEvent() {
        analyticsProvider.logOpenWearPromptEvent()
    }

    fun logClickOpenWearPromptEvent() {
        analyticsProvider.logClickOpenWearPromptEvent()
    }

    fun logDismissWearPromptEvent() {
        analyticsProvider.logDismissWearPromptEvent()
    }

    fun logReadAloudPressEvent(address: String, language: String, distanceAway: String) {
        analyticsProvider.logReadAloudPress(address, language, distanceAway)
    }

    fun logPressBackToLIst(listId: String) {
        analyticsProvider.logPressBackToLIst(listId)
    }

    fun logPressBackToLIstClose(listId: String) {
        analyticsProvider.logPressBackToLIstClose(listId)
    }

    fun logReadAloudTurnItUpClick(address: String, language: String) {
        analyticsProvider.logReadAloudTurnItUp(address, language)
    }

    /**
     * Returns null without logging when the button type has no pill action, that is, anything
     * other than share, navigate or save. Otherwise it logs and returns Unit. The use and back
     * variants below follow the same rule with their own event names.
     */
    fun logDefaultW3wWarningShow(actionPanelButtonType: ActionPanelButtonType): Unit? =
        getPillAction(actionPanelButtonType)?.let { pillAction ->
            analyticsProvider.logDefaultW3wAddressWarningEvent(
                "default_3wa_message",
                pillAction
            )
        }

    fun logDefaultW3wWarningUse(actionPanelButtonType: ActionPanelButtonType): Unit? =
        getPillAction(actionPanelButtonType)?.let { pillAction ->
            analyticsProvider.logDefaultW3wAddressWarningEvent(
                "default_3wa_message_use",
                pillAction
            )
        }

    fun logDefaultW3wWarningBack(actionPanelButtonType: ActionPanelButtonType): Unit? =
        getPillAction(actionPanelButtonType)?.let { pillAction ->
            analyticsProvider.logDefaultW3wAddressWarningEvent(
                "default_3wa_message_back",
                pillAction
            )
        }

    /**
     * The save and limit events below are plain fixed-name events with no parameters.
     */
    fun logSaveUnavailableErrorEvent() {
        analyticsProvider.logEvent("api_save_unavailable")
    }
    fun logSaveLocationFreeLimitEvent() {
        analyticsProvider.logEvent("save_location_free_limit")
    }

    fun logSaveLocationFreeLimitCloseEvent() {
        analyticsProvider.logEvent("save_location_free_limit_close")
    }

    fun logProPaywallSaveLocationLimitEvent() {
        analyticsProvider.logEvent("pro_paywall_save_location_limit")
    }

    fun logSaveLocationProLimitEvent() {
        analyticsProvider.logEvent("save_location_pro_limit")
    }

    fun logDeeplinkLocationBannerOpened() {
        analyticsProvider.logEvent("linkopen_message")
    }

    /**
     * Maps the three action panel buttons that have a pill action to the lowercase name sent with
     * the warning events. Every other type yields null, which suppresses those events, so a button
     * type has to be added here before its warnings get logged.
     */
    private fun getPillAction(actionPanelButtonType: ActionPanelButtonType) =
        when (actionPanelButtonType) {
            ActionPanelButtonType.SHARE -> "share"
            ActionPanelButtonType.NAVIGATE -> "navigate"
            ActionPanelButtonType.SAVE -> "save"
            else -> null
        }

    fun logAddressTap(address: String) {
        analyticsProvider.logAddressTapEvent(address)
    }

    fun logNavigationEvent(threeWordAddress: String) {
        analyticsProvider.navigateViewEvent(threeWordAddress)
    }

    fun logViewGridEvent() {
        analyticsProvider.viewGridFirstTimeEvent()
    }
}
