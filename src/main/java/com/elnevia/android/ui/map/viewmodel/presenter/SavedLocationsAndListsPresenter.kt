/*
 * Keeps in-memory indexes of the user's saved places, rebuilt by a Realm change listener, and
 * answers map queries by position, language and list. Local changes are written to Realm and
 * recorded in the request stores, followed by an offline location sync attempt; these cover new
 * lists, saves, note edits and deletions. syncData chains the server sync: offline locations, then
 * saved-location limits, then lists, then locations, with syncReadyCallback marking where each
 * path ends. registerForLocationChanges must run for the indexes to fill, and clear disposes the
 * subscriptions and removes that listener.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.core.types.geometry.W3WCoordinates
import android.text.TextUtils
import android.util.Log
import com.elnevia.android.W3WApplication
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.handlers.LocalAddressSaver
import com.elnevia.android.ui.map.uimodels.ActionPanelListsModel
import com.elnevia.android.utils.extensions.replaceAttributes
import com.elnevia.android.utils.extensions.toLongList
import com.elnevia.android.utils.extensions.toSavedPlace
import com.elnevia.android.utils.extensions.toStringArray
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Named

/**
 * Builds keys of the form lat,lng-language-listId. A null language becomes empty, but a null
 * listId prints as null, so (51.5, -0.12), "en", null gives "51.5,-0.12-en-null".
 */
fun toKey(coordinates: W3WCoordinates, language: String?, listId: String?): String {
    return "${coordinates.lat},${coordinates.lng}-${language ?: ""}-$listId"
}

