/*
 * Passes location-list storage through to the repository and adds a live view for the
 * callback-based read. getAllLocationsLists(callback) stores the callback, keeps the RealmResults,
 * attaches a change listener and delivers the current data at once. Each later change is mapped to
 * UI models and sent to that same callback. removeLocationListsRealmResults detaches the
 * listeners, so it should be called once updates are no longer wanted. Every other method forwards
 * to the repository unchanged.
 */
package com.elnevia.realmmodule.locationsLists

import com.elnevia.realmmodule.model.LocationsListUiModel
import io.realm.RealmChangeListener
import io.realm.RealmResults

class LocationsListsRealmServiceImpl(
    private val locationsListsRepository: LocationsListsRealmRepository
) : LocationsListsRealmService {

    /**
     * One listener is shared by every fetch, and it routes Realm change notifications through
     * handleRealmChanges.
     */
    private val realmChangeListener =
        RealmChangeListener<RealmResults<LocationsListsRealm>> { results ->
            handleRealmChanges(results)
        }

    /**
     * Only the most recent callback is kept, so a second call to getAllLocationsLists replaces the
     * first, which then stops receiving updates.
     */
    private var locationsListsCallback: ((List<LocationsListUiModel>) -> Unit)? = null
    /**
     * Held so removeLocationListsRealmResults can detach listeners, and only results from the
     * latest fetch are referenced.
     */
    private var realmResults: RealmResults<LocationsListsRealm>? = null

    private fun handleRealmChanges(results: RealmResults<LocationsListsRealm>) {
        locationsListsCallback?.invoke(results.toLocationListUiModelList())
    }

    override fun getAllLocationsLists(callback: (List<LocationsListUiModel>) -> Unit) {
        locationsListsCallback = callback
        fetchAllLocationsLists()
    }

    override fun getAllLocationsLists(): List<LocationsListsRealm> {
        return locationsListsRepository.getAllLocationsLists()
    }

    override fun getOwnedLocationsLists(callback: (List<LocationsListUiModel>) -> Unit) {
        // The result is delivered once, synchronously, and unlike getAllLocationsLists no listener
        // is attached, so later changes are not reported.
        return callback.invoke(
            locationsListsRepository.getOwnedLocationsLists().toLocationListUiModelList()
        )
    }

    override fun getLocationsListById(listId: Long): LocationsListsRealm? {
        return locationsListsRepository.getLocationsListById(listId)
    }

    override fun getFavouritesListId(): Long? {
        return locationsListsRepository.getFavouritesListId()
    }

    override fun getLastAddedListId(): Long? {
        return locationsListsRepository.getLastAddedListId()
    }

    private fun fetchAllLocationsLists() {
        val locationsLists = locationsListsRepository.getAllLocationsLists()
        realmResults = locationsLists
        // The listener is attached before the first delivery, and the current contents are then
        // pushed at once so the caller does not wait for a change.
        locationsLists.addChangeListener(realmChangeListener)
        handleRealmChanges(locationsLists)
    }

    override fun saveAllLocationsLists(locationsLists: List<LocationsListsRealm>) {
        locationsListsRepository.saveAllLocationsLists(locationsLists)
    }

    override fun updateLocationsLists(locationsList: LocationsListsRealm) {
        locationsListsRepository.updateLocationsList(locationsList)
    }

    override fun deleteAllLocationsLists() {
        locationsListsRepository.deleteAllLocationsLists()
    }

    override fun saveLocationsList(listId: Long, name: String, color: String) {
        locationsListsRepository.saveLocationsListOffline(listId, name, color)
    }

    override fun deleteLocationsList(id: Long) {
        locationsListsRepository.deleteLocationsList(id)
    }

    override fun removeLocationListsRealmResults() {
        // Removes listeners only from the results held by the latest fetch, and the stored
        // callback stays set.
        realmResults?.removeAllChangeListeners()
    }

    override fun updateLocationsLists(locationsLists: List<LocationsListsRealm>) {
        locationsListsRepository.updateLocationsLists(locationsLists)
    }

    override fun getListsCount(): Int {
        return locationsListsRepository.getListsCount()
    }

    override fun findListById(savedListId: Long): LocationsListsRealm? {
        return locationsListsRepository.findListById(savedListId)
    }

    override fun findListBySharedListId(sharedListId: Long): LocationsListsRealm? {
        return locationsListsRepository.findListBySharedListId(sharedListId)
    }

    override fun decrementLocationsCount(listIds: List<Long>) {
        return locationsListsRepository.decrementLocationsCount(listIds)
    }

    override fun incrementLocationsCount(listIds: List<Long>) {
        return locationsListsRepository.incrementLocationsCount(listIds)
    }

}
