/*
 * Drives a screen that picks which lists a saved location belongs to. onListsRequested must run
 * first: it loads the location and every location at the same coordinates, records the starting
 * selection and which selected lists are shared, and posts the rows to show. onDoneButtonPressed
 * compares the final selection with that start, applies a saved-location limit check, writes the
 * local changes and queues list requests for OfflineSyncManager. The outcome is reported through
 * LiveData. onNewListCreated and onDeleteLocationConfirmed rely on the same state gathered by
 * onListsRequested.
 */
package com.elnevia.android.ui.main.changeLists

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import javax.inject.Inject
import javax.inject.Named

/**
 * Holds per-screen selection state in plain fields, so one instance serves one location at a time.
 */
class ChangeListsViewModel @Inject constructor(
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface,
    private val locationsListsService: LocationsListsRealmService,
    private val locationsService: LocationRealmService,
    private val locationsRequestService: RequestRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val offlineSyncManager: OfflineSyncManager,
    private val prefsManager: AppPrefsManager,
    private val userManager: UserManager,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    private val appPrefsManager: AppPrefsManager
) : ViewModel() {

    /**
     * Built by onListsRequested; only its three-word address is read, for the limit check.
     */
    private var savedLocation: SavedPlaceModel? = null
    private var locationId: String = ""
    /**
     * Id of a location at the same coordinates that is not shared, or empty when none was found;
     * saves and deletes target it in preference to locationId.
     */
    private var notSharedLocationId: String = ""
    private val initialSelectedListsIds = ArrayList<Long>()
    private val selectedSharedListsIds = ArrayList<Long>()
    /**
     * Stays true unless some selected list is not shared, so it is also true when nothing was
     * selected.
     */
    private var savedOnlyInSharedLists = true
    /** A list made on this screen, ticked once the refresh that adds its row has been posted. */
    private var createdListId: Long? = null

    private val mutableListsLiveData: MutableLiveData<List<LocationsListUiModel>> =
        MutableLiveData()
    val listsLiveData: LiveData<List<LocationsListUiModel>> = mutableListsLiveData

    /**
     * Payload is null when closing without saving or when the location is missing, an empty list
     * after a delete, and the selected list ids as strings after a save.
     */
    private val mutableCloseScreenLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val closeScreenLiveData: LiveData<List<String>> = mutableCloseScreenLiveData

    /**
     * Pairs the show flag with the number of lists the location drops out of.
     */
    private val mutableShowNotSavedPopupLiveData: MutableLiveData<Pair<Boolean, Int>> =
        MutableLiveData()
    val showNotSavedPopupLiveData: LiveData<Pair<Boolean, Int>> = mutableShowNotSavedPopupLiveData

    /**
     * Emits the id of a newly created list once its row is in the posted data.
     */
    private val mutableSelectListLiveData: MutableLiveData<Long> = MutableLiveData()
    val selectListLiveData: LiveData<Long> = mutableSelectListLiveData

    private val mutableShowLocationExceedLimitPopupLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    val showLocationExceedLimitPopupLiveData: LiveData<Boolean> =
        mutableShowLocationExceedLimitPopupLiveData

    private val mutableShowPaywallLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    val showPaywallLiveData: LiveData<Boolean> =
        mutableShowPaywallLiveData

    fun onListsRequested(locationId: String) {
        this.locationId = locationId
        val currentLocation = locationsService.getLocationById(locationId)
        if (currentLocation != null) {
            val sameLocations = locationsService.getAllLocationsByPosition(
                currentLocation.lat,
                currentLocation.lng
            )
            for (location in sameLocations) {
                if (!location.isShared) {
                    // When several unshared copies exist, the last one in iteration order wins.
                    notSharedLocationId = location.id
                }
            }
            // The selection is the union of the list ids of every location at this position, not
            // only of the requested one.
            val initiallySelectedIds = sameLocations.flatMap { it.listIds }
            savedLocation = SavedPlaceModel(
                currentLocation.id,
                currentLocation.address ?: currentLocation.threeWordAddress.removeThreeWordAddressSuffix(),
                currentLocation.label,
                currentLocation.lat,
                currentLocation.lng,
                initiallySelectedIds
            )
            locationsListsService.getAllLocationsLists { lists ->
                initialSelectedListsIds.clear()
                mutableListsLiveData.postValue(lists.mapNotNull { list ->
                    list.run {
                        // Sets the flag directly on the delivered models, so the posted rows carry
                        // their selection state.
                        this.isSelected = initiallySelectedIds.contains(this.id)
                        if (this.isSelected) {
                            this@ChangeListsViewModel.initialSelectedListsIds.add(this.id)
                            if (!this.isSharedList)
                                savedOnlyInSharedLists = false
                            else
                                selectedSharedListsIds.add(this.id)
                        }
                    }
                    //Hide shared list not selected
                    if (list.isSelected || !list.isSharedList) {
                        list
                    } else null
                })
                // If the new list is not yet in this delivery, its id stays pending for a later
                // one.
                createdListId?.takeIf { id -> lists.any { it.id == id } }?.let { id ->
                    createdListId = null
                    mutableSelectListLiveData.postValue(id)
                }
            }
        } else {
            // An unknown id closes the screen at once and leaves all state unset.
            mutableCloseScreenLiveData.postValue(null)
        }
    }

    fun onNewListCreated(label: String) {
        createdListId = addNewList(label)
    }

    private fun addNewList(listName: String): Long {
        // The creation time in milliseconds serves as the new list's id.
        val listId = System.currentTimeMillis()
        val listNumber = locationsListsService.getListsCount()
        // The colour depends on the count taken before saving, so a third list gets
        // getNextColor(2).
        val listColor = LocationListsUtils.getNextColor(listNumber)
        locationsListsService.saveLocationsList(
            listId,
            listName,
            listColor,
        )
        // Queues the new list for sync with no locations and with isFakeId set, since the id was
        // made locally.
        listsRequestRealmService.addSaveRequest(
            id = listId,
            label = listName,
            listTypeId = ListType.OTHER.value,
            count = 0,
            color = listColor,
            isFakeId = true
        )
        return listId
    }

    /**
     * Discards the selection and closes without saving.
     */
    fun onBackIconPressed(allSelectedLists: List<LocationsListUiModel>) {
        mutableCloseScreenLiveData.postValue(null)
    }

    fun onDoneButtonPressed(allSelectedLists: List<LocationsListUiModel>) {
        // An unchanged selection closes without the limit check or any writes.
        if (didSelectionsChanged(allSelectedLists)) {
            // The limit check runs only when at least one list is selected. On a hit, pro users
            // get the limit popup and others get the paywall, and the early return leaves
            // everything unsaved.
            if (allSelectedLists.isNotEmpty() && checkSavedLocationExceedLimitUseCase.invoke(setOf(savedLocation?.threeWordAddress.orEmpty())))
            {
                if (appPrefsManager.isProUser()) {
                    mutableShowLocationExceedLimitPopupLiveData.postValue(true)
                } else{
                    mutableShowPaywallLiveData.postValue(true)
                }
                return
            }
            saveListSelectionChanges(allSelectedLists)
        } else {
            mutableCloseScreenLiveData.postValue(null)
        }
    }

    fun onPaywallClosed(){
        mutableShowPaywallLiveData.postValue(false)
    }

    /**
     * True when the sizes differ or some selected id was not in the start. For example, start
     * {1,2} and pick {2,3} gives true because 3 is new, while pick {2,1} gives false.
     */
    private fun didSelectionsChanged(allSelectedLists: List<LocationsListUiModel>): Boolean =
        allSelectedLists.size != initialSelectedListsIds.size || allSelectedLists.any { list ->
            !initialSelectedListsIds.contains(list.id)
        }

    private fun saveListSelectionChanges(allSelectedLists: List<LocationsListUiModel>) {
        // An empty locationId means onListsRequested never stored one, and then nothing is saved
        // or posted.
        if (locationId.isNotEmpty()) {
            // Only lists that are not shared are written to the location. Shared ones stay as they
            // were.
            val selectedLocalListIds = allSelectedLists.filter{!it.isSharedList }.map { it.id }

            if (selectedLocalListIds.isEmpty()) {
                // With no local list left, nothing is saved and the screen stays open. For
                // example, starting with 3 lists and keeping one shared list gives a count of 2.
                mutableShowNotSavedPopupLiveData.postValue(
                    true to initialSelectedListsIds.size - allSelectedLists.size
                )
            } else {
                // A single local choice becomes the default list: a newest flag if it is the last
                // added list, otherwise its id. hasChangedDefaultList is set even when no last
                // list id is found.
                if (selectedLocalListIds.size == 1) {
                    val lastAddedListId = locationsListsService.getLastAddedListId()
                    if (lastAddedListId != null) {
                        if (selectedLocalListIds[0] == lastAddedListId) {
                            prefsManager.isDefaultNewestList = true
                        } else {
                            prefsManager.isDefaultNewestList = false
                            prefsManager.defaultListId = selectedLocalListIds[0]
                        }
                    }
                    prefsManager.hasChangedDefaultList = true
                }

                // The location was only in shared lists, so no local copy exists and a new local
                // location is created.
                if(savedOnlyInSharedLists && selectedLocalListIds.isNotEmpty()){
                    val location = locationsService.getLocationById(locationId)
                    if (location != null) {
                        // One timestamp supplies the new location's id, the request's localId and
                        // the numeric id for the extra list requests, which keeps them linked.
                        val timestamp = System.currentTimeMillis()
                        locationsService.saveLocation(
                            threeWordAddress = location.address ?:location.threeWordAddress.removeThreeWordAddressSuffix(),
                            label = location.label,
                            latitude = location.lat,
                            longitude = location.lng,
                            countryCode = location.countryCode,
                            locationType = location.locationType,
                            id = timestamp.toString(),
                            listIds = selectedLocalListIds,
                            timestamp = timestamp
                        )

                        // The save request carries only the first local list and the first shared
                        // list. The other local lists follow below.
                        locationsRequestService.addSaveRequest(
                            threeWordAddress = location.address ?:location.threeWordAddress.removeThreeWordAddressSuffix(),
                            label = location.label,
                            latitude = location.lat,
                            longitude = location.lng,
                            countryCode =  location.countryCode,
                            language = location.language,
                            locationType = location.locationType,
                            localId = timestamp.toString(),
                            listId = selectedLocalListIds.first(),
                            sharedListId = selectedSharedListsIds.first(),
                        )

                        if(selectedLocalListIds.size > 1){
                            // Indices run 1 to size-1 to skip the list already in the save
                            // request. For example, [a,b,c] adds b and c.
                            List(selectedLocalListIds.size - 1) { index ->
                                index + 1
                            }.forEach { index ->
                                listsRequestRealmService.addCreateSavedLocationListRequest(
                                    locationId = timestamp,
                                    listId = selectedLocalListIds[index],
                                    isAdd = true
                                )
                            }
                        }

                        offlineSyncManager.syncOfflineLocations()
                    }
                } else {
                    // Updates the unshared copy when one was found, otherwise the requested
                    // location.
                    if (notSharedLocationId.isEmpty()) {
                        locationsService.updateLocationListIds(
                            locationId,
                            selectedLocalListIds
                        )
                    }else {
                        locationsService.updateLocationListIds(
                            notSharedLocationId,
                            selectedLocalListIds
                        )
                    }
                }

                // Queues only the difference from the start. For example, start {1,2} where 2 is
                // shared and pick {3} adds 3 and removes 1, while 2 is kept because it is shared.
                if(!savedOnlyInSharedLists || selectedLocalListIds.isEmpty()){
                    // The chosen id goes through toLong, so it must be a numeric string or a
                    // NumberFormatException is thrown.
                    val requestListId = if(notSharedLocationId.isEmpty()) locationId else notSharedLocationId

                    selectedLocalListIds.forEach { listId ->
                        if (!initialSelectedListsIds.contains(listId)) {
                            listsRequestRealmService.addCreateSavedLocationListRequest(
                                locationId = requestListId.toLong(),
                                listId = listId,
                                isAdd = true
                            )
                        }
                    }
                    initialSelectedListsIds.forEach { listId ->
                        if (!selectedLocalListIds.contains(listId) && !selectedSharedListsIds.contains(listId)) {
                            listsRequestRealmService.addCreateSavedLocationListRequest(
                                locationId = requestListId.toLong(),
                                listId = listId,
                                isAdd = false
                            )
                        }
                    }
                    offlineSyncManager.syncOfflineLocations()
                }
                // Posted after every save path, whether a local copy was created or updated.
                mutableCloseScreenLiveData.postValue(allSelectedLists.map { it.id.toString() })
            }

        }
    }

    fun onDeleteLocationConfirmed() {
        // Deletes the unshared copy when one exists, otherwise the requested location.
        val id = if(notSharedLocationId.isEmpty()) locationId else notSharedLocationId
        // Queues the removal with the location's lists, decrements those lists' counts, and then
        // deletes by three-word address rather than by id.
        locationsService.getLocationById(id)?.let { location ->
            locationsRequestService.addRemoveRequest(
                location.threeWordAddress,
                location.label ?: "",
                location.language,
                location.id,
                location.listIds,
            )

            locationsListsService.decrementLocationsCount(location.listIds)
            locationsService.deleteLocationByThreeWordAddress(location.threeWordAddress)
            offlineSyncManager.syncOfflineLocations()
        }
        // Closes with an empty payload even when no location was found.
        mutableCloseScreenLiveData.postValue(arrayListOf())
    }

}