class SavedLocationsAndListsPresenter(
    private val locationRealmService: LocationRealmService,
    private val locationsRequestService: RequestRealmService,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val listsAndLocationsSyncHelper: ListsAndLocationsSyncHelper,
    private val offlineSyncManager: OfflineSyncManager,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    private val localAddressSaver: LocalAddressSaver,
    @Named("DefaultW3WApiImplementation") private val defaultApiInterface: ApiInterface,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase
) {

    /**
     * Keyed by toKey, with one entry per list for shared locations and one per language for
     * others, so several entries can share a position.
     */
    private var savedPositionsMapByLanguage: MutableMap<String, SavedPlace> = mutableMapOf()
    /**
     * Holds one entry per position: the first location in address order wins, and later shared
     * locations only add their list ids.
     */
    private var savedPositionsMap: MutableMap<W3WCoordinates, SavedPlace> = mutableMapOf()
    /**
     * Maps list id to colour key; handleLocationsListsChange replaces it whole.
     */
    private var listColorMap: HashMap<Long, String> = hashMapOf()
    /**
     * One-shot: invokeSavedPlacesCallback runs it after the next rebuild and then drops it.
     */
    private var onAppearSavedPlaceCallback: (() -> Unit)? = null
    private var syncReadyCallback: (() -> Unit)? = null
    private var savedLocationsLimitDisposable: Disposable? = null
    private var savedPlacesSubscription: Disposable? = null
    private var savedListsObservable: Disposable? = null
    /**
     * Copy-on-write lists let a listener add or remove listeners while being notified without
     * breaking the iteration.
     */
    private val onSavedPlacesChangedCallbacks = CopyOnWriteArrayList<(List<SavedPlaceModel>) -> Unit>()
    private val onListColorMapUpdatedCallbacks = CopyOnWriteArrayList<(HashMap<Long, String>) -> Unit>()

    // Listen for saved locations changes
    private val onSavedLocationsChanged: (List<LocationRealm>?) -> Unit = { locations ->
        savedPositionsMapByLanguage.clear()
        savedPositionsMap.clear()
        // sort alphabetically by three word address
        val locationsOrdered = locations?.sortedBy { location ->
            location.threeWordAddress
        } ?: emptyList()
        locationsOrdered.forEach { location ->
            val coordinates = W3WCoordinates(location.lat!!, location.lng!!)
            // Every change rebuilds both maps from scratch, with lat and lng asserted non-null. A
            // null location list leaves the maps empty and still notifies listeners.
            val savedPlace = location.toSavedPlace()
            
            // A shared location gets one key per list id, so a shared place in lists 4 and 9 is
            // stored twice; other locations use a null list id.
            if (location.isShared) {
                location.listIds.forEach { listId ->
                    savedPositionsMapByLanguage[toKey(coordinates, location.language, listId.toString())] = savedPlace
                }
            } else {
                savedPositionsMapByLanguage[toKey(coordinates, location.language, null)] = savedPlace
            }
            
            // Non-shared locations that land on an already filled position leave the entry
            // unchanged.
            if (!savedPositionsMap.containsKey(coordinates)) {
                savedPositionsMap[coordinates] = savedPlace
            } else if (location.isShared) {
                // Update listIds for this coordinate if it's shared
                val existingPlace = savedPositionsMap[coordinates]
                // Merges list ids without removing repeats, e.g. existing ["1"] plus shared [5, 6]
                // gives ["1", "5", "6"]. The entry then takes the shared location's other
                // attributes along with this position, list set and shared flag.
                val updatedListIds = existingPlace?.listIds?.let { ArrayList<String>(it) } ?: ArrayList<String>()
                updatedListIds.addAll(location.listIds.toStringArray())
                
                savedPositionsMap[coordinates] = savedPlace.replaceAttributes(
                    position = Coordinates(location.lat!!, location.lng!!),
                    listIds = updatedListIds,
                    isShared = location.isShared,
                )
            }
        }
        notifySavedPlacesChanged()
        invokeSavedPlacesCallback()
    }

    /**
     * Needed before any lookup returns data, since only onSavedLocationsChanged fills the maps;
     * clear removes the same listener.
     */
    fun registerForLocationChanges() {
        locationRealmService.addAllSavedLocationsChangeListener(onSavedLocationsChanged)
    }

    fun setSyncReadyCallback(syncReadyCallback: (() -> Unit)?) {
        this.syncReadyCallback = syncReadyCallback
    }

    /**
     * Only non-shared locations at the position are removed. Each one gets a remove request
     * carrying all list ids of geocodeResult (asserted non-null), its list ids go to
     * decrementLocationsCount, and its Realm row is deleted by address. One sync attempt follows;
     * with nothing local the method returns before it.
     */
    fun deleteLocation(geocodeResult: GeocodeResult) {
        val locations =
            locationRealmService
                .getAllLocationsByPosition(geocodeResult.position.lat, geocodeResult.position.lng)
                .filter { !it.isShared }  // Only process local deletions
        if (locations.isEmpty()) return
        for (location in locations) {
            val threeWordAddress = location.threeWordAddress
            // A missing label, id or language is sent as an empty string.
            val note = location.label ?: EMPTY_NOTE
            val locationId = location.id ?: ""
            val language = location.language ?: ""
            RequestRealmServiceImpl()
                .addRemoveRequest(
                    threeWordAddress!!,
                    note,
                    language,
                    locationId,
                    geocodeResult.allLists!!.toLongList()
                )
            locationsListsRealmService.decrementLocationsCount(location.listIds)
            locationRealmService.deleteLocationByThreeWordAddress(threeWordAddress)
        }
        attemptSyncOfflineLocations()
    }

    /**
     * Returns null when nothing is saved at the position, or when the non-shared location there
     * has no list ids. A non-shared location is preferred for id and address. List ids are the
     * distinct union over all locations there, and list details load only when that union holds
     * exactly one id. isShared is passed through from the caller.
     */
    fun getLocationListInfo(lat: Double, lng: Double, isShared: Boolean = false): ActionPanelListsModel? {
        val locations = locationRealmService.getAllLocationsByPosition(lat, lng)
        if (locations.isEmpty()) return null

        val locationRealm = locations.firstOrNull { !it.isShared }  // Prefer a location that isn't shared
        val listIds = locations.flatMap { it.listIds }.distinct()

        return if (locationRealm != null) {
            val listIdsFromLocation = locationRealm.listIds ?: return null
            if (listIdsFromLocation.isEmpty()) return null

            var locationListModel: LocationsListUiModel? = null
            // When the union holds one id and this location has lists, its first list id is that
            // same id.
            if (listIds.size == 1) {
                locationListModel = locationsListsRealmService.getLocationsListById(listIdsFromLocation[0])?.let {
                    LocationsListUiModel(
                        it.id!!,
                        it.label!!,
                        it.listTypeId!!,
                        it.count!!,
                        it.sortBy!!,
                        it.color!!,
                        it.updatedAt ?: System.currentTimeMillis(),
                        it.createdBy ?: "",
                        it.shareType,
                        it.sharedListId,
                        it.collaboratorCount,
                        it.followerCount,
                        it.isSharedList
                    )
                }
            }
            // The address falls back to the three word address; the id and that address are
            // asserted non-null.
            ActionPanelListsModel(locationRealm.id!!, locationListModel, listIds.toLongArray(), locationRealm.address ?: locationRealm.threeWordAddress!!, isShared)
        } else {
            // All locations are shared, so the first one provides the details
            val firstLocation = locations.first()

            var locationListModel: LocationsListUiModel? = null
            if (listIds.size == 1) {
                locationListModel = locationsListsRealmService.getLocationsListById(listIds[0])?.let {
                    LocationsListUiModel(
                        it.id!!,
                        it.label!!,
                        it.listTypeId!!,
                        it.count!!,
                        it.sortBy!!,
                        it.color!!,
                        it.updatedAt ?: System.currentTimeMillis(),
                        it.createdBy ?: "",
                        it.shareType,
                        it.sharedListId,
                        it.collaboratorCount,
                        it.followerCount,
                        it.isSharedList
                    )
                }
            }
            ActionPanelListsModel(firstLocation.id!!, locationListModel, listIds.toLongArray(), firstLocation.address ?: firstLocation.threeWordAddress!!, isShared)
        }
    }

    /**
     * Counts list memberships of non-shared locations without deduplication, e.g. entries in lists
     * [1] and [1, 2] give 3; zero becomes null.
     */
    fun getListsCountByThreeWordAddress(position: W3WCoordinates): Int? {
        val listIdsCount =
            locationRealmService
                .getAllLocationsByPosition(position.lat, position.lng)
                .filter { !it.isShared }  // Only count local lists
                .flatMap { it.listIds }
                .size
        return if (listIdsCount == 0) null else listIdsCount
    }

    /**
     * Does nothing when no saved location matches the key. Otherwise the Realm row keeps its
     * coordinates, country, type and id (asserted non-null) and takes the new label, and an
     * update-note request is queued. A null label is stored and sent as an empty string.
     */
    fun updateLocationNote(threeWordAddress: String, newLabel: String?) {
        val locationRealm = locationRealmService.getSavedLocationByKey(threeWordAddress)
        if (locationRealm != null) {
            locationRealmService.updateLocation(
                threeWordAddress,
                newLabel ?: EMPTY_NOTE,
                locationRealm.lat!!,
                locationRealm.lng!!,
                locationRealm.countryCode!!,
                locationRealm.locationType!!,
                locationRealm.id!!
            )
            locationsRequestService.addUpdateNoteRequest(locationRealm, newLabel ?: EMPTY_NOTE)
        }
    }

    /**
     * Registers a location-sync callback that removes itself after its first completion or error
     * and starts the lists sync in both cases. It then attempts the offline location sync and
     * reads all lists to refresh listColorMap.
     */
    fun syncData(isPostSignupSync: Boolean, isPostSignupSyncInSharedListScreen: Boolean = false) {
        Log.i("SavedPlaces", "syncData")

        offlineSyncManager.addLocationSyncCallback(object : OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() {
                Log.i("SavedPlaces", "syncData Completed")
                syncListsData(isPostSignupSync, isPostSignupSyncInSharedListScreen)
                offlineSyncManager.removeLocationSyncCallback(this)
            }

            override fun onSyncError(throwable: Throwable?) {
                Log.i("SavedPlaces", "syncData Error")
                // Still proceed with other syncs even if location sync fails
                syncListsData(isPostSignupSync, isPostSignupSyncInSharedListScreen)
                offlineSyncManager.removeLocationSyncCallback(this)
            }
        })
        attemptSyncOfflineLocations()
        locationsListsRealmService.getAllLocationsLists { locationsLists ->
            handleLocationsListsChange(locationsLists)
        }
    }

    /**
     * Starts no sync while the helper reports one in progress.
     */
    private fun attemptSyncOfflineLocations() {
        if (!listsAndLocationsSyncHelper.isSyncInProgress()) {
            offlineSyncManager.syncOfflineLocations()
        }
    }

    /**
     * Runs only when the user manager reports recent list and location updates and an auth token
     * exists; otherwise it returns without calling syncReadyCallback. The limit request runs on
     * the io scheduler and is handled on the main thread, where size and free size are stored in
     * prefs before lists and locations sync. An error goes to
     * ObservableErrorHandler.handleApiError and ends with syncReadyCallback.
     */
    private fun syncListsData(isPostSignupSync: Boolean, isPostSignupSyncInSharedListScreen: Boolean = false) {
        if (userManager.hasRecentListsAndLocationsUpdates()) {
            userManager.user?.authToken?.let { authToken ->
                savedLocationsLimitDisposable =
                    defaultApiInterface
                        .getSavedLocationsMaxLimit(authToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ limitResponse
                            ->
                            Log.i("SavedPlaces", "syncListData limitResponse: ${limitResponse.size}")
                            prefsManager.locationsLimit = limitResponse.size
                            prefsManager.locationsFreeLimit = limitResponse.freeSize
                            syncListsAndLocations(userManager, isPostSignupSync, isPostSignupSyncInSharedListScreen)
                        }, { e ->
                            ObservableErrorHandler.handleApiError(e)
                            Log.i("SavedPlaces", "syncListData Error")
                            syncReadyCallback?.invoke()
                        })
            }
        }
    }

    /**
     * A null lists observable ends the sync at once. Lists errors set the application's lists sync
     * error flag and signal ready, and completion clears that flag. After a post-signup sync,
     * ready is signalled right away and the method stops, except in the shared list screen: there
     * locations sync too and ready is signalled a second time.
     */
    private fun syncListsAndLocations(
        userManager: UserManager,
        isPostSignupSync: Boolean,
        isPostSignupSyncInSharedListScreen: Boolean = false
    ) {
        val locationListsObservable = listsAndLocationsSyncHelper.getLocationListsObservable(userManager)
        if (locationListsObservable == null) {
            syncReadyCallback?.invoke()
            return
        }
        savedListsObservable =
            locationListsObservable
                .subscribe(
                    {},
                    {
                        W3WApplication.setListsSyncError(true)
                        syncReadyCallback?.invoke()
                    },
                    {
                        W3WApplication.setListsSyncError(false)
                        if (isPostSignupSync) {
                            syncReadyCallback?.invoke()
                            // Only the shared list screen goes on with the locations sync
                            if (!isPostSignupSyncInSharedListScreen) {
                                return@subscribe
                            }
                        }

                        // With no locations observable nothing further runs. On success the saved
                        // timestamp is updated, offline locations sync again and ready is
                        // signalled; on error the failure is logged and ready is signalled.
                        listsAndLocationsSyncHelper
                            .getLocationsObservable(userManager)
                            ?.let { locationsObservable ->
                                savedPlacesSubscription =
                                    locationsObservable.subscribe(
                                        {
                                            userManager.updateSavedListsAndLocationsTimestamp()
                                            offlineSyncManager.syncOfflineLocations()
                                            syncReadyCallback?.invoke()
                                        },
                                        { e ->
                                            Log.e("SavedLocations", "getLocationsObservable ERROR ${e.message}", e)
                                            syncReadyCallback?.invoke()
                                        },
                                    )
                            }
                    },
                )
    }

    /**
     * The list id is the current time in milliseconds, and the colour comes from getNextColor
     * given the number of existing lists. The list is saved locally and a save request is queued
     * with type OTHER, a count of 0 and a true flag; the id is returned.
     */
    fun addNewList(listName: String): Long {
        val listId = System.currentTimeMillis()

        val listColorAssigned = locationsListsRealmService.getListsCount()
        val listColor = LocationListsUtils.getNextColor(listColorAssigned)
        locationsListsRealmService.saveLocationsList(
            listId,
            listName,
            listColor
        )

        listsRequestRealmService.addSaveRequest(
            listId,
            listName,
            ListType.OTHER.value,
            0,
            listColor,
            true
        )
        return listId
    }

    /**
     * Creates the list just as addNewList does, then saves the address into it with an empty note
     * and 0L as sharedListId.
     */
    fun addLocationToNewList(listName: String, threeWordAddress: String) {
        val listId = System.currentTimeMillis()

        val listColorAssigned = locationsListsRealmService.getListsCount()
        val listColor = LocationListsUtils.getNextColor(listColorAssigned)
        locationsListsRealmService.saveLocationsList(
            listId,
            listName,
            listColor
        )

        listsRequestRealmService.addSaveRequest(
            listId,
            listName,
            ListType.OTHER.value,
            0,
            listColor,
            true
        )

        saveAddress(threeWordAddress, listId, EMPTY_NOTE, 0L)
    }

    /**
     * Picks the target list as follows: if the default was changed, the newest list when that
     * preference is set, else the stored default id; otherwise the favourites list. Returns false
     * without saving when the id is null, and passes the note as null.
     */
    fun saveAddressToDefault(threeWordAddress: String, sharedListId: Long? = null): Boolean {
        val listId = if (prefsManager.hasChangedDefaultList) {
            if (prefsManager.isDefaultNewestList) {
                locationsListsRealmService.getLastAddedListId()
            } else {
                prefsManager.defaultListId
            }
        } else {
            locationsListsRealmService.getFavouritesListId()
        }
        if (listId != null) {
            saveAddress(threeWordAddress, listId, null, sharedListId)
            return true
        }
        return false
    }

    /**
     * True when the use case reports that adding this single address stays within the limit;
     * exceedsAccountLimit asks the use case's separate account check.
     */
    fun canAddNewAddress(address: String) = !checkSavedLocationExceedLimitUseCase(setOf(address))

    fun exceedsAccountLimit(address: String): Boolean =
        checkSavedLocationExceedLimitUseCase.exceedsAccountLimit(setOf(address))

    fun ownedSavedLocationsCount(): Int = locationRealmService.getOwnedSavedLocations().size

    fun getLocationsListById(listId: Long): LocationsListsRealm? = locationsListsRealmService.getLocationsListById(listId)

    fun isLocationSaved(threeWordAddress: String): Boolean = locationRealmService.isLocationSaved(threeWordAddress)

    /**
     * Reads the coordinate map, so the note comes from the entry chosen for that position.
     */
    fun getLabelByPosition(position: W3WCoordinates): String? {
        return savedPositionsMap[position]?.note
    }

    fun addOnSavedPlacesChangedCallback(onSavedPlacesChanged: (List<SavedPlaceModel>) -> Unit) {
        onSavedPlacesChangedCallbacks.add(onSavedPlacesChanged)
    }

    fun removeOnSavedPlacesChangedCallback(onSavedPlacesChanged: (List<SavedPlaceModel>) -> Unit) {
        onSavedPlacesChangedCallbacks.remove(onSavedPlacesChanged)
    }

    /**
     * Builds the list once and hands the same instance to every listener.
     */
    private fun notifySavedPlacesChanged() {
        val savedPlacesList = getSavedPlaceModelList()
        onSavedPlacesChangedCallbacks.forEach { it.invoke(savedPlacesList) }
    }

    fun isSavedLocation(position: W3WCoordinates): Boolean {
        return savedPositionsMap.containsKey(position)
    }

    fun getSavedPlace(position: W3WCoordinates): SavedPlace? {
        return savedPositionsMap[position]
    }

    /**
     * Compares latitude and longitude exactly over all language-map values; a shared place stored
     * under several list keys appears once per key.
     */
    fun getSavedPlacesByPosition(position: W3WCoordinates): List<SavedPlace> {
        return savedPositionsMapByLanguage.values.filter { savedPlace ->
            savedPlace.position.lat == position.lat && savedPlace.position.lng == position.lng
        }
    }

    /**
     * The position fallback can return an entry in another language or list.
     */
    fun getSavedPlaceByLanguage(
        position: W3WCoordinates,
        language: String,
        listId: String?
    ): SavedPlace? {
        // First tries to find by key
        val savedPlaceByKey = savedPositionsMapByLanguage[toKey(position, language, listId)]
        if (savedPlaceByKey != null) {
            return savedPlaceByKey
        }

        // Fallback to position map if not found
        return savedPositionsMap[position]
    }

    fun getColorKeyForListId(listId: Long): String? {
        return listColorMap[listId]
    }

    /**
     * Null when the position is not saved or has no lists. More than one list gives the favourites
     * colour, and a single list is looked up in listColorMap, e.g. ["7"] looks up 7, which is null
     * until that list's colour is loaded.
     */
    fun getListColorForPosition(position: W3WCoordinates): String? {
        val numberOfListsForPosition = savedPositionsMap[position]?.listIds?.size ?: return null
        if (numberOfListsForPosition == 0) return null
        return if (numberOfListsForPosition > 1) {
            LocationListsUtils.favouritesColor
        } else {
            val listId = savedPositionsMap[position]?.listIds?.firstOrNull()?.toLong()
            listId?.let { listColorMap[it] }
        }
    }

    /**
     * One grid cell per saved position, coloured like its lists.
     */
    fun getSavedLocationsCells(): List<GridCellInfo> =
        savedPositionsMap.keys.map { GridCellInfo(it.lat, it.lng, getListColorForPosition(it)) }

    /**
     * Places without an id get a fresh random UUID on each call, so their ids differ between
     * calls; lat and lng are asserted non-null.
     */
    fun getSavedPlaceModelList(): List<SavedPlaceModel> {
        return savedPositionsMap.values.map { savedPlace ->
            SavedPlaceModel(
                id = savedPlace.id ?: UUID.randomUUID().toString(),
                threeWordAddress = savedPlace.address,
                label = savedPlace.note,
                lat = savedPlace.lat!!,
                lng = savedPlace.lng!!,
                listIds = savedPlace.listIds?.toLongList() ?: emptyList()
            )
        }
    }

    /**
     * Flattens the list ids of every language-map entry at the position into a set, so a list
     * shared by several entries appears once.
     */
    fun getMyListsIdsForPosition(position: W3WCoordinates): Set<String> {
        return getSavedPlacesByPosition(position)
            .flatMap { it.listIds ?: emptyList() }
            .toSet()
    }

    /**
     * Saves through localAddressSaver and then attempts an offline sync.
     */
    private fun saveAddress(threeWordAddress: String, listId: Long, note: String?, sharedListId: Long? = null) {
        localAddressSaver.saveAddressLocally(threeWordAddress, listId, note, sharedListId)
        attemptSyncOfflineLocations()
    }

    private fun convertToLocationUiModel(locationRealm: LocationRealm): W3WLocationUiModel =
        W3WLocationUiModel(
            id = if (TextUtils.isEmpty(locationRealm.id)) 0 else locationRealm.id!!.toLong(),
            threeWordAddressKey = locationRealm.threeWordAddress!!,
            threeWordAddress = locationRealm.address ?: locationRealm.threeWordAddress!!.removeThreeWordAddressSuffix(),
            label = locationRealm.label ?: EMPTY_NOTE,
            lat = locationRealm.lat!!,
            lng = locationRealm.lng!!,
            countryCode = locationRealm.countryCode!!,
            distanceToFocus = 0.0,
            nearestLocationModel = NearestLocationUiModel(),
            isSavedLocation = true,
            language = locationRealm.language,
            order = locationRealm.order,
            createdAt = locationRealm.createdAt,
            listIds = locationRealm.listIds.toList()
        )

    /**
     * associate returns a LinkedHashMap, which is a HashMap subclass, so the cast holds. Listeners
     * are notified only when the id-to-colour contents differ, so a renamed list with an unchanged
     * colour notifies no one.
     */
    private fun handleLocationsListsChange(locationsLists: List<LocationsListUiModel>) {
        val listsColorMap = locationsLists.associate { it.id to it.color }
        val newListColorMap = listsColorMap as HashMap<Long, String>
        if (newListColorMap != listColorMap) {
            listColorMap = newListColorMap
            notifyListColorChanged()
        }
    }

    /**
     * Passes the live map: a later change replaces it, while onLogout clears it in place.
     */
    private fun notifyListColorChanged() {
        onListColorMapUpdatedCallbacks.forEach { it.invoke(listColorMap) }
    }

    /**
     * Empties the caches only; subscriptions, callbacks and the Realm listener stay until clear.
     */
    fun onLogout() {
        listColorMap.clear()
        savedPositionsMap.clear()
        savedPositionsMapByLanguage.clear()
    }

    fun addOnListColorMapUpdatedCallback(callback: (HashMap<Long, String>) -> Unit) {
        onListColorMapUpdatedCallbacks.add(callback)
    }

    fun removeOnListColorMapUpdatedCallback(callback: (HashMap<Long, String>) -> Unit) {
        onListColorMapUpdatedCallbacks.remove(callback)
    }

    /**
     * Disposes whichever of the three sync subscriptions are still active and drops the sync-ready
     * and listener callbacks. It also removes the Realm listener, while the maps keep their
     * contents.
     */
    fun clear() {
        savedLocationsLimitDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        savedPlacesSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        savedListsObservable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        syncReadyCallback = null
        onSavedPlacesChangedCallbacks.clear()
        onListColorMapUpdatedCallbacks.clear()
        locationRealmService.removeAllSavedLocationsChangeListener(onSavedLocationsChanged)
    }

    companion object {
        private const val EMPTY_NOTE = ""
    }

    fun setAppearSavedPlaceCallback(callback: () -> Unit) {
        onAppearSavedPlaceCallback = callback
    }

    /**
     * Called after each rebuild; the callback runs at most once because it is cleared right after.
     */
    private fun invokeSavedPlacesCallback() {
        onAppearSavedPlaceCallback?.invoke()
        onAppearSavedPlaceCallback = null
    }
}
