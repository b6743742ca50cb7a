/*
 * Builds the sync requests that record saves, label edits and removals of locations, and stores
 * them through RequestRealmRepositoryImpl. Most builders first look up the oldest request already
 * queued for the same three word address and merge its list ids or place id into a fresh
 * RequestRealm, which the repository then upserts. Removals also clear the location-to-list
 * requests for the location via ListsRequestRealmRepositoryImpl. Removing a location whose queued
 * request has no place id and a single list id drops that queued request instead of queuing a
 * REMOVE.
 */
package com.elnevia.realmmodule.request

import android.text.TextUtils
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepositoryImpl
import io.realm.RealmList

class RequestRealmServiceImpl : RequestRealmService {

    private val requestRepository = RequestRealmRepositoryImpl()

    override fun getAllRequests(): List<RequestRealm> =
        requestRepository.getAllRequests()

    override fun getFirstRequest(): RequestRealm? =
        requestRepository.getFirstRequest()

    override fun addSaveRequest(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        language: String,
        locationType: Int,
        localId: String,
        listId: Long,
        sharedListId: Long?
    ) {
        // The new request gets the current time as its timestamp, which places it last in the
        // repository's ascending order.
        val requestRealm = createRequest(
            threeWordAddress,
            label,
            latitude,
            longitude,
            countryCode,
            language,
            locationType
        )
        val savedLocation = findRequest(threeWordAddress)
        // Merges list ids: a queued request holding [1, 2] with listId 3 gives [1, 2, 3], and with
        // listId 2 it keeps [1, 2]. With no queued request, or with null ids, the result is just
        // [listId]. The ids are copied into a new RealmList rather than reusing the queued
        // object's list.
        if (savedLocation != null && savedLocation.listIds != null) {
            if (!savedLocation.listIds.contains(listId)) {
                val idsList = RealmList<Long>()
                idsList.addAll(savedLocation.listIds)
                idsList.add(listId)
                requestRealm.listIds = idsList
            } else {
                val idsList = RealmList<Long>()
                idsList.addAll(savedLocation.listIds)
                requestRealm.listIds = idsList
            }
        } else {
            requestRealm.listIds = RealmList(listId)
        }
        if (savedLocation != null && !savedLocation.placeId.isNullOrEmpty() && savedLocation.placeId.isNotEmpty()) {
            //reuses the placeId of an existing request for the same three word address
            requestRealm.placeId = savedLocation.placeId
        } else {
            // When there is no queued request, or its place id is empty, localId becomes the place
            // id.
            requestRealm.placeId = localId
        }
        // sharedListId is only set when given; otherwise the new object keeps its default value.
        sharedListId?.let {
            requestRealm.sharedListId = it
        }
        requestRealm.operation = RequestType.SAVE.operation
        requestRepository.addRequest(requestRealm)
    }

    override fun addUpdateNoteRequest(existingLocation: LocationRealm, newLabel: String) {
        val address = existingLocation.threeWordAddress
        val savedLocation = findRequest(address)
        // With a queued request, its copy keeps operation, place id, coordinates and timestamp,
        // and only the label changes, but the copy does not carry the queued list ids. Without
        // one, a new SAVE request is built from the location with no timestamp assigned.
        val requestRealm = savedLocation?.copy() ?: RequestRealm().apply {
            this.threeWordAddress = existingLocation.threeWordAddress
            this.placeId = existingLocation.id
            this.latitude = existingLocation.lat
            this.longitude = existingLocation.lng
            this.countryCode = existingLocation.countryCode
            this.language = existingLocation.language
            this.locationType = existingLocation.locationType
            this.listIds = existingLocation.listIds
            this.operation = RequestType.SAVE.operation
        }
        requestRealm.label = newLabel
        requestRepository.addRequest(requestRealm)
    }

    override fun addRemoveRequest(
        threeWordAddress: String,
        label: String,
        language: String,
        placeId: String,
        sourceListId: List<Long>
    ) {
        val savedLocation = findRequest(threeWordAddress)
        // Precondition: the place id used must parse as a Long, since both paths below call
        // toLong() on it and a non-numeric value throws NumberFormatException.
        var placeIdToApply = placeId
        //collects the given list ids together with those of an existing request
        val listIds = RealmList<Long>()
        listIds.addAll(sourceListId)
        savedLocation?.let {
            listIds.addAll(savedLocation.listIds)
            // The size counts ids from both sources, duplicates included. For example,
            // sourceListId [5] with a queued request that has no place id and no ids gives size 1,
            // so the location-to-list requests and the queued request are deleted and nothing is
            // stored. If the queued request also holds [5], the size is 2, and the method goes on
            // to store a REMOVE request.
            if (TextUtils.isEmpty(it.placeId) && listIds.size == 1) {
                deleteLinkingRequestsForLocation(placeIdToApply.toLong())
                deleteRequest(threeWordAddress)
                return
            }
            if (it.placeId.isNotEmpty()) {
                placeIdToApply = it.placeId
            }
        }
        // Linking requests are cleared using the queued place id when it is non-empty, otherwise
        // using the given placeId.
        deleteLinkingRequestsForLocation(placeIdToApply.toLong())
        val requestRealm = createRequest(
            threeWordAddress,
            label,
            0.0,
            0.0,
            language,
            language,
            0
        )
        requestRealm.operation = RequestType.REMOVE.operation
        requestRealm.placeId = placeIdToApply
        //add all the additional listIds
        requestRealm.listIds = listIds
        requestRepository.addRequest(requestRealm)
    }

