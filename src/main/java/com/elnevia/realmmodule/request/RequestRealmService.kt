/*
 * Declares the operations that turn user actions on locations into queued sync requests: saving a
 * location into a list, removing one or many locations, changing a label, and reading, updating or
 * deleting the queued requests. sharedListId defaults to null when a save concerns no shared list.
 */
package com.elnevia.realmmodule.request

import com.elnevia.realmmodule.LocationRealm

interface RequestRealmService {

    fun getAllRequests(): List<RequestRealm>
    fun getFirstRequest(): RequestRealm?
    fun addRemoveRequest(
        threeWordAddress: String,
        label: String,
        language: String,
        placeId: String,
        sourceListId: List<Long>
    )

    fun addRemoveRequests(locations: List<LocationRealm>)
    fun addSaveRequest(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        language: String,
        locationType: Int,
        localId: String,
        listId: Long,
        sharedListId: Long? = null
    )

    fun deleteRequest(threeWordAddress: String)
    fun deleteRequest(threeWordAddress: String, listId: Long)
    fun updateRequests(requestsToUpdate: List<RequestRealm>)
    fun addUpdateNoteRequest(existingLocation: LocationRealm, newLabel: String)
}
