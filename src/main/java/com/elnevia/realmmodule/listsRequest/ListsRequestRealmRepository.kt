/*
 * Reads, writes and rewrites the queued list requests. The two update methods swap local ids for
 * server ids in pending location-to-list link requests.
 */
package com.elnevia.realmmodule.listsRequest

interface ListsRequestRealmRepository {

    fun getAllRequests(): List<ListsRequestRealm>
    fun getFirstRequest(): ListsRequestRealm?
    fun getFirstListRequest(): ListsRequestRealm?
    fun getFirstLocationToListRequest(): ListsRequestRealm?
    fun getRequestById(id: Long): ListsRequestRealm?
    fun addRequest(request: ListsRequestRealm)
    fun deleteRequest(id: Long)
    fun deleteAllLocationToListRequestsByLocationId(locationId: Long)
    /**
     * Both update methods only touch requests whose operation is adding or removing a location to
     * or from a list.
     */
    fun updateLinkRequestWithLocationId(fakeLocationId: Long, locationId: Long)
    fun updateLinkRequestWithListId(localListId: Long, serverListId: Long)
}
