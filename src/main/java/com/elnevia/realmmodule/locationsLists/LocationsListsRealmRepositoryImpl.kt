/*
 * Reads and writes LocationsListsRealm records through Realm.getDefaultInstance() rather than a
 * held instance. List queries sort by type, then label, and load asynchronously, while single
 * lookups return the first match or null. The bulk save copies stored creation times onto incoming
 * lists. It then deletes every stored list whose id is neither incoming nor found in
 * ListsRequestRealm, and inserts or updates the rest in an async transaction. Increment and
 * decrement share one helper that adds a step and stops counts at zero.
 */
package com.elnevia.realmmodule.locationsLists

import com.elnevia.realmmodule.listsRequest.ListsRequestRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm.Companion.LOCATIONS_LISTS_ID
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm.Companion.LOCATIONS_LISTS_LABEL
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm.Companion.LOCATIONS_LISTS_TYPE_ID
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm.Companion.LOCATIONS_LIST_IS_SHARED_LIST
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm.Companion.LOCATIONS_LIST_SORT_OLDEST
import com.elnevia.realmmodule.model.ListType
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class LocationsListsRealmRepositoryImpl : LocationsListsRealmRepository {

    companion object {
        /**
         * Starting location count for lists created offline.
         */
        const val DEFAULT_COUNT = 0
    }

    /**
     *Order by list type, then alphabetical  <br/>
     */
    override fun getAllLocationsLists(): RealmResults<LocationsListsRealm> {
       // Realm sorts by listTypeId and then by label, both ascending; findAllAsync returns at once
       // and fills the results later.
       return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .sort(
                LOCATIONS_LISTS_TYPE_ID,
                Sort.ASCENDING,
                LOCATIONS_LISTS_LABEL,
                Sort.ASCENDING
            )
            .findAllAsync()
            .apply {
                this.sortWith { obj1, obj2 ->
                    if (obj1!!.label.isNullOrEmpty()) obj1.label = ""
                    if (obj2!!.label.isNullOrEmpty()) obj2.label = ""
                    obj1.label!!.compareTo(obj2.label!!, ignoreCase = true)
                }
            }
    }

    override fun getOwnedLocationsLists(): RealmResults<LocationsListsRealm> {
        // Same ordering as getAllLocationsLists, limited to lists whose isSharedList is false.
        return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .equalTo(LOCATIONS_LIST_IS_SHARED_LIST, false)
            .sort(
                LOCATIONS_LISTS_TYPE_ID,
                Sort.ASCENDING,
                LOCATIONS_LISTS_LABEL,
                Sort.ASCENDING
            )
            .findAllAsync()
            .apply {
                this.sortWith { obj1, obj2 ->
                    if (obj1!!.label.isNullOrEmpty()) obj1.label = ""
                    if (obj2!!.label.isNullOrEmpty()) obj2.label = ""
                    obj1.label!!.compareTo(obj2.label!!, ignoreCase = true)
                }
            }
    }

    override fun getLocationsListById(listId: Long): LocationsListsRealm? {
        return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .equalTo(LOCATIONS_LISTS_ID, listId)
            .findFirst()
    }

    /**
     * Returns the id of the first non-shared list whose type is FAVOURITE, or null when no such
     * list is stored.
     */
    override fun getFavouritesListId(): Long? {
        return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .equalTo(
                LOCATIONS_LISTS_TYPE_ID,
                ListType.FAVOURITE.value
            )
            .and().equalTo(LOCATIONS_LIST_IS_SHARED_LIST, false)
            .findFirst()?.id
    }

    override fun getLastAddedListId(): Long? {
        // Sorting createdWhen descending puts the newest list first, e.g. lists created at 1000
        // and 2000 yield the one created at 2000.
        val results =
            Realm.getDefaultInstance().where(LocationsListsRealm::class.java).sort("createdWhen", Sort.DESCENDING).findAll()

        return results.first()?.id
    }

    override fun getListsCount(): Int {
        // count() yields a Long, narrowed here to the interface's Int.
        return Realm.getDefaultInstance().where(LocationsListsRealm::class.java).count().toInt()
    }

    override fun saveAllLocationsLists(locationsLists: List<LocationsListsRealm>) {
        // This must run before the insertOrUpdate below: copying the stored createdWhen onto each
        // incoming list that already exists keeps its original creation time, while new lists keep
        // their own.
        locationsLists.forEach {
            val lastListModified = it.id?.let { id -> getLocationsListById(id) }
            if (lastListModified != null) {
                it.createdWhen = lastListModified.createdWhen
            }
        }

        val realm = Realm.getDefaultInstance()

        // Ids from ListsRequestRealm records are protected from deletion together with the
        // incoming ids.
        val listsRequest =
            realm.where(ListsRequestRealm::class.java).findAll().toList().map { it.id }
        val incomingListIds = locationsLists.toList().map { it.id }

        // Removes every stored list whose id is in neither set, e.g. stored 1, 2, 3 with incoming
        // 1 and request id 3 deletes only 2; this delete is synchronous and finishes before the
        // async insert starts.
        val results = realm.where(LocationsListsRealm::class.java).not()
            .`in`("id", listsRequest.plus(incomingListIds).toTypedArray()).findAll()
        deleteFromRealm(realm, results)

        // The insert runs on a background thread, so data read right after this method returns may
        // not include it yet.
        realm.executeTransactionAsync { transactionRealm ->
            transactionRealm.insertOrUpdate(locationsLists)
        }
    }

    override fun updateLocationsList(locationsList: LocationsListsRealm) {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.insertOrUpdate(locationsList)
        }
    }

    override fun updateLocationsLists(locationsLists: List<LocationsListsRealm>) {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.insertOrUpdate(locationsLists)
        }
    }

    override fun saveLocationsListOffline(listId: Long, name: String, color: String) {
        val realm = Realm.getDefaultInstance()
        // Creates a list of type OTHER with zero count, oldest-first sorting and an empty creator,
        // using the current time for both order and updatedAt; createdWhen comes from the
        // no-argument constructor.
        val locationsListsRealm = LocationsListsRealm(
            listId,
            name,
            ListType.OTHER.value,
            DEFAULT_COUNT,
            System.currentTimeMillis(),
            LOCATIONS_LIST_SORT_OLDEST,
            color,
            System.currentTimeMillis(),
            ""
        )
        realm.executeTransaction { transactionRealm ->
            transactionRealm.insertOrUpdate(locationsListsRealm)
        }
    }

    override fun deleteLocationsList(id: Long) {
        val realm = Realm.getDefaultInstance()
        // Does nothing when no list has this id; otherwise it deletes the managed object inside a
        // synchronous transaction.
        realm.where(LocationsListsRealm::class.java)
            .equalTo(LOCATIONS_LISTS_ID, id)
            .findFirst()?.let { listsRealm ->
                realm.executeTransaction {
                    listsRealm.deleteFromRealm()
                }
            }
    }

    /**
     * Used by the bulk save and deleteAllLocationsLists; Realm only allows deleting managed
     * results inside a write transaction.
     */
    private fun deleteFromRealm(
        realm: Realm,
        results: RealmResults<LocationsListsRealm>
    ) = realm.executeTransaction {
        results.deleteAllFromRealm()
    }

    override fun deleteAllLocationsLists() {
        val realm = Realm.getDefaultInstance()
        val all = realm.where(LocationsListsRealm::class.java).findAll()
        deleteFromRealm(realm, all)
    }

    override fun findListById(savedListId: Long): LocationsListsRealm? {
        return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .equalTo(LocationsListsRealm.LOCATIONS_LISTS_ID, savedListId).findFirst()
    }

    /**
     * Matches on sharedListId rather than id; when several lists share it, only the first is
     * returned.
     */
    override fun findListBySharedListId(sharedListId: Long): LocationsListsRealm? {
        return Realm.getDefaultInstance()
            .where(LocationsListsRealm::class.java)
            .equalTo(LocationsListsRealm.LOCATIONS_LIST_SHARED_LIST_ID, sharedListId).findFirst()
    }

    override fun decrementLocationsCount(listIds: List<Long>) {
        updateLocationsCount(listIds.toTypedArray(), -1)
    }

    override fun incrementLocationsCount(listIds: List<Long>) {
        updateLocationsCount(listIds.toTypedArray(), 1)
    }

    /**
     * Fetches all the ids in one in-query, so unknown ids are skipped and a duplicated id changes
     * its list only once.
     */
    private fun updateLocationsCount(listIds: Array<Long>, valueToAdd: Int) {
        val realm = Realm.getDefaultInstance()
        val results =
            realm.where(LocationsListsRealm::class.java)
                .`in`(LOCATIONS_LISTS_ID, listIds)
                .findAll()

        // Lists with a null count are left unchanged; each change runs in its own transaction.
        results.forEach { listsRealm ->
            listsRealm.count?.let { count ->
                realm.executeTransaction {
                    // coerceAtLeast(0) stops a decrement at zero, e.g. 0 minus 1 stays 0 while 4
                    // plus 1 becomes 5.
                    listsRealm.count = (count + valueToAdd).coerceAtLeast(0)
                    realm.insertOrUpdate(results)
                }
            }
        }
    }
}
