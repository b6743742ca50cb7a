/*
 * Sets out what callers use to queue list saves, removals and location-to-list links, and to read
 * them back when processing the queue.
 */
package com.elnevia.realmmodule.listsRequest

interface ListsRequestRealmService {

    fun getFirstListRequest(): ListsRequestRealm?
    fun getFirstLocationToListRequest(): ListsRequestRealm?
    fun getRequest(listId: Long): ListsRequestRealm?
    fun addSaveRequest(
            id: Long,
            label: String,
            listTypeId: Int,
            count: Int,
            color: String,
            isFakeId: Boolean
    )

    /**
     * Unlike a save, a remove request takes no color but carries the shared-list flag.
     */
    fun addRemoveRequest(
            id: Long,
            label: String,
            listTypeId: Int,
            count: Int,
            isSharedList: Boolean,
            isFakeId: Boolean
    )
    fun deleteRequest(id: Long)
    /**
     * `isAdd` chooses between queuing an add-link and a remove-link operation.
     */
    fun addCreateSavedLocationListRequest(locationId: Long, listId: Long, isAdd: Boolean)
    fun updateLinkRequestWithLocationId(fakeLocationId: Long, locationId: Long)
    fun updateLinkRequestWithListId(localId: Long, serverId: Long)
}
