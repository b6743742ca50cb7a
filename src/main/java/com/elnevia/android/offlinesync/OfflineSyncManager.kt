/*
 * Replays queued offline edits to the server in three fixed stages: saved-list requests first,
 * then location save and delete requests, then requests that add or remove locations in lists.
 * Each stage takes the first stored request, turns it into an RxJava request and applies the
 * result to the Realm stores. On completion the stage calls itself again, so requests run one at a
 * time until its queue is empty. The end of a stage starts the next one, and the end of the last
 * stage reports completion to the registered callbacks; a request error stops the chain and
 * reports the error instead. Save analytics are logged either when the user saves locally or when
 * the save is synced, and a SharedPreferences-backed record of local reports is checked before the
 * sync step logs a save.
 */
package com.elnevia.android.offlinesync

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.utils.extensions.concatListIds
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.model.User
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealm
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.request.RequestRealm
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.realmmodule.request.RequestType
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.toW3WCoordinates
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OfflineSyncManager(
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val userManager: UserManager,
    private val requestBuilder: ObservableRequestBuilder,
    private val locationRepository: LocationRepository,
    private val context: Context
) {
    /**
     * Keeps the record of saves already reported to analytics in a private preferences file, so
     * the record outlives the process.
     */
    private val reportedLocally: LocallyReportedSaves =
        LocallyReportedSaves(
            context.getSharedPreferences(
                "offline_sync_reported_locally",
                Context.MODE_PRIVATE
            )
        )

    private val requestRealmService = RequestRealmServiceImpl()
    /**
     * Recomputed from the two stage flags on every syncOfflineLocations call and read nowhere
     * else.
     */
    private var isSyncRunning = false
    /**
     * True from the start of either lists stage (the list stage or the final location-to-list
     * stage) until that stage ends or fails.
     */
    private var isLocationsListsSyncing = false
    /**
     * True while location requests are being replayed.
     */
    private var isLocationsSyncing = false
    /**
     * The copy-on-write list lets callbacks be added or removed while a notification loop is
     * running.
     */
    private val locationSyncCallbacks = CopyOnWriteArrayList<LocationSyncCallback>()
    /**
     * Runs the analytics lookups started by logSaveLocation on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Starts a full pass only when no stage is in progress; a call made during a pass returns at
     * once and does not queue another pass.
     */
    fun syncOfflineLocations() {
        isSyncRunning = isLocationsListsSyncing || isLocationsSyncing
        if (isSyncRunning) return
        restartSync()
    }

    private fun restartSync() {
        syncLocationsLists(false)
    }

    /**
     * With false this replays list save and remove requests; with true it replays add and remove
     * location-in-list requests, the last stage. An empty queue or a missing user ends the stage
     * normally, so with no user the pass still walks through every stage and ends with
     * onSyncCompleted.
     */
    private fun syncLocationsLists(isLocationToListSync: Boolean) {
        isLocationsListsSyncing = true

        val firstRequest = if (isLocationToListSync)
            listsRequestRealmService.getFirstLocationToListRequest()
        else
            listsRequestRealmService.getFirstListRequest()

        if (firstRequest == null) {
            isLocationsListsSyncing = false
            if (isLocationToListSync) notifySyncComplete() else notifyListsSyncCompleted()
            return
        }

        val user = userManager.user ?: run {
            isLocationsListsSyncing = false
            if (isLocationToListSync) notifySyncComplete() else notifyListsSyncCompleted()
            return
        }

        // A null request means the stored request was already deleted locally, so calling again
        // picks up the next one.
        val apiRequest = getApiRequest(firstRequest, user) ?: run {
            syncLocationsLists(isLocationToListSync)
            return
        }
        // onComplete, not onNext, moves on, so the next request starts only after this one's
        // result has been written.
        apiRequest.subscribeOn(Schedulers.computation()).subscribe(object : DisposableObserver<ListSyncResult>() {
            override fun onNext(syncResult: ListSyncResult) {
                processListSyncResult(syncResult)
            }

            // The chain stops here; the failed request and those after it stay stored until the
            // next syncOfflineLocations call.
            override fun onError(e: Throwable) {
                isLocationsListsSyncing = false
                notifySyncError(e)
            }

            override fun onComplete() {
                syncLocationsLists(isLocationToListSync)
            }
        })
    }

    /**
     * The list stage has finished, so the location stage begins.
     */
    private fun notifyListsSyncCompleted() {
        syncLocations()
    }

    /**
     * The location stage has finished, so the final location-to-list stage begins; its end fires
     * notifySyncComplete.
     */
    private fun notifyLocationsSyncCompleted() {
        syncLocationsLists(true)
    }

    /**
     * Uses the same one-at-a-time loop as syncLocationsLists, over location save and delete
     * requests.
     */
    private fun syncLocations() {
        isLocationsSyncing = true

        val request = requestRealmService.getFirstRequest() ?: run {
            isLocationsSyncing = false
            notifyLocationsSyncCompleted()
            return
        }
        val user = userManager.user ?: run {
            isLocationsSyncing = false
            notifyLocationsSyncCompleted()
            return
        }
        // Null only for a remove request with an empty placeId, which getApiRequest has already
        // deleted, so the recursion advances.
        val apiRequest = getApiRequest(request, user) ?: run {
            syncLocations()
            return
        }
        // Captured before the request runs because processLocationSyncResult deletes the stored
        // request and then compares this id with the server's.
        val oldLocationId = request.placeId
        apiRequest.subscribeOn(Schedulers.computation()).subscribe(object : DisposableObserver<SyncResult>() {
            override fun onNext(syncResult: SyncResult) {
                processLocationSyncResult(syncResult, oldLocationId)
            }

            override fun onError(e: Throwable) {
                isLocationsSyncing = false
                notifySyncError(e)
            }

            override fun onComplete() {
                syncLocations()
            }
        })
    }

    @Synchronized
    fun addLocationSyncCallback(callback: LocationSyncCallback) {
        locationSyncCallbacks.add(callback)
    }

    @Synchronized
    fun removeLocationSyncCallback(callback: LocationSyncCallback) {
        locationSyncCallbacks.remove(callback)
    }

    /**
     * Iterates a snapshot, so callbacks that unregister themselves do not disturb the loop. It
     * runs on whichever thread ends the last stage: the caller's thread when nothing was queued,
     * or an Rx worker otherwise.
     */
    private fun notifySyncComplete() {
        Log.d(TAG, "notifySyncComplete: ${Thread.currentThread()}")
        locationSyncCallbacks.toList().forEach { it.onSyncCompleted() }
    }

    private fun notifySyncError(throwable: Throwable) {
        Log.d(TAG, "notifySyncError: ${Thread.currentThread()}")
        SyncTelemetryLogger.logSyncError(throwable, "offline-sync")
        locationSyncCallbacks.toList().forEach { it.onSyncError(throwable) }
    }

    /**
     * Works on a copy of the stored request. A SAVE becomes a save call, logged to analytics first
     * unless the local record shows it was already reported; any other operation is treated as a
     * delete.
     */
    private fun getApiRequest(firstRequest: RequestRealm, user: User) :Observable<SyncResult>? {
        val requestRealm = copyRequestRealmObject(firstRequest)
        // The first list id is sent with the save, or 0 when there is none: listIds [5, 9] sends
        // 5, and an empty or null list sends 0.
        val requestListId = (requestRealm.listIds?.first(0L)) ?: 0L
        return if (requestRealm.operation == RequestType.SAVE.operation) {
            Log.d(TAG, "syncOfflineLocations: SAVE")
            // The analytics call runs in the background and does not delay the request.
            if (!reportedLocally.isReported(requestRealm.threeWordAddress, requestRealm.placeId)) {
                logSaveLocation(requestRealm, null)
            }
            requestBuilder.buildSaveLocationRequest(
                requestRealm.threeWordAddress,
                requestRealm.label,
                requestRealm.latitude,
                requestRealm.longitude,
                requestRealm.countryCode,
                requestRealm.locationType,
                requestListId,
                user.authToken
            ).subscribeOn(Schedulers.newThread())
        } else {
            Log.d(TAG, "syncOfflineLocations: REMOVE " + requestRealm.placeId)
            // A location with no placeId has no server id to delete, so the pending removal is
            // dropped locally and null is returned.
            if (TextUtils.isEmpty(requestRealm.placeId)) {
                requestRealmService.deleteRequest(requestRealm.threeWordAddress)
                null
            } else {
                AnalyticsEventsFactory.getInstance()
                    .logEvent("remove_saved_location", requestRealm.listIds.concatListIds())
                requestBuilder.buildDeleteLocationRequest(
                    requestRealm.threeWordAddress,
                    requestRealm.label,
                    requestRealm.countryCode,
                    requestRealm.listIds.concatListIds(),
                    requestRealm.placeId,
                    user.authToken
                ).subscribeOn(Schedulers.newThread())
            }

        }
    }

    /**
     * Maps a list request by operation; any operation other than SAVE, REMOVE and
     * ADD_LOCATION_TO_LIST is sent as a remove-location-from-list call.
     */
    private fun getApiRequest(request: ListsRequestRealm, user: User): Observable<ListSyncResult>? {
        return when {
            request.operation == RequestType.SAVE.operation -> {
                Log.d(TAG, "syncOfflineLists: SAVE")
                requestBuilder.buildSaveLocationsListRequest(
                    request.id!!,
                    request.label,
                    LocationListsUtils.parseToRemoteColor(request.color!!),
                    request.isFakeId == 1,
                    user.authToken
                ).subscribeOn(Schedulers.newThread())
            }
            request.operation == RequestType.REMOVE.operation -> {
                Log.d(TAG, "syncOfflineLists: REMOVE ")
                // A list whose isFakeId is 1 has its remove request deleted locally with no server
                // call, and null tells the caller to move to the next request.
                if (request.isFakeId == 1) {
                    listsRequestRealmService.deleteRequest(request.id!!)
                    null
                } else {
                    requestBuilder.buildDeleteLocationsListRequest(
                        request.id,
                        request.isSharedList,
                        user.authToken
                    ).subscribeOn(Schedulers.newThread())
                }
            }
            request.operation == RequestType.ADD_LOCATION_TO_LIST.operation -> {
                Log.d(TAG, "syncOfflineLists: ADD_LOCATION_TO_LIST ")
                requestBuilder.buildAddLocationToListRequest(
                    request.locationId,
                    request.listId,
                    request.id,
                    user.authToken
                )
                    .subscribeOn(Schedulers.newThread())
            }
            else -> {
                Log.d(TAG, "syncOfflineLists: REMOVE_LOCATION_FROM_LIST ")
                requestBuilder.buildRemoveLocationFromListRequest(
                    request.locationId,
                    request.listId,
                    request.id,
                    user.authToken
                )
                    .subscribeOn(Schedulers.newThread())
            }
        }
    }


    /**
     * A save result clears the stored request by address, applies the server's values to the local
     * location and, when the server returned a different id, repoints pending link requests. A
     * delete result only clears the stored request.
     */
    private fun processLocationSyncResult(syncResult: SyncResult, oldLocationId: String?) {
        if (syncResult is SaveResult) {
            Log.d(TAG, "save location: ${syncResult.threeWordAddress}")
            requestRealmService.deleteRequest(syncResult.threeWordAddress)
            if (!oldLocationId.isNullOrEmpty()) {
                reportedLocally.clearRequest(oldLocationId)
            }
            locationRealmService.updateLocation(
                syncResult.threeWordAddress,
                syncResult.label ?: "",
                syncResult.latitude,
                syncResult.longitude,
                syncResult.countryCode,
                syncResult.locationType,
                syncResult.locationId,
                syncResult.listId
            )
            // Example: old id "17" and server id "942" rewrite link requests from 17 to 942. If
            // either id is not a number, toLong throws and the error is logged instead, leaving
            // those link requests unchanged.
            if (oldLocationId != syncResult.locationId && !oldLocationId.isNullOrEmpty()) {
                try {
                    listsRequestRealmService.updateLinkRequestWithLocationId(
                        oldLocationId.toLong(),
                        syncResult.locationId.toLong()
                    )
                } catch (e: NumberFormatException) {
                    SyncTelemetryLogger.logSyncError(e, "processLocationSyncResult-updateLinkId")
                }
            }
        } else if (syncResult is DeleteResult) {
            Log.d(TAG, "delete location: ${syncResult.threeWordAddress}")
            requestRealmService.deleteRequest(syncResult.threeWordAddress)
        }
    }

    private fun processListSyncResult(syncResult: ListSyncResult) {
        // When the server keeps the local id, only the request is removed. Otherwise the local id
        // is replaced by the server id in the list itself, in every stored location request, in
        // the locations of that list and in link requests, and the list request is deleted last.
        if (syncResult is SaveListSyncResult) {
            val localId = syncResult.localId
            val serverId = syncResult.serverId
            if (localId == serverId) {
                listsRequestRealmService.deleteRequest(localId)
            } else {
                val existingList = locationsListsRealmService.getLocationsListById(localId)

                // Phase 1: Build new list entry
                if (existingList != null) {
                    val newList = LocationsListsRealm().apply {
                        id = serverId
                        label = existingList.label
                        count = existingList.count
                        listTypeId = existingList.listTypeId
                        order = existingList.order
                        sortBy = existingList.sortBy
                        color = existingList.color
                        shareType = existingList.shareType
                        sharedListId = existingList.sharedListId
                        collaboratorCount = existingList.collaboratorCount
                        isSharedList = existingList.isSharedList
                    }
                    // The old entry is deleted before the copy under the server id is stored.
                    locationsListsRealmService.deleteLocationsList(localId)
                    locationsListsRealmService.updateLocationsLists(newList)
                }

                // Phase 2: Build updated sync request copies
                val newSyncRequests = mutableListOf<RequestRealm>()
                // Every stored request is copied and written back, whether or not it referenced
                // the list.
                for (request in requestRealmService.getAllRequests()) {
                    val currentListIds = RealmList<Long>().apply { addAll(request.listIds) }
                    val index = currentListIds.indexOf(localId)
                    // Only the first match is replaced, and the server id goes to the end: with
                    // localId 7 and serverId 120, [3, 7, 8] becomes [3, 8, 120].
                    if (index in 0 until currentListIds.size) {
                        currentListIds.removeAt(index)
                        currentListIds.add(serverId)
                    }
                    val newRequest = copyRequestRealmObject(request)
                    newRequest.listIds = currentListIds
                    newSyncRequests.add(newRequest)
                }
                requestRealmService.updateRequests(newSyncRequests)

                // Phase 3: Build updated location copies
                val newLocations = mutableListOf<LocationRealm>()
                for (location in locationRealmService.getLocationsByListId(localId)) {
                    val currentListIds = RealmList<Long>().apply { addAll(location.listIds) }
                    val index = currentListIds.indexOf(localId)
                    if (index in 0 until currentListIds.size) {
                        currentListIds.removeAt(index)
                        currentListIds.add(serverId)
                    }
                    // An empty address is rebuilt from the three-word address with its suffix
                    // removed.
                    val sanitizedAddress = if (TextUtils.isEmpty(location.address)) {
                        location.threeWordAddress.removeThreeWordAddressSuffix()
                    } else {
                        location.address
                    }
                    // The rebuilt location keeps its other fields and takes the rewritten list
                    // ids.
                    val newLocation = LocationRealm.newInstance(
                        sanitizedAddress,
                        location.label,
                        location.nearestPlace,
                        location.countryCode,
                        location.locationType,
                        location.language,
                        location.modificationTime,
                        location.lat,
                        location.lng,
                        location.id,
                        location.order,
                        location.createdAt,
                        currentListIds,
                        location.isShared
                    )!!
                    newLocations.add(newLocation)
                }
                locationRealmService.updateLocations(newLocations)

                // Point link requests at the server id, then delete the list request
                listsRequestRealmService.updateLinkRequestWithListId(localId, serverId)
                // Because the list request is deleted only after all the rewrites, it stays stored
                // until they have run.
                listsRequestRealmService.deleteRequest(localId)
            }
        } else if (syncResult is DeleteListSyncResult) {
            // A deleted list or a finished location-to-list change only needs its request removed.
            listsRequestRealmService.deleteRequest(syncResult.listId)
        } else if (syncResult is LocationToListSyncResult) {
            listsRequestRealmService.deleteRequest(syncResult.id)
        }
    }

    /**
     * Reads the coordinates and list ids before launching, then fetches the device location on the
     * IO scope. If no location is available nothing is logged; otherwise the distance to the saved
     * point goes into the saveLocation event. Callers here do not use the returned Job.
     */
    private fun logSaveLocation(request: RequestRealm, saveMethod: String?): Job {
        val target = LatLng(request.latitude, request.longitude)
        val listIdsConcat = request.listIds.concatListIds()
        return scope.launch {
            val location = locationRepository.fetchLocation().getOrNull()
            if (location != null) {
                val distanceAway = AnalyticsHelper.distanceAway(
                    LatLng(location.latitude, location.longitude).toW3WCoordinates(),
                    target.toW3WCoordinates(),
                    context
                )
                AnalyticsEventsFactory.getInstance().saveLocation(
                    request.threeWordAddress,
                    request.label,
                    request.language,
                    listIdsConcat,
                    request.sharedListId,
                    distanceAway,
                    saveMethod
                )
            }
        }
    }

    /**
     * Logs a local save right away and updates the local report record that getApiRequest checks
     * before logging a save during sync.
     */
    fun reportSaveAtLocalSave(threeWordAddress: String, saveMethod: String) {
        val matchingRequest = requestRealmService.getAllRequests().firstOrNull {
            it.threeWordAddress == threeWordAddress && it.operation == RequestType.SAVE.operation
        }
        if (matchingRequest != null) {
            val requestCopy = copyRequestRealmObject(matchingRequest)
            // For a save that is still queued, the record entry moves from the address to the
            // request's placeId.
            reportedLocally.moveToRequest(threeWordAddress, requestCopy.placeId ?: "")
            logSaveLocation(requestCopy, saveMethod)
        } else {
            // With no save queued, the address entry is cleared and the event is built from the
            // saved location, if there is one.
            reportedLocally.clearAddress(threeWordAddress)
            val savedLocation = locationRealmService.getSavedLocation(threeWordAddress)
            if (savedLocation != null) {
                val requestRealm = RequestRealm().apply {
                    this.threeWordAddress = threeWordAddress
                    this.label = savedLocation.label ?: ""
                    // A missing latitude or longitude returns from reportSaveAtLocalSave itself,
                    // so nothing is logged.
                    this.latitude = savedLocation.lat ?: return
                    this.longitude = savedLocation.lng ?: return
                    this.language = savedLocation.language ?: ""
                    this.listIds = savedLocation.listIds
                }
                logSaveLocation(requestRealm, saveMethod)
            }
        }
    }

    /**
     * Marks the address in the report record that getApiRequest checks before logging a save.
     */
    fun markReportedLocally(threeWordAddress: String) {
        reportedLocally.markAddress(threeWordAddress)
    }

    /**
     * Removes the address from that record.
     */
    fun clearReportedLocally(threeWordAddress: String) {
        reportedLocally.clearAddress(threeWordAddress)
    }

    // Creates a plain in-memory copy of an existing RequestRealm.
    private fun copyRequestRealmObject(request: RequestRealm) = RequestRealm().apply {
        threeWordAddress = request.threeWordAddress
        placeId = request.placeId
        label = request.label
        latitude = request.latitude
        longitude = request.longitude
        language = request.language
        countryCode = request.countryCode
        locationType = request.locationType
        timestamp = request.timestamp
        listIds = request.listIds
        operation = request.operation
    }

    /**
     * Receives the end of a full pass: onSyncCompleted after the last stage, or onSyncError when a
     * request fails and stops the chain.
     */
    interface LocationSyncCallback {
        fun onSyncCompleted()
        fun onSyncError(throwable: Throwable?)
    }

    companion object {
        private const val TAG = "OFFLINE"
    }
}