    private fun deleteLinkingRequestsForLocation(locationId: Long) {
        val listsRequestRealmRepository: ListsRequestRealmRepository = ListsRequestRealmRepositoryImpl()
        listsRequestRealmRepository.deleteAllLocationToListRequestsByLocationId(locationId)
    }

    override fun addRemoveRequests(locations: List<LocationRealm>) {
        // All queued requests are loaded once. mutRequests tracks their addresses, so an address
        // that has been dropped stops matching later locations. mutLocations ends up holding only
        // the locations that had no queued request.
        val requests = requestRepository.getAllRequests()
        val mutLocations = locations.toMutableList()
        val listOfWordsToDelete = mutableListOf<String>()
        val listOfRequestsToAdd = mutableListOf<RequestRealm>()
        if (requests.isNotEmpty()) {
            val mutRequests = requests.map { it.threeWordAddress }.toMutableList()
            for (locationToDelete in locations.iterator()) {
                if (mutRequests.contains(locationToDelete.address)) {
                    val requestToDelete =
                        requests.first { it.threeWordAddress.contains(locationToDelete.address) }
                    // As in addRemoveRequest, a queued request with no place id and exactly one
                    // list id is marked for deletion and gets no REMOVE request.
                    if (TextUtils.isEmpty(requestToDelete.placeId) && requestToDelete.listIds.size == 1) {
                        listOfWordsToDelete.add(requestToDelete.threeWordAddress)
                        mutRequests.remove(requestToDelete.threeWordAddress)
                        val indexToRemove =
                            mutLocations.indexOfFirst { it.threeWordAddress == requestToDelete.threeWordAddress }
                        if (indexToRemove != -1) {
                            mutLocations.removeAt(indexToRemove)
                        }
                        continue
                    }
                    val requestToCreateAndAdd = createRequest(
                        locationToDelete.threeWordAddress,
                        locationToDelete.label ?: "",
                        0.0,
                        0.0,
                        locationToDelete.language,
                        locationToDelete.language,
                        0
                    ).apply {
                        operation = RequestType.REMOVE.operation
                        // The REMOVE request takes its place id and list ids from the queued
                        // request, using an empty list when those ids are null.
                        placeId = requestToDelete.placeId
                        listIds = requestToDelete.listIds ?: RealmList()
                    }
                    listOfRequestsToAdd.add(requestToCreateAndAdd)
                    val indexToRemove =
                        mutLocations.indexOfFirst { it.threeWordAddress == requestToDelete.threeWordAddress }
                    if (indexToRemove != -1) {
                        mutLocations.removeAt(indexToRemove)
                    }
                }
            }
            // Deletions are applied before any REMOVE request is stored, and each deleted address
            // was already taken out of mutLocations.
            requestRepository.deleteRequests(listOfWordsToDelete)
        }
        // Each location without a queued request gets a REMOVE request that uses the location's
        // own id as place id and its list ids, or an empty list when those are null.
        mutLocations.forEach {
            val requestToCreateAndAdd = createRequest(
                it.threeWordAddress,
                it.label ?: "",
                0.0,
                0.0,
                it.language,
                it.language,
                0
            ).apply {
                operation = RequestType.REMOVE.operation
                placeId = it.id
                listIds = it.listIds ?: RealmList()
            }
            listOfRequestsToAdd.add(requestToCreateAndAdd)
        }
        // All REMOVE requests from both passes are stored in one transaction.
        requestRepository.addRequests(listOfRequestsToAdd)
    }

    private fun createRequest(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        language: String,
        locationType: Int
    ): RequestRealm {

        return RequestRealm().apply {
            // Sets only these fields and the current time; operation, placeId and listIds are left
            // for callers to set.
            val now = System.currentTimeMillis()
            this.threeWordAddress = threeWordAddress
            this.label = label
            this.latitude = latitude
            this.longitude = longitude
            this.countryCode = countryCode
            this.language = language
            this.locationType = locationType
            this.timestamp = now
        }

    }

    private fun findRequest(threeWordAddress: String): RequestRealm? {
        return requestRepository.getRequestBy3wa(threeWordAddress)
    }

    override fun deleteRequest(threeWordAddress: String) {
        requestRepository.deleteRequest(threeWordAddress)
    }

    /**
     * Ignores both arguments and changes nothing.
     */
    override fun deleteRequest(threeWordAddress: String, listId: Long) {
        //no-op
    }

    override fun updateRequests(requestsToUpdate: List<RequestRealm>) {
        requestRepository.updateRequests(requestsToUpdate)
    }

}
