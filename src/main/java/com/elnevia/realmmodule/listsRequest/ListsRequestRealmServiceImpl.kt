/*
 * Builds queue rows from plain arguments and hands them to the repository. Most reads and updates
 * pass straight through. Save and remove requests use the list id as the row id, so a newer
 * request for the same list overwrites the older one. Link requests get fresh, increasing ids from
 * a process-wide counter. Removing a list flagged as fake deletes it locally instead of queuing
 * anything.
 */
package com.elnevia.realmmodule.listsRequest

import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository
import com.elnevia.realmmodule.request.RequestType
import java.util.concurrent.atomic.AtomicLong

class ListsRequestRealmServiceImpl(
        private val requestRepository: ListsRequestRealmRepository,
        private val locationsListsRealmRepository: LocationsListsRealmRepository
) : ListsRequestRealmService {

    override fun getFirstListRequest() = requestRepository.getFirstListRequest()

    override fun getFirstLocationToListRequest() = requestRepository.getFirstLocationToListRequest()

    override fun getRequest(listId: Long): ListsRequestRealm? =
            requestRepository.getRequestById(id = listId)

    /**
     * The Boolean `isFakeId` is stored as 1 or 0, which is what `addRemoveRequest` later checks.
     * The operation is set after construction because `createRequest` leaves it null.
     */
    override fun addSaveRequest(
            id: Long,
            label: String,
            listTypeId: Int,
            count: Int,
            color: String,
            isFakeId: Boolean
    ) {
        val newList = createRequest(
                listId = id,
                label = label,
                listTypeId = listTypeId,
                count = count,
                color = color,
                isFakeId = if (isFakeId) 1 else 0
        ).apply {
            operation = RequestType.SAVE.operation
        }
        requestRepository.addRequest(newList)
    }

    /**
     * Uses the list id for `id`, `locationId` and `listId` alike. `operation` is left null, and
     * every caller here sets it before storing, since the column is required.
     */
    private fun createRequest(
            listId: Long,
            label: String,
            listTypeId: Int,
            count: Int,
            color: String,
            isSharedList: Boolean = false,
            isFakeId: Int = 0
    ) = ListsRequestRealm(
            id = listId,
            locationId = listId,
            listId = listId,
            operation = null,
            label = label,
            listTypeId = listTypeId,
            count = count,
            color = color,
            isSharedList = isSharedList,
            isFakeId = isFakeId
    )

    /**
     * Example: list 7 was saved with `isFakeId` true, so its row has `isFakeId` 1. Removing it
     * then deletes request 7 and local list 7, and nothing is queued. Otherwise, a REMOVE row
     * under id 7 replaces any pending save for 7.
     */
    override fun addRemoveRequest(
            id: Long,
            label: String,
            listTypeId: Int,
            count: Int,
            isSharedList: Boolean,
            isFakeId: Boolean
    ) {
        val listRequest = findRequest(id)
        if (listRequest?.isFakeId == 1) {
            deleteRequest(id)
            locationsListsRealmRepository.deleteLocationsList(id)
        } else {
            val newList = createRequest(
                    listId = id,
                    label = label,
                    listTypeId = listTypeId,
                    count = count,
                    color = "",
                    isSharedList = isSharedList,
                    isFakeId = if (isFakeId) 1 else 0
            ).apply {
                operation = RequestType.REMOVE.operation
            }
            requestRepository.addRequest(newList)
        }
    }

    private fun findRequest(listId: Long): ListsRequestRealm? =
            requestRepository.getRequestById(id = listId)

    override fun deleteRequest(id: Long) {
        requestRepository.deleteRequest(id = id)
    }

    override fun addCreateSavedLocationListRequest(
            locationId: Long,
            listId: Long,
            isAdd: Boolean
    ) {
        // `updateAndGet` takes the larger of the previous id plus one and the current time in
        // milliseconds. With previous 1000 and clock 1000 the id is 1001; a second call in the
        // same millisecond gets 1002. Ids therefore keep rising even within one millisecond.
        val request = ListsRequestRealm(
                id = lastLinkRequestId.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) },
                locationId = locationId,
                listId = listId,
                operation = when (isAdd) {
                    true -> RequestType.ADD_LOCATION_TO_LIST.operation
                    false -> RequestType.REMOVE_LOCATION_FROM_LIST.operation
                },
                label = "",
                listTypeId = 3,
                count = 0,
                color = "",
                isSharedList = false,
                isFakeId = 1
        )
        requestRepository.addRequest(request = request)
    }

    /**
     * The counter lives in the companion, so it is shared by all instances in the process. It
     * starts at 0, so the first link id is the current time.
     */
    private companion object { val lastLinkRequestId = AtomicLong() }

    override fun updateLinkRequestWithLocationId(fakeLocationId: Long, locationId: Long) {
        requestRepository.updateLinkRequestWithLocationId(fakeLocationId, locationId)
    }

    override fun updateLinkRequestWithListId(localId: Long, serverId: Long) {
        requestRepository.updateLinkRequestWithListId(localId, serverId)
    }
}
