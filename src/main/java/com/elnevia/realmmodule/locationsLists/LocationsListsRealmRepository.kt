/*
 * Declares the storage operations for locations lists: reading all, owned or single lists and
 * derived ids or counts, bulk and single writes, offline creation, deletion, lookup by own or
 * shared id, and stepping each list's stored location count up or down.
 * LocationsListsRealmRepositoryImpl backs these with Realm.
 */
package com.elnevia.realmmodule.locationsLists

import io.realm.RealmResults

interface LocationsListsRealmRepository {
    fun getAllLocationsLists(): RealmResults<LocationsListsRealm>
    fun getOwnedLocationsLists(): RealmResults<LocationsListsRealm>
    fun getLocationsListById(listId: Long): LocationsListsRealm?
    fun getFavouritesListId(): Long?
    fun getLastAddedListId(): Long?
    fun getListsCount(): Int
    fun saveAllLocationsLists(locationsLists: List<LocationsListsRealm>)
    fun updateLocationsList(locationsList: LocationsListsRealm)
    fun updateLocationsLists(locationsLists: List<LocationsListsRealm>)
    fun saveLocationsListOffline(listId: Long, name: String, color: String)
    fun deleteLocationsList(id: Long)
    fun findListById(savedListId: Long): LocationsListsRealm?
    fun findListBySharedListId(sharedListId: Long): LocationsListsRealm?
    fun deleteAllLocationsLists()
    fun incrementLocationsCount(listIds: List<Long>)
    fun decrementLocationsCount(listIds: List<Long>)
}
