/*
 * Syncs saved locations and location lists from the API into Realm and exposes each as an Rx
 * observable of the Realm contents. Both pipelines call the API on the io scheduler, map and write
 * the response on computation, then read Realm again on the main thread. Each is merged with a
 * Realm read taken when the observable is built, so a subscriber can get the cached data and then
 * the refreshed data. The locations pipeline raises a shared AtomicBoolean when it is built, and
 * the write step clears it. Both methods return null when there is no user or no auth token.
 */
package com.elnevia.android.offlinesync

import android.util.Log

import com.elnevia.android.ui.main.locations.MyLocationsListsResponseHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.myLocations.LocationsListsResponse
import com.elnevia.networkmodule.savedLocations.SavedLocationsResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.W3wSdk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Named

class ListsAndLocationsSyncHelper constructor(
    val locationRealmService: LocationRealmService,
    val locationsListsRealmService: LocationsListsRealmService,
    val prefsManager: AppPrefsManager,
    @Named("DefaultW3WApiImplementation") val apiInterface: ApiInterface
) {
    // ==================================================
    // Fields
    // ==================================================
    
    // cached observables
    private var listsObservable: Observable<List<LocationsListsRealm>>? = null
    /**
     * Holds the last locations pipeline built by getLocationsObservable; each call replaces it.
     */
    private var locationsObservable: Observable<List<LocationRealm>>? = null
    
    /**
     * Set when a locations pipeline is built, not when it is subscribed. It is cleared only in
     * handleSavedLocationResponse, after Realm has been written.
     */
    private val isLocationsSyncInProgress = AtomicBoolean(false)
    
    val TAG = "NamedLocSyncHelper"
    
    // ==================================================
    // Public API
    // ==================================================
    
    fun getLocationsObservable(userManager: UserManager): Observable<List<LocationRealm>>? {
        // A missing user and a missing auth token both return null, and in both cases the flag is
        // left unchanged.
        return if (userManager.user != null) {
            val authToken = userManager.user?.authToken ?: return null
            val locationsLimit = prefsManager.locationsLimit
            
            // Signal that locations sync is beginning
            isLocationsSyncInProgress.set(true)
            
            // doOnError only logs, so an API error still reaches the merged stream and ends it
            // with an error.
            apiInterface.getSavedLocations(
                authToken,
                locationsLimit
            )
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    SyncTelemetryLogger.logSyncError(
                        error,
                        "shared-saved-locations-and-lists"
                    )
                }
                .observeOn(Schedulers.computation())
                .map { handleSavedLocationResponse(it) }
                .observeOn(AndroidSchedulers.mainThread())
                // read updated realm
                .map { readFromRealm(it) }
                // update observables with latest cached value from realm and later on with the updated realm result.
                .mergeWith(Observable.just(readFromRealm(null)))
                .also { locationsObservable = it }
        } else {
            // Without a user, no request is made and the flag stays as it was.
            null
        }
    }
    
    /** True while realm locations sync is in progress (before the sync has successfully returned). */
    fun isSyncInProgress(): Boolean = isLocationsSyncInProgress.get()
    
    // ==================================================
    // Private Methods
    // ==================================================
    
    private fun readFromRealm(observable: Observable<Any>?): List<LocationRealm> {
        // The parameter is ignored. It only exists so the method fits the map step.
        return locationRealmService.getAllSavedLocations()
    }
    
    /**
     * Converts both response lists, saves them, updates locations whose list-id sets are new, and
     * then clears the sync flag.
     */
    private fun handleSavedLocationResponse(savedLocationsResponse: SavedLocationsResponse): Observable<Any> {
        val myLocations = handleMyLocations(savedLocationsResponse)
        val sharedLocations = handleSharedLocations(savedLocationsResponse)

        // Merge both lists, no deduplication
        val allLocations = mutableListOf<LocationRealm>().apply {
            // Own and shared locations are simply concatenated. A location present in both lists
            // is added twice.
            addAll(myLocations)
            addAll(sharedLocations)
        }

        // Log reconciliation: expected vs actual
        val expectedTotal = locationRealmService.getAllSavedLocationsCount()
        val actualTotal = allLocations.size
        if (actualTotal == 0 && expectedTotal > 1) {
            SyncTelemetryLogger.logLocationReconciliation(
                expectedTotal,
                0,
                expectedTotal,
                0
            )
        }

        // All converted locations are saved first. The list-id check below then reads this saved
        // state, and the flag is cleared last.
        locationRealmService.saveAllLocations(allLocations)

        // Update the locations whose list ids aren't stored yet
        updatedRealmIfNeedIt(myLocations)

        // Clear sync-in-progress flag
        isLocationsSyncInProgress.set(false)

        // The empty Observable carries no data; readFromRealm ignores it.
        return Observable.empty()
    }
    
    /**
     * Receives only the user's own locations. It matches them against stored locations by their
     * getListIdsConcat value, not by location id. So a location counts as already seen when any
     * stored location has the same concatenated list ids.
     */
    private fun updatedRealmIfNeedIt(locationList: List<LocationRealm>) {
        // list ids of the stored locations
        val allSavedLocations = locationRealmService.getAllSavedLocations()
        val allSavedLocationId =
            allSavedLocations.map { loc -> loc.getListIdsConcat() }
        
        // locations whose list ids are not stored yet
        val notSeenBeforeList: List<LocationRealm> =
            locationList.filter { !allSavedLocationId.contains(it.getListIdsConcat()) }
        
        // Only the unmatched locations are passed on, as a mutable copy.
        locationRealmService.updateLocations(notSeenBeforeList.toMutableList())
    }
    
    /**
     * Converts list of SavedLocationRemote ( remote model ) to LocationRealm (cache model )
     */
    private fun handleMyLocations(savedLocationsResponse: SavedLocationsResponse): List<LocationRealm> {
        // A null places list gives an empty result, so nothing of the user's own is saved.
        return savedLocationsResponse.places?.let {
            mutableListOf<LocationRealm>().apply {
                // The position is taken with indexOf on the remote list. This is a linear search
                // per item, and equal entries share the index of the first match.
                it.forEach { remote ->
                    val listIds = remote.lists?.map { it.id }
                    // Remote entries with a null lists field are skipped and never saved. An empty
                    // lists field is still saved, with no list ids.
                    listIds?.let { idsList ->
                        var lIds = RealmList<Long>()
                        lIds.addAll(idsList)
                        add(
                            LocationRealm.newInstance(
                                remote.threeWordAddress,
                                remote.label,
                                remote.nearestLocation,
                                remote.countryCode,
                                remote.locationType ?: 0,
                                remote.languageCode ?: W3wSdk.getInstance().getMapLanguage(),
                                null,
                                remote.lat?.let { it.roundToDecimals(6) },
                                remote.lng?.let { it.roundToDecimals(6) },
                                
                                remote.id.toString(),
                                it.indexOf(remote).toLong(),
                                remote.createdAt,
                                lIds
                            )
                        )
                    }
                }
            }.also {
                // Logs how many own locations were converted, after null-list entries are dropped.
                Log.d(TAG, "savedPlaces writeToRealm ${it.size}")
            }
        } ?: emptyList()
    }
    
    private fun handleSharedLocations(savedLocationsResponse: SavedLocationsResponse): List<LocationRealm> {
        // Same conversion as handleMyLocations, except the trailing true argument marks each
        // location as shared.
        return savedLocationsResponse.sharedSavedLocationsPlaces?.let {
            mutableListOf<LocationRealm>().apply {
                it.forEach { remote ->
                    val listIds = remote.lists?.map { it.id }
                    listIds?.let { idsList ->
                        val lIds = RealmList<Long>().apply { addAll(idsList) }
                        add(
                            LocationRealm.newInstance(
                                remote.threeWordAddress,
                                remote.label,
                                remote.nearestLocation,
                                remote.countryCode,
                                remote.locationType ?: 0,
                                remote.languageCode ?: W3wSdk.getInstance().getMapLanguage(),
                                null,
                                remote.lat?.let { it.roundToDecimals(6) },
                                remote.lng?.let { it.roundToDecimals(6) },
                                remote.id.toString(),
                                it.indexOf(remote).toLong(),
                                remote.createdAt,
                                lIds,
                                true // isShared
                            )
                        )
                    }
                }
            }.also {
                // This uses the same log text as the own-locations count, so the two lines can
                // only be told apart by their order.
                Log.d(TAG, "savedPlaces writeToRealm ${it.size}")
            }
        } ?: emptyList()
    }
    
    /* END - Saved Locations Handling */
    
    // ==================================================
    // Public API
    // ==================================================
    
    /**
     * Loads location lists, syncing them from the API into realm
     */
    fun getLocationListsObservable(userManager: UserManager): Observable<List<LocationsListsRealm>>? {
        
        // cache local LocationsLists
        val localLocationsListsMap: MutableMap<Long, Int> = mutableMapOf()
        // This map of id to sortBy is built before the user check, so it runs even when null is
        // returned. A null sortBy becomes 0, and a stored list with a null id throws here.
        locationsListsRealmService.getAllLocationsLists().forEach {
            localLocationsListsMap[it.id!!] = it.sortBy ?: 0
        }
        
        // The map is captured as Realm stood at this call. The write step uses that snapshot, not
        // a fresh read.
        return if (userManager.user != null) {
            
            val locationsLimit = prefsManager.locationsLimit
            
            // get and write new Locations Lists to realm
            val authToken = userManager.user?.authToken ?: return null
            // The error is logged under its own tag and then passed on to the merged stream.
            apiInterface.getLocationLists(authToken, locationsLimit)
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    SyncTelemetryLogger.logSyncError(
                        error,
                        "shared-saved-location-lists"
                    )
                }
                .observeOn(Schedulers.computation())
                .map { writeLocationsToRealm(it, localLocationsListsMap) }
                .observeOn(AndroidSchedulers.mainThread())
                
                // read updated realm
                .map { readLocationsListsFromRealm(it) }
                .mergeWith(Observable.just(readLocationsListsFromRealm(null)))
                .also {
                    // Each call replaces the stored lists observable.
                    listsObservable = it
                }
        } else {
            // Without a user, the cached lists are read for the map but nothing is returned.
            null
        }
    }
    
    /**
     * Writes the locations lists response to realm
     */
    private fun writeLocationsToRealm(
        locationsLists: LocationsListsResponse,
        localLocationsListsMap: MutableMap<Long, Int>,
    ): Observable<Any> {
        // A new handler is created for each response. It receives the snapshot map of local ids
        // and sortBy values.
        MyLocationsListsResponseHandler(
            locationsListsRealmService
        ).handleLocationsListsResponse(locationsLists, localLocationsListsMap)
        // The return value is a placeholder; readLocationsListsFromRealm ignores it.
        return Observable.empty()
    }
    
    /**
     * Reads in the LocationsLists from Realm */
    private fun readLocationsListsFromRealm(observable: Observable<Any>?): List<LocationsListsRealm> {
        // The parameter is unused. The result is whatever Realm holds at the time of the read.
        return locationsListsRealmService.getAllLocationsLists()
    }
    
    /* END - Locations Lists Handling */
}
