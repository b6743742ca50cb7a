/*
 * Drives the map's action panel for a selected three word address: saving it to a list, removing a
 * saved location, and editing or deleting its note, with UI state and one-shot events sent to
 * observers through LiveData. A save click checks login and the saved-location limit, then either
 * opens the list selector or, for an address already saved, starts a delayed removal. Removal and
 * note deletion wait SNACKBAR_ACTION_DELAY on a Handler so a snackbar can offer undo, and a
 * non-null timer Handler is what marks an action as pending. Saves, deletions and note changes
 * each write the local Realm store, queue a matching request, then run an offline sync.
 * selectedThreeWordAddress carries the chosen address across login and list selection until
 * saveAddress clears it.
 */
package com.elnevia.android.ui.map.handlers

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.W3WApplication
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.ui.map.uimodels.ActionPanelModel
import com.elnevia.android.utils.Event
import com.elnevia.android.utils.prefs.isLiteApp
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.LocationsLimitPrefs
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import javax.inject.Named

class ActionPanelHandler(
    val userManager: UserManager,
    @Named("DefaultW3WApiImplementation") val apiInterface: ApiInterface,
    val offlineSyncManager: OfflineSyncManager,
    val locationRealmService: LocationRealmService,
    val locationsListsRealmService: LocationsListsRealmService,
    val listsRequestRealmService: ListsRequestRealmService,
    val sdkInterface: SdkInterface,
    val locationTypeProvider: LocationTypeProvider
) {

    companion object {
        /**
         * Milliseconds, as postDelayed expects: a pending removal or note deletion commits three
         * seconds after it starts.
         */
        const val SNACKBAR_ACTION_DELAY = 3000L
    }

    /**
     * Location waiting for the removal timer; cleared once it has been deleted.
     */
    private var savedLocationToRemove: LocationRealm? = null
    /**
     * Non-null while a removal is pending; isRemoveLocationTimerTriggered reads only this.
     */
    private var removeLocationTimer: Handler? = null
    private var removeNoteTimer: Handler? = null
    private var updateNoteTimer: Handler? = null
    private var newLabelToUpdate: String? = null
    /**
     * Holds the address for both note deletion and note update; handleUpdateNoteAction reads it
     * and then clears it.
     */
    private var threeWordAddressNoteDelete: String? = null
    /**
     * Nullable, and onLogin returns only on false, so a null value would still let onLogin
     * continue.
     */
    var isLoginPending: Boolean? = false
    var selectedThreeWordAddress: GeocodeResult? = null
    private var snackbarAction: SnackbarAction? = null

    /**
     * Written with setValue, so the private event senders must run on the main thread; Event wraps
     * each value so it is handled once.
     */
    val actionPanelEventLiveData = MutableLiveData<Event<ActionPanelEvent>>()
    /**
     * Filled with postValue, which applies later, so a read of value right after a post can still
     * see the previous model.
     */
    val actionPanelUiLiveData = MutableLiveData<ActionPanelModel>()
    val hideSnackbarEvent = MutableLiveData<Boolean>()
    val showSnackbarEvent = MutableLiveData<SnackbarAction>()

    fun setSnackBarAction(snackbarAction: SnackbarAction) {
        this.snackbarAction = snackbarAction
    }

    fun getSnackBarAction(): SnackbarAction? {
        return snackbarAction
    }

    /**
     * The limit check comes before the saved lookup, so at the limit the click notifies even for
     * an address that is already saved. A lite app skips the login check.
     */
    fun onSaveLocationClick(geocodeResult: GeocodeResult?) {
        selectedThreeWordAddress = geocodeResult
        if (!isUserLoggedIn() && !isLiteApp()) {
            goToLogin()
        } else if (locationRealmService.is3waLimitReached(LocationsLimitPrefs(W3WApplication.context).getLocationsLimit())) {
            notify3waLimitReached()
        } else {
            geocodeResult?.let {
                val savedLocation = locationRealmService.getSavedLocation(it.address)
                if (savedLocation != null) {
                    // Clicking save on an already saved address starts its removal, with an undo
                    // window, instead of saving it again.
                    startRemoveLocationTimer(savedLocation)
                } else {
                    openListSelector()
                }
            }
        }
    }

    fun onEditLocationClick(geocodeResult: GeocodeResult?) {
        geocodeResult?.let {
            selectedThreeWordAddress = it
            // Only a saved location can be edited; the analytics call records whether it already
            // has a label.
            getSavedLocation(it.address)?.let { savedLocation ->
                AnalyticsEventsFactory.getInstance()
                    .addNoteClicked(!TextUtils.isEmpty(savedLocation.label), "")
                goToAddNote(savedLocation.label)
            }
        }
    }

    /**
     * Resumes a save that goToLogin interrupted. With no selected address, isLoginPending stays
     * true for a later call.
     */
    fun onLogin() {
        if (isLoginPending == false) return

        if (selectedThreeWordAddress != null) {
            openListSelector()
            isLoginPending = false
        }
    }

    fun refreshActionPanel(threeWordAddress: String?, isDeepLink: Boolean) {
        val savedLocation = getSavedLocation(threeWordAddress)
        val address = savedLocation?.threeWordAddress ?: threeWordAddress
        // Switching to another address closes any open list selector.
        if (address != actionPanelUiLiveData.value?.threeWordAddress) {
            closeListSelector()
        }
        actionPanelUiLiveData.postValue(
            ActionPanelModel(
                savedLocation = savedLocation,
                threeWordAddress = address,
                isDeepLink = isDeepLink,
                listIds = savedLocation?.getListIdsConcat(),
                isAnimateFavoriteBanner = savedLocation?.getListIdsConcat() != actionPanelUiLiveData.value?.listIds,
                isRemoveLocationTriggered = isRemoveLocationTimerTriggered()
            )
        )

    }

    /**
     * Returns silently unless the user is logged in or this is the lite app.
     */
    fun saveAddress(threeWordAddress: String?, listId: Long, locationNote: String?) {
        if (!isUserLoggedIn() && !isLiteApp()) return
        threeWordAddress?.let { w3wAddress ->
            val w3wLatLng = getW3wLatLnt(threeWordAddress)
            val countryCode = getCountryCode(w3wLatLng)
            val note = locationNote ?: ""
            val locationType: Int = locationTypeProvider.getLocationTypeFromNote(note).type
            val timestamp = System.currentTimeMillis().toString()

            // Queued request for the server, carrying the same address, note, rounded coordinates
            // and timestamp as the local record written next.
            RequestRealmServiceImpl().addSaveRequest(
                w3wAddress,
                note,
                w3wLatLng.latitude.roundToDecimals(6),
                w3wLatLng.longitude.roundToDecimals(6),
                countryCode,
                countryCode,
                locationType,
                timestamp,
                listId
            )
            // The last argument is the current time negated, so a later save stores a smaller
            // value.
            locationRealmService.saveLocation(
                w3wAddress,
                note,
                w3wLatLng.latitude.roundToDecimals(6),
                w3wLatLng.longitude.roundToDecimals(6),
                countryCode,
                locationType,
                timestamp,
                listId,
                System.currentTimeMillis() * -1
            )
            // Raises the stored count of the target list by one.
            updateLocationListCount(listId, true)
            offlineSyncManager.syncOfflineLocations()
            selectedThreeWordAddress = null
            LocalBroadcastManager.getInstance(W3WApplication.context).sendBroadcast(Intent("actionComplete").apply {
                putExtra("actionSave3WA", true)
            })
        }
    }

    /**
     * Queues a remove request, with null label, language or id sent as empty strings, then deletes
     * the local record and syncs.
     */
    private fun deleteLocation(locationRealm: LocationRealm) {
        val w3wAddress = locationRealm.threeWordAddress
        RequestRealmServiceImpl().addRemoveRequest(
            w3wAddress,
            locationRealm.label ?: "",
            locationRealm.language ?: "",
            locationRealm.id ?: "",
            listOf()
        )
        locationRealmService.deleteLocationByThreeWordAddress(w3wAddress)
        offlineSyncManager.syncOfflineLocations()
    }

    private fun updateLocationListCount(listId: Long, isAddedLocation: Boolean) {
        locationsListsRealmService.getLocationsListById(listId)?.let { listsRealm ->
            val updatedList = LocationsListsRealm()
            updatedList.id = listId
            updatedList.order = listsRealm.order
            updatedList.listTypeId = listsRealm.listTypeId
            updatedList.label = listsRealm.label
            updatedList.sortBy = listsRealm.sortBy
            updatedList.count = if (isAddedLocation) listsRealm.count!! + 1 else listsRealm.count!! - 1
            updatedList.color = listsRealm.color
            updatedList.shareType = listsRealm.shareType
            updatedList.sharedListId = listsRealm.sharedListId
            updatedList.collaboratorCount = listsRealm.collaboratorCount
            updatedList.isSharedList = listsRealm.isSharedList
            locationsListsRealmService.updateLocationsLists(updatedList)
        }
    }

    private fun goToLogin() {
        // Set so that onLogin reopens the list selector after the user signs in.
        isLoginPending = true
        actionPanelEventLiveData.value = Event(ActionPanelEvent.Login)
    }

    private fun goToAddNote(existingNote: String?) {
        actionPanelEventLiveData.value = Event(ActionPanelEvent.AddNote(existingNote, ""))
    }

    private fun notify3waLimitReached() {
        actionPanelEventLiveData.value = Event(ActionPanelEvent.SavedLimitReached)
    }

    private fun openListSelector() {
        actionPanelEventLiveData.value = Event(ActionPanelEvent.OpenListSelector)
    }

    private fun closeListSelector() {
        actionPanelEventLiveData.value = Event(ActionPanelEvent.CloseListSelector)
    }

    private fun isUserLoggedIn(): Boolean {
        return userManager.isUserLoggedIn()
    }

    private fun getSavedLocation(threeWordAddress: String?): LocationRealm? {
        // A null address returns null without querying the store.
        return if (threeWordAddress == null) null else locationRealmService.getSavedLocation(
            threeWordAddress
        )
    }

    private fun getW3wLatLnt(threeWordAddress: String) : LatLngLocation {
        val result = sdkInterface.forwardGeocode(threeWordAddress)
        return LatLngLocation(result.lat, result.lng)
    }

    private fun getCountryCode(latLng: LatLngLocation) : String {
        // Empty string when the SDK reports no country code.
        return sdkInterface.getCountry(LatLng(latLng.latitude, latLng.longitude)).countryCode ?: ""
    }

    /**
     * Stricter than saveAddress: a logged-in user also needs an auth token. The current time
     * serves as both the new list's order and the listId the address is saved under; the colour is
     * picked from the list count before the new list is added.
     */
    fun addLocationToNewList(label: String) {
        if (!(userManager.isUserLoggedIn() && userManager.user?.authToken != null) && !isLiteApp())
            return

        val order = System.currentTimeMillis()
        val listsCount = locationsListsRealmService.getListsCount()
        locationsListsRealmService.saveLocationsList(order, label, LocationListsUtils.getNextColor(listsCount))
        listsRequestRealmService.addSaveRequest(
            order, label, ListType.OTHER.value, 0,
            LocationListsUtils.getNextColor(listsCount), true
        )

        // With no selected address, saveAddress does nothing but the new list still exists.
        saveAddress(selectedThreeWordAddress?.address, order, "")
        closeListSelector()
    }

    fun startRemoveNoteTimer(threeWordAddress: String) {
        showSnackbarEvent.postValue(SnackbarAction.REMOVE_NOTE)
        threeWordAddressNoteDelete = threeWordAddress
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        removeNoteTimer = Handler()
        removeNoteTimer?.let {
            it.postDelayed({
                handleUpdateNoteAction(isDeleteNote = true)
            }, SNACKBAR_ACTION_DELAY)
        }
    }

    /**
     * Applies the new label at once; no timer is started.
     */
    fun startUpdateNoteTimer(threeWordAddress: String, newLabel: String) {
        threeWordAddressNoteDelete = threeWordAddress
        newLabelToUpdate = newLabel
        handleUpdateNoteAction(isDeleteNote = false)
    }

    private fun handleUpdateNoteAction(isDeleteNote: Boolean) {
        hideSnackbarEvent.postValue(true)
        updateNoteTimer = null
        removeNoteTimer = null
        // Deletion writes an empty label; an update with no stored label also writes empty.
        val newLabel = if (isDeleteNote) "" else newLabelToUpdate ?: ""
        threeWordAddressNoteDelete?.let {
            // Throws through !! if the saved location lacks lat, lng, country code, type or id.
            // The address is cleared even when no saved location matches.
            locationRealmService.getSavedLocation(it)?.let { locationRealm ->
                locationRealmService.updateLocation(
                    threeWordAddressNoteDelete!!,
                    newLabel,
                    locationRealm.lat!!,
                    locationRealm.lng!!,
                    locationRealm.countryCode!!,
                    locationRealm.locationType!!,
                    locationRealm.id!!
                )
                RequestRealmServiceImpl().addUpdateNoteRequest(locationRealm, newLabel)
                offlineSyncManager.syncOfflineLocations()
            }
            threeWordAddressNoteDelete = null
        }
    }

    private fun startRemoveLocationTimer(
        savedLocation: LocationRealm
    ) {
        // A second save click during the undo window commits the removal at once and reruns
        // onSaveLocationClick; the address is now unsaved, so that normally opens the list
        // selector.
        if (isRemoveLocationTimerTriggered() && savedLocationToRemove != null) {
            removeLocationTimer?.removeCallbacksAndMessages(null)
            handleRemoveLocationAction()
            onSaveLocationClick(selectedThreeWordAddress)
            return
        }
        savedLocationToRemove = savedLocation
        // Bound to the main Looper, unlike the note timer, so it can start from any thread.
        removeLocationTimer = Handler(Looper.getMainLooper())

        removeLocationTimer?.postDelayed({
            handleRemoveLocationAction()
        }, SNACKBAR_ACTION_DELAY)
        // Commits any pending note change before the removal snackbar replaces its snackbar.
        when {
            isRemoveNoteTimerTriggered() -> forceDeleteNote()
            isUpdateNoteTimerTriggered() -> forceUpdateNote()
            else -> {}
        }
        // Refreshes now that the timer is set, so the model reports the removal as pending.
        refreshActionPanel(selectedThreeWordAddress?.address, false)
        showSnackbarEvent.postValue(SnackbarAction.REMOVE_SAVED_LOCATION)
    }

    private fun isRemoveLocationTimerTriggered() = removeLocationTimer != null

    private fun isRemoveNoteTimerTriggered() = removeNoteTimer != null

    private fun isUpdateNoteTimerTriggered() = updateNoteTimer != null

    private fun forceDeleteNote() {
        removeNoteTimer?.removeCallbacksAndMessages(null)
        handleUpdateNoteAction(isDeleteNote = true)
    }

    private fun forceUpdateNote() {
        updateNoteTimer?.removeCallbacksAndMessages(null)
        handleUpdateNoteAction(isDeleteNote = false)
    }

    private fun forceDeleteSavedLocation() {
        removeLocationTimer?.removeCallbacksAndMessages(null)
        handleRemoveLocationAction()
    }

    private fun handleRemoveLocationAction() {
        hideSnackbarEvent.postValue(true)
        // Clearing the timer ends the pending state before the delete runs.
        removeLocationTimer = null
        savedLocationToRemove?.let {
            deleteLocation(it)
            savedLocationToRemove = null
        }
    }

    /**
     * Undo for note deletion: the pending change is cancelled without being applied.
     */
    fun stopRemoveNoteTimer() {
        removeNoteTimer?.removeCallbacksAndMessages(null)
        removeNoteTimer = null
        hideSnackbarEvent.postValue(true)
    }

    fun stopUpdateNoteTimer() {
        updateNoteTimer?.removeCallbacksAndMessages(null)
        updateNoteTimer = null
        hideSnackbarEvent.postValue(true)
    }

    /**
     * Undo for removal; the refresh shows the location as saved again. savedLocationToRemove stays
     * set but is ignored while the timer is null.
     */
    fun stopRemoveLocationTimer() {
        removeLocationTimer?.removeCallbacksAndMessages(null)
        removeLocationTimer = null
        hideSnackbarEvent.postValue(true)
        refreshActionPanel(selectedThreeWordAddress?.address, false)
    }

    /**
     * A map tap commits at most one pending action, note actions before a removal.
     */
    fun onMapClicked() {
        when {
            isRemoveNoteTimerTriggered() -> forceDeleteNote()
            isUpdateNoteTimerTriggered() -> forceUpdateNote()
            isRemoveLocationTimerTriggered() -> forceDeleteSavedLocation()
        }
    }
}
