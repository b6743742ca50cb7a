/*
 * Declares the contract for reading and changing saved location lists. Some reads hand results to
 * a callback as UI models, others return stored records directly, and writes cover bulk saves,
 * updates, deletes and per-list location counts.
 */
package com.elnevia.realmmodule.locationsLists

import com.elnevia.realmmodule.model.LocationsListUiModel

interface LocationsListsRealmService {
    /**
     * Results may keep arriving after the first call, and removeLocationListsRealmResults stops
     * further updates.
     */
    fun getAllLocationsLists(callback: (List<LocationsListUiModel>) -> Unit)
    fun getAllLocationsLists(): List<LocationsListsRealm>
    fun getOwnedLocationsLists(callback: (List<LocationsListUiModel>) -> Unit)
    fun getLocationsListById(listId: Long): LocationsListsRealm?
    fun removeLocationListsRealmResults()
    fun saveAllLocationsLists(locationsLists: List<LocationsListsRealm>)
    fun updateLocationsLists(locationsList: LocationsListsRealm)
    fun updateLocationsLists(locationsLists: List<LocationsListsRealm>)
    fun deleteAllLocationsLists()
    fun saveLocationsList(listId: Long, name: String, color: String)
    fun deleteLocationsList(id: Long)
    fun getListsCount(): Int
    fun findListById(savedListId: Long): LocationsListsRealm?
    fun findListBySharedListId(sharedListId: Long): LocationsListsRealm?
    fun getFavouritesListId(): Long?
    fun getLastAddedListId(): Long?
    fun incrementLocationsCount(listIds: List<Long>)
    fun decrementLocationsCount(listIds: List<Long>)
}
