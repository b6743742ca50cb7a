package com.elnevia.android.ui.main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.ui.main.data.SearchBarResultData
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl
import com.elnevia.android.ui.main.delegate.ListRequestDelegate
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.ui.main.uimodels.ShareLocationEvent
import com.elnevia.android.ui.map.data.MyListsRequiredData
import com.elnevia.android.ui.map.data.MyLocationsRequiredData
import com.elnevia.android.ui.map.data.Pending
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.delegate.DeepLinksDelegate
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegate
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl
import com.elnevia.android.ui.map.handlers.ActionPanelEvent
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.ActionPanelButton
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Implements each delegate interface by forwarding every call unchanged to the injected delegate
 * for that interface, so screens can talk to one view model. The map delegate is injected by its
 * interface, while the others are injected as concrete implementations.
 */
class MainViewModel(
    private val deepLinksDelegate: DeepLinksDelegateImpl,
    private val actionPanelDelegate: ActionPanelDelegateImpl,
    private val satPromptDelegate: SatellitePromptDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val listRequestDelegate: ListRequestDelegateImpl,
    private val dashboardDelegate: DashboardDelegateImpl,
    private val analyticsProvider: AnalyticsEvents,
    private val prefsManager: AppPrefsManager,
    private val mapDelegate: MapDelegate,
) : BaseViewModel(),
    DeepLinksDelegate,
    ActionPanelDelegate,
    SatellitePromptDelegate,
    NotificationsDelegate,
    ListRequestDelegate,
    DashboardDelegate,
    MapDelegate {

    // State Flows
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Holds the latest one-off UI effect, starting as null. A StateFlow emits only when the new
     * value differs from the current one, so assigning an equal effect twice in a row reaches
     * collectors once unless another value is set in between.
     */
    private val _effect = MutableStateFlow<Effect?>(null)

    /**
     * Dismiss the top notification banner.
     */
    private fun dismissTopNotification() {
        // update retries its lambda if the state changes concurrently, so the lambda must stay
        // free of side effects. copy(false) sets the notification state's first constructor
        // parameter by position, so reordering that class's parameters changes which field is
        // cleared.
        _uiState.update {
            it.copy(
                notificationState = it.notificationState.copy(false)
            )
        }
    }

    /**
     * Restores accessibility and map gestures first, then records that the start-photos tip must
     * not show again. That preference is written whether or not photos are opened.
     */
    private fun onPhotoFeatureTipAccepted(hasAskPermission: Boolean) {
        toggleAccessibility(true)
        enableMapGestures()
        prefsManager.setShouldShowStartPhotosTip(false)
        // Photos open here only when hasAskPermission is false. Otherwise the tip just closes.
        if (!hasAskPermission) openPhotos()
    }

    /**
     * Undoes the same accessibility and gesture changes as acceptance but leaves the start-photos
     * tip preference unchanged.
     */
    private fun onPhotoFeatureTipDismissed() {
        toggleAccessibility(true)
        enableMapGestures()
    }

    private fun handleMyLocationClicked(isLocationEnabled: Boolean) {
        // Location services are checked before permission, so with services off the prompt is
        // shown and the event is logged regardless of permission status.
        if (!isLocationEnabled) {
            logMyLocationNoServiceEvent()
            _effect.value = Effect.ShowLocationPrompt
        } else {
            // Only an accurate permission leads to the map's my-location action. Every other
            // status ends in a permission request or a settings screen.
            when (_uiState.value.locationPermissionStatus) {
                UiState.LocationPermissionStatus.Accurate -> onMapAction(MapAction.MyLocationButtonClicked)
                UiState.LocationPermissionStatus.Approximate -> {
                    // With approximate access, precise location is requested again unless it was
                    // recorded as permanently denied. Android shows no permission dialog after a
                    // permanent denial, so settings is the only remaining route.
                    if (!prefsManager.isPreciseLocationPermissionPermanentlyDenied()) {
                        _effect.value = Effect.RequestMultiplePermissions
                    } else {
                        _effect.value = Effect.OpenAdvancedSettings
                    }
                }
                // A denied permission, like any status not listed above, goes straight to the
                // app's settings.
                UiState.LocationPermissionStatus.Denied -> {
                    _effect.value = Effect.OpenAdvancedSettings
                }
                else -> _effect.value = Effect.OpenAdvancedSettings
            }
        }
    }

    /**
     * The order of these checks decides the outcome. Disabled services win over approximate
     * location, which wins over a denied permission. Only when none apply is the GPS accuracy
     * layout shown.
     */
    private fun handleLocationErrorClicked(locationStatus: LocationStatus) {
        if (!locationStatus.isLocationEnabled()) {
            _effect.value = Effect.NavigateToLocationSettings
        } else if (locationStatus.isApproximateLocation()) {
            // Only the approximate branch is logged to analytics. A denied status opens the same
            // settings screen without an event, so a status that is both approximate and denied is
            // logged as approximate.
            analyticsProvider.logEvent("approximate_location_banner_settings")
            _effect.value = Effect.OpenAdvancedSettings
        } else if (locationStatus.isLocationPermissionDenied()) {
            _effect.value = Effect.OpenAdvancedSettings
        } else {
            _effect.value = Effect.ShowGpsAccuracyLayout
        }
    }

    private fun handleActionPanelImportantForAccessibility(enabled: Boolean) {
    }

    private fun log(msg: String?) {
    }

    /**
     * Each override from here on has no logic of its own and returns or performs exactly what the
     * matching delegate does.
     */
    override fun showConfirmationDeleteLocation(listCount: Int) {
        actionPanelDelegate.showConfirmationDeleteLocation(listCount)
    }

    override fun handleOnCloseBackToList() {
        actionPanelDelegate.handleOnCloseBackToList()
    }

    override fun showSavedListInActionPanel(shouldShow: Boolean) {
        actionPanelDelegate.showSavedListInActionPanel(shouldShow)
    }

    override fun setSpeakerButtonVisible(isVisible: Boolean) {
        actionPanelDelegate.setSpeakerButtonVisible(isVisible)
    }

    override fun setActionPanelNearestPlace(nearestPlace: String) {
        actionPanelDelegate.setActionPanelNearestPlace(nearestPlace)
    }

    override fun onButtonsHighlighted(type: ActionPanelButtonType) {
        actionPanelDelegate.onButtonsHighlighted(type)
    }

    override fun updateBackToListVisibility(isVisible: Boolean) {
        actionPanelDelegate.updateBackToListVisibility(isVisible)
    }

    override fun updateTtsSpeaking(isSpeaking: Boolean) {
        actionPanelDelegate.updateTtsSpeaking(isSpeaking)
    }

    override fun updateActionPanelListInfo(
        listText: String,
        listType: ListType,
        listColor: Int
    ) {
        actionPanelDelegate.updateActionPanelListInfo(listText, listType, listColor)
    }

    override fun setActionPanelSavedButtonAnimation(animate: Boolean) {
        actionPanelDelegate.setActionPanelSavedButtonAnimation(animate)
    }

    override fun actionPanelOnLogout() {
        actionPanelDelegate.actionPanelOnLogout()
    }

    /**
     * The caller supplies the coroutine scope, and the delegate receives it unchanged.
     */
    override fun checkIntentData(data: Uri, coroutineScope: CoroutineScope) {
        deepLinksDelegate.checkIntentData(data, coroutineScope)
    }

    /**
     * Action panel cleanup is forwarded here, as the counterpart of initActionPanelDelegate.
     */
    override fun cleanupActionPanelDelegate() {
        actionPanelDelegate.cleanupActionPanelDelegate()
    }

    /**
     * Map cleanup is forwarded here, as the counterpart of initMapDelegate.
     */
    override fun cleanupMapDelegate() {
        mapDelegate.cleanupMapDelegate()
    }

    override fun clearAccessToken() {
        notificationsDelegate.clearAccessToken()
    }

    override fun completeRewardedSave(target: GeocodeResult) {
        actionPanelDelegate.completeRewardedSave(target)
    }

    override fun disableAllNotifications() {
        notificationsDelegate.disableAllNotifications()
    }

    override fun disablePendingDataNotifications() {
        notificationsDelegate.disablePendingDataNotifications()
    }

    /**
     * Returns the delegate's flow itself, so collectors observe the delegate's state directly.
     */
    override fun getActionPanelBannerState(): StateFlow<W3WNotificationBannerState?> {
        return actionPanelDelegate.getActionPanelBannerState()
    }

    override fun getActionPanelHideLabelViewLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getActionPanelHideLabelViewLiveData()
    }

    override fun getActionPanelSavedAddressLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getActionPanelSavedAddressLiveData()
    }

    override fun getActionPanelState(): StateFlow<ActionPanelState> {
        return actionPanelDelegate.getActionPanelState()
    }

    override fun getActionPanelUpdateButtonsLiveData(): LiveData<SingleEvent<List<ActionPanelButton>>> {
        return actionPanelDelegate.getActionPanelUpdateButtonsLiveData()
    }

    override fun getAllNotificationsLiveData(): LiveData<Boolean> {
        return notificationsDelegate.getAllNotificationsLiveData()
    }

    override fun getBtlChangedLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getBtlChangedLiveData()
    }

    override fun getDeepLinksLiveData(): LiveData<SingleEvent<DeepLinkAction>> {
        return deepLinksDelegate.getDeepLinksLiveData()
    }

    override fun getDiscoveryFeature(): LiveData<SingleEvent<DiscoverFeature>> {
        return dashboardDelegate.getDiscoveryFeature()
    }

    override fun getHidePromptViewsLiveData(): LiveData<PromptHideModel> {
        return satPromptDelegate.getHidePromptViewsLiveData()
    }

    /**
     * The pair may be null inside the event, so observers must handle a null payload.
     */
    override fun getLocationDeletedLiveData(): LiveData<SingleEvent<Pair<W3WCoordinates, String>?>> {
        return actionPanelDelegate.getLocationDeletedLiveData()
    }

    override fun getLowGpsAccuracyWarning(): StateFlow<GpsAccuracyModel> {
        return mapDelegate.getLowGpsAccuracyWarning()
    }

    override fun getMapButtonsState(): StateFlow<W3WButtonsState> {
        return mapDelegate.getMapButtonsState()
    }

    override fun getMapProvider(): StateFlow<MapProvider> {
        return mapDelegate.getMapProvider()
    }

    override fun getMapState(): StateFlow<W3WMapState> {
        return mapDelegate.getMapState()
    }

    override fun getNavigateToLocationLiveData(): LiveData<SingleEvent<NavigateToLocationEvent>> {
        return actionPanelDelegate.getNavigateToLocationLiveData()
    }

    override fun getOpenAddNoteScreenLiveData(): LiveData<SingleEvent<ActionPanelEvent.AddNote>> {
        return actionPanelDelegate.getOpenAddNoteScreenLiveData()
    }

    override fun getOpenChangeListsLiveData(): LiveData<SingleEvent<Pair<String, Long>>> {
        return actionPanelDelegate.getOpenChangeListsLiveData()
    }

    override fun getOpenMyListsLiveData(): LiveData<SingleEvent<MyListsRequiredData>> {
        return actionPanelDelegate.getOpenMyListsLiveData()
    }

    override fun getOpenMyLocationsLiveData(): LiveData<SingleEvent<MyLocationsRequiredData>> {
        return actionPanelDelegate.getOpenMyLocationsLiveData()
    }

    override fun getOwnedSavedLocationsCount(): StateFlow<Int> {
        return actionPanelDelegate.getOwnedSavedLocationsCount()
    }

    override fun getPendingListsLiveData(): LiveData<Pending> {
        return notificationsDelegate.getPendingListsLiveData()
    }

    override fun getReadAloudInfoLiveData(): LiveData<SingleEvent<Pair<GeocodeResult, String>>> {
        return actionPanelDelegate.getReadAloudInfoLiveData()
    }

    /**
     * Returns null when the delegate finds no matching saved place. listId may also be null.
     */
    override fun getSavedPlaceByLanguage(position: W3WCoordinates, language: String, listId: String?): SavedPlace? {
        return actionPanelDelegate.getSavedPlaceByLanguage(position, language, listId)
    }

    /**
     * Read from the map delegate, not the action panel delegate, and may be null.
     */
    override fun getSelectedSavedLocation(): SavedPlace? {
        return mapDelegate.getSelectedSavedLocation()
    }

    override fun getShareLocationLiveData(): LiveData<SingleEvent<ShareLocationEvent>> {
        return actionPanelDelegate.getShareLocationLiveData()
    }

    override fun getShowDeleteLocationConfirmation(): LiveData<SingleEvent<Pair<Boolean, Int>>> {
        return actionPanelDelegate.getShowDeleteLocationConfirmation()
    }

    override fun getShowNavigatePromptLiveData(): LiveData<SingleEvent<Boolean>> {
        return dashboardDelegate.getShowNavigatePromptLiveData()
    }

    override fun getShowSaveLimitReachedLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getShowSaveLimitReachedLiveData()
    }

    override fun getShowSaveUnavailableErrorLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getShowSaveUnavailableErrorLiveData()
    }

    override fun getShowShareListErrorLiveData(): LiveData<Boolean> {
        return listRequestDelegate.getShowShareListErrorLiveData()
    }

    override fun getShowShareListRequestLiveData(): LiveData<Long> {
        return listRequestDelegate.getShowShareListRequestLiveData()
    }

    override fun getShowSkeletonAnimationLiveData(): LiveData<SingleEvent<Int>> {
        return deepLinksDelegate.getShowSkeletonAnimationLiveData()
    }

    override fun getShowSwitchToSatellitePromptLiveData(): LiveData<SingleEvent<Boolean>> {
        return satPromptDelegate.getShowSwitchToSatellitePromptLiveData()
    }

    override fun getShowUsageCongratsLiveData(): LiveData<SingleEvent<Boolean>> {
        return actionPanelDelegate.getShowUsageCongratsLiveData()
    }

    override fun getShowVolumeWarningLiveData(): LiveData<SingleEvent<Pair<GeocodeResult, String>>> {
        return actionPanelDelegate.getShowVolumeWarningLiveData()
    }

    override fun getWaitForSyncLiveData(): LiveData<LocationsListUiModel> {
        return listRequestDelegate.getWaitForSyncLiveData()
    }

    /**
     * A null button list is passed through to the delegate as is.
     */
    override fun handleActionPanelButtons(buttons: List<ActionPanelButton>?) {
        actionPanelDelegate.handleActionPanelButtons(buttons)
    }

    override fun handleActionPanelChangeListsClicked() {
        actionPanelDelegate.handleActionPanelChangeListsClicked()
    }

    override fun handleActionPanelListNameClicked(isBackToList: Boolean) {
        actionPanelDelegate.handleActionPanelListNameClicked(isBackToList)
    }

    /**
     * The geocode result and the note may be null, and so may the coordinates handed to onSuccess.
     */
    override fun handleAssignNoteToAddress(geocodeResult: GeocodeResult?, note: String?, onSuccess: (Coordinates?) -> Unit) {
        actionPanelDelegate.handleAssignNoteToAddress(geocodeResult, note, onSuccess)
    }

    override fun handleDashboardResult(discoverFeature: DiscoverFeature) {
        dashboardDelegate.handleDashboardResult(discoverFeature)
    }

    override fun handleNavigateToLocation(geocodeResult: GeocodeResult?) {
        actionPanelDelegate.handleNavigateToLocation(geocodeResult)
    }

    override fun handleOpenAddNoteScreen() {
        actionPanelDelegate.handleOpenAddNoteScreen()
    }

    override fun handleRemoveSavedAddress(geocodeResult: GeocodeResult?) {
        actionPanelDelegate.handleRemoveSavedAddress(geocodeResult)
    }

    override fun handleRemoveSavedAddressConfirmation() {
        actionPanelDelegate.handleRemoveSavedAddressConfirmation()
    }

    /**
     * onAddressSaved is handed to the delegate, which decides whether and when it is called.
     */
    override fun handleSaveAddressToDefaultList(geocodeResult: GeocodeResult?, onAddressSaved: (place: W3WCoordinates) -> Unit) {
        actionPanelDelegate.handleSaveAddressToDefaultList(geocodeResult, onAddressSaved)
    }

    override fun handleSaveAddressToList(geocodeResult: GeocodeResult?, lists: List<String>?) {
        actionPanelDelegate.handleSaveAddressToList(geocodeResult, lists)
    }

    override fun handleShareListIntent(data: Intent?) {
        listRequestDelegate.handleShareListIntent(data)
    }

    override fun handleShareLocation(geocodeResult: GeocodeResult?) {
        actionPanelDelegate.handleShareLocation(geocodeResult)
    }

    override fun handleShowNavigationPrompt() {
        dashboardDelegate.handleShowNavigationPrompt()
    }

    override fun handleShowUsageCongrats() {
        actionPanelDelegate.handleShowUsageCongrats()
    }

    override fun handleSwitchToSatellitePrompt(searchBarResultData: SearchBarResultData) {
        satPromptDelegate.handleSwitchToSatellitePrompt(searchBarResultData)
    }

    override fun hidePromptViews(hideModel: PromptHideModel) {
        satPromptDelegate.hidePromptViews(hideModel)
    }

    override fun hideRemoveSavedAddressConfirmation() {
        actionPanelDelegate.hideRemoveSavedAddressConfirmation()
    }

    /**
     * The scope is handed to the action panel delegate. The matching cleanup call is
     * cleanupActionPanelDelegate.
     */
    override fun initActionPanelDelegate(scope: CoroutineScope) {
        actionPanelDelegate.initActionPanelDelegate(scope)
    }

    /**
     * The scope is handed to the map delegate. The matching cleanup call is cleanupMapDelegate.
     */
    override fun initMapDelegate(scope: CoroutineScope) {
        mapDelegate.initMapDelegate(scope)
    }

    override fun isRickContentDeeplink(data: Uri): Boolean {
        return deepLinksDelegate.isRickContentDeeplink(data)
    }

    override fun logNavigatePromptDismissEvent() {
        dashboardDelegate.logNavigatePromptDismissEvent()
    }

    override fun logNavigatePromptSaveEvent() {
        dashboardDelegate.logNavigatePromptSaveEvent()
    }

    override fun logViewDashboardCongratsCloseEvent() {
        dashboardDelegate.logViewDashboardCongratsCloseEvent()
    }

    override fun logViewDashboardCongratsEvent() {
        dashboardDelegate.logViewDashboardCongratsEvent()
    }

    override fun onCloseBackToList() {
        actionPanelDelegate.onCloseBackToList()
    }

    override fun onDashboardItemCompleted(key: String) {
        dashboardDelegate.onDashboardItemCompleted(key)
    }

}
