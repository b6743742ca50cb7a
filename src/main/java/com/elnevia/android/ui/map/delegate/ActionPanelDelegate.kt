/*
 * Declares how the map's action panel is driven and observed. initActionPanelDelegate takes a
 * CoroutineScope from the caller, and the handle and process methods accept requests, many
 * carrying a nullable GeocodeResult. The show, update, toggle and set methods change what the
 * panel displays. Output leaves through StateFlows, which always hold a current value, and through
 * LiveData that wraps every payload in SingleEvent.
 */
package com.elnevia.android.ui.map.delegate

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.main.uimodels.ShareLocationEvent
import com.elnevia.android.ui.map.data.MyListsRequiredData
import com.elnevia.android.ui.map.data.MyLocationsRequiredData
import com.elnevia.android.ui.map.handlers.ActionPanelEvent
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.ActionPanelButton
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.actionpanel.SaveRestrictionAdState
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface ActionPanelDelegate {

    /**
     * Coroutines an implementation launches in this scope are cancelled when the caller cancels
     * the scope, so the caller controls their lifetime.
     */
    fun initActionPanelDelegate(scope: CoroutineScope)

    fun cleanupActionPanelDelegate()

    // Action Panel Response delegate
    val actionPanelState: StateFlow<ActionPanelState>
    /**
     * This and actionPanelState are StateFlows, so a new collector gets the current value at once
     * and values equal to the previous one are not re-emitted.
     */
    val actionPanelBannerState: StateFlow<W3WNotificationBannerState>
    fun onCloseBackToList()
    fun onResumeActionPanel(isPostSignupSync: Boolean)

    // Action Panel Request delegate
    fun handleOnCloseBackToList()
    fun handleActionPanelListNameClicked(isBackToList: Boolean)
    fun handleOpenAddNoteScreen()
    /**
     * Both parameters are nullable, so a missing geocode result and a null list selection, which
     * differs from an empty list, must each be handled.
     */
    fun handleSaveAddressToList(geocodeResult: GeocodeResult?, lists: List<String>?)
    fun handleRemoveSavedAddress(geocodeResult: GeocodeResult?)
    /**
     * Takes no target, so whatever address it removes has to come from state the implementation
     * kept earlier.
     */
    fun handleRemoveSavedAddressConfirmation()
    fun hideRemoveSavedAddressConfirmation()
    fun handleActionPanelButtons(buttons: List<ActionPanelButton>?)
    fun handleActionPanelChangeListsClicked()
    fun handleNavigateToLocation(geocodeResult: GeocodeResult?)
    fun processReadAloudInfo(geocodeResult: GeocodeResult?, threeWordAddress: String)
    /**
     * note defaults to null for calls through this interface, and overriding implementations may
     * not redeclare that default. onSuccess receives javasdk Coordinates, while
     * handleSaveAddressToDefaultList reports W3WCoordinates.
     */
    fun handleAssignNoteToAddress(
        geocodeResult: GeocodeResult?,
        note: String? = null,
        onSuccess: (Coordinates) -> Unit
    )
    fun handleSaveAddressToDefaultList(geocodeResult: GeocodeResult?, onAddressSaved: (W3WCoordinates) -> Unit)
    fun handleShowUsageCongrats()
    fun onButtonsHighlighted(type: ActionPanelButtonType)
    fun retryPendingSaveAddress()
    /**
     * Returns a nullable GeocodeResult while completeRewardedSave requires a non-null target, so a
     * value passed from one to the other needs a null check first.
     */
    fun pendingRestrictedSave(): GeocodeResult?
    /** Complete a rewarded save. */
    fun completeRewardedSave(target: GeocodeResult)
    fun handleShareLocation(geocodeResult: GeocodeResult?)
    fun setAppearSavedPlaceCallback(callback: () -> Unit)
    fun setSpeakerButtonVisible(isVisible: Boolean)
    fun setWatchAdVisible(isVisible: Boolean)
    /**
     * The caller supplies a function from the current SaveRestrictionAdState to the next one
     * instead of a whole replacement state.
     */
    fun updateSaveRestrictionAdState(transform: (SaveRestrictionAdState) -> SaveRestrictionAdState)
    fun actionPanelOnLogout()

    // Action Panel Response delegate
    fun showConfirmationDeleteLocation(listCount: Int)
    fun showSavedListInActionPanel(shouldShow: Boolean)
    fun toggleBackToListVisibility(isVisible: Boolean)
    fun updateBackToListVisibility(isVisible: Boolean)
    fun updateTtsSpeaking(isSpeaking: Boolean)
    fun updateActionPanelListInfo(listText: String, listType: ListType, listColor: Int)
    fun setActionPanelNearestPlace(nearestPlace: String)
    fun setActionPanelSavedButtonAnimation(animate: Boolean)
    /**
     * Unlike most methods here it returns a value directly, and both that result and listId are
     * nullable.
     */
    fun getSavedPlaceByLanguage(position: W3WCoordinates, language: String, listId: String?): SavedPlace?
    fun shouldWaitForSync(threeWordAddress: String?, position: W3WCoordinates?, selectedLocationList: LocationsListUiModel?)

    /**
     * Triggers navigation to the user's saved locations screen.
     */
    fun openMyLocations(myLocationsRequiredData: MyLocationsRequiredData = MyLocationsRequiredData())

    // Public streams/LiveData
    val navigateToLocationLiveData: LiveData<SingleEvent<NavigateToLocationEvent>>
    /**
     * Its pair type matches the arguments of processReadAloudInfo, and showVolumeWarningLiveData
     * uses the same pair type.
     */
    val readAloudInfoLiveData: LiveData<SingleEvent<Pair<GeocodeResult?, String>>>
    val openMyListsLiveData: LiveData<SingleEvent<MyListsRequiredData>>
    val openMyLocationsLiveData: LiveData<SingleEvent<MyLocationsRequiredData>>
    val openChangeListsLiveData: LiveData<SingleEvent<Pair<String?, Long?>>>
    val btlChangedLiveData: LiveData<SingleEvent<Boolean>>
    val locationDeletedLiveData: LiveData<SingleEvent<Pair<W3WCoordinates, String?>>>
    val openAddNoteScreenLiveData: LiveData<SingleEvent<ActionPanelEvent.AddNote>>
    val showUsageCongratsLiveData: LiveData<SingleEvent<Boolean>>
    val showVolumeWarningLiveData: LiveData<SingleEvent<Pair<GeocodeResult?, String>>>
    val showSaveUnavailableErrorLiveData: LiveData<SingleEvent<Boolean>>
    val shareLocationLiveData: LiveData<SingleEvent<ShareLocationEvent>>
    val actionPanelUpdateButtonsLiveData: LiveData<SingleEvent<List<ActionPanelButton>>>
    /**
     * The only StateFlow among these outputs; it holds a plain count with no SingleEvent wrapper.
     */
    val ownedSavedLocationsCount: StateFlow<Int>
    val actionPanelSavedAddressLiveData: LiveData<SingleEvent<Boolean>>
    val actionPanelHideLabelViewLiveData: LiveData<SingleEvent<Boolean>>
    /**
     * The Int travels beside the flag and is nullable, so consumers must handle it being absent.
     */
    val showDeleteLocationConfirmation: LiveData<SingleEvent<Pair<Boolean, Int?>>>
    val showSaveLimitReachedLiveData: LiveData<SingleEvent<Boolean>>
}
