/*
 * Runs every queue operation directly against the default Realm. Reads open an instance and return
 * managed results or objects tied to it. Writes run inside `executeTransaction`. The update
 * methods query by the old id, filter to link operations in Kotlin, and build unmanaged copies
 * with the new id. `insertOrUpdate` then overwrites the stored rows through their primary key.
 */
package com.elnevia.realmmodule.listsRequest

import com.elnevia.realmmodule.request.RequestType

import io.realm.Realm
import io.realm.Sort

class ListsRequestRealmRepositoryImpl : ListsRequestRealmRepository {

    /**
     * Returns live managed results, so they reflect later writes for as long as their Realm
     * instance stays open.
     */
    override fun getAllRequests() =
            Realm.getDefaultInstance().where(ListsRequestRealm::class.java)
                    .findAll()

    override fun getFirstRequest() = Realm.getDefaultInstance().where(ListsRequestRealm::class.java)
            .findFirst()

    /**
     * Matches either the save or the remove operation code. The query has no sort, so when several
     * rows match, the one returned follows Realm's natural order, and null is returned when none
     * match.
     */
    override fun getFirstListRequest() =
            Realm.getDefaultInstance().where(ListsRequestRealm::class.java)
                    .equalTo(
                            ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                            RequestType.SAVE.operation
                    )
                    .or()
                    .equalTo(
                            ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                            RequestType.REMOVE.operation
                    )
                    .findFirst()

    /**
     * Sorting by operation code serves whichever of the two link codes is numerically lower first.
     * Within one code the order is not fixed by this query. The `takeIf` guard turns an empty
     * result into null, so `first()` never runs on an empty collection.
     */
    override fun getFirstLocationToListRequest() =
            Realm.getDefaultInstance().where(ListsRequestRealm::class.java)
                    .equalTo(
                            ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                            RequestType.ADD_LOCATION_TO_LIST.operation
                    )
                    .or()
                    .equalTo(
                            ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                            RequestType.REMOVE_LOCATION_FROM_LIST.operation
                    )
                    .sort(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION, Sort.ASCENDING)
                    .findAll()
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()

    override fun getRequestById(id: Long) = Realm.getDefaultInstance()
            .where(ListsRequestRealm::class.java)
            .equalTo(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_ID, id)
            .findFirst()

    /**
     * `copyToRealmOrUpdate` upserts by the `id` primary key. Adding a request whose id already
     * exists replaces the stored row rather than adding a second one.
     */
    override fun addRequest(request: ListsRequestRealm) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { transactionRealm -> transactionRealm.copyToRealmOrUpdate(request) }
        realm.close()
    }

    /**
     * An id with no matching row does nothing, and no transaction is opened for it.
     */
    override fun deleteRequest(id: Long) {
        val realm = Realm.getDefaultInstance()
        val listRequest = realm.where(ListsRequestRealm::class.java)
                .equalTo(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_ID, id)
                .findFirst()
        listRequest?.let {
            realm.executeTransaction { listRequest.deleteFromRealm() }
            realm.close()
        }
    }

    /**
     * The group is needed because of operator binding. Without it the query would read as
     * (locationId and add-link) or remove-link, and would delete remove-link rows for every
     * location.
     */
    override fun deleteAllLocationToListRequestsByLocationId(locationId: Long) {
        val realm = Realm.getDefaultInstance()
        val requests = realm.where(ListsRequestRealm::class.java)
                .equalTo(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_LOCATION_ID, locationId)
                .beginGroup()
                .equalTo(
                        ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                        RequestType.ADD_LOCATION_TO_LIST.operation
                )
                .or()
                .equalTo(
                        ListsRequestRealm.LOCATIONS_LISTS_REQUEST_OPERATION,
                        RequestType.REMOVE_LOCATION_FROM_LIST.operation
                )
                .endGroup()
                .findAll()
        realm.executeTransaction { requests.deleteAllFromRealm() }
    }

    /**
     * Example: link rows 100 and 101 queued under fake location -5, plus a save row under -5.
     * Calling with (-5, 42) rewrites only rows 100 and 101, each with locationId 42. All their
     * other copied fields keep their old values.
     */
    override fun updateLinkRequestWithLocationId(fakeLocationId: Long, locationId: Long) {
        val realm = Realm.getDefaultInstance()
        val requests = realm.where(ListsRequestRealm::class.java)
                .equalTo(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_LOCATION_ID, fakeLocationId)
                .findAll()
        val filtered = requests.filter {
            it.operation == RequestType.ADD_LOCATION_TO_LIST.operation
                    || it.operation == RequestType.REMOVE_LOCATION_FROM_LIST.operation
        }.map { listsRequestRealm ->
            ListsRequestRealm().apply {
                id = listsRequestRealm.id
                label = listsRequestRealm.label
                listTypeId = listsRequestRealm.listTypeId
                count = listsRequestRealm.count
                color = listsRequestRealm.color
                isFakeId = listsRequestRealm.isFakeId
                this.locationId = locationId
                operation = listsRequestRealm.operation
                listId = listsRequestRealm.listId
            }
        }
        // Skips the write transaction entirely when no link request refers to the old id.
        if (filtered.isNotEmpty()) {
            realm.executeTransaction { it.insertOrUpdate(filtered) }
        }
    }

    /**
     * Mirrors the location update, but matches on `listId` and replaces only that field with
     * `serverListId`, keeping each row's `locationId`.
     */
    override fun updateLinkRequestWithListId(localListId: Long, serverListId: Long) {
        val realm = Realm.getDefaultInstance()
        val requests = realm.where(ListsRequestRealm::class.java)
                .equalTo(ListsRequestRealm.LOCATIONS_LISTS_REQUEST_LIST_ID, localListId)
                .findAll()
        val filtered = requests.filter {
            it.operation == RequestType.ADD_LOCATION_TO_LIST.operation
                    || it.operation == RequestType.REMOVE_LOCATION_FROM_LIST.operation
        }.map { listsRequestRealm ->
            ListsRequestRealm().apply {
                id = listsRequestRealm.id
                label = listsRequestRealm.label
                listTypeId = listsRequestRealm.listTypeId
                count = listsRequestRealm.count
                color = listsRequestRealm.color
                isFakeId = listsRequestRealm.isFakeId
                this.locationId = listsRequestRealm.locationId
                operation = listsRequestRealm.operation
                listId = serverListId
            }
        }
        if (filtered.isNotEmpty()) {
            realm.executeTransaction { it.insertOrUpdate(filtered) }
        }
    }
}
