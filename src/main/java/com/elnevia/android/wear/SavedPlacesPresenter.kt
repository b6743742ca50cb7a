/*
 * Reads and writes saved locations and their lists through two Realm-backed services. It
 * implements both service interfaces by delegating to the injected instances. Reads order a list's
 * locations by that list's stored sort mode. Each write goes through LocalAddressSaver and then
 * calls syncOfflineLocations.
 */
package com.elnevia.android.wear

import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.ui.main.savedLocations.realmSortAZ
import com.elnevia.android.ui.map.handlers.LocalAddressSaver
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.LocationsListUiModel
import javax.inject.Inject

/**
 * Class delegation forwards every member of both service interfaces to the constructor arguments,
 * so calls such as getLocationsByListId and findListById run on those services.
 */
class SavedPlacesPresenter @Inject constructor(private val locationsListsService: LocationsListsRealmService, private val locationRealmService: LocationRealmService, private val offlineSyncManager: OfflineSyncManager, private val localAddressSaver: LocalAddressSaver) : LocationsListsRealmService by locationsListsService, LocationRealmService by locationRealmService {
    fun getSavedPlaces(listId: Long): List<LocationRealm> {
        val locations = getLocationsByListId(listId)

        val sortOrder = getSortOrder(listId)
        // 0: newest first, 1: oldest first, 2: alphabetical, otherwise: by stored order
        return when (sortOrder) {
            // When createdAt ties, threeWordAddress breaks the tie, so two places created at the
            // same moment appear in ascending address order.
            LocationsListsRealm.LOCATIONS_LIST_SORT_NEWEST -> locations.sortedWith(compareByDescending<LocationRealm> { it.createdAt }.thenBy { it.threeWordAddress })
            LocationsListsRealm.LOCATIONS_LIST_SORT_OLDEST -> locations.sortedWith(compareBy<LocationRealm> { it.createdAt }.thenBy { it.threeWordAddress })
            LocationsListsRealm.LOCATIONS_LIST_SORT_AZ -> locations.realmSortAZ()
            else -> locations.sortedBy { it.order }
        }
    }

    /**
     * An address that is already saved gets its list id reassigned instead of being stored again;
     * only an unknown address is saved as a new location.
     */
    fun saveAddressToList(threeWordAddress: String, listId: Long) {
        val savedLocation = getSavedLocation(threeWordAddress)
        if (savedLocation != null) {
            updateLocationListId(savedLocation, listId)
        } else {
            saveNewLocation(threeWordAddress, listId)
        }
    }

    fun getListColor(listId: Long): String {
        // A list id with no matching list falls back to the default color key.
        return findListById(listId)?.color ?: "list_color_00"
    }

    private fun getSortOrder(listId: Long): Int {
        // A list id with no matching list sorts its locations oldest first.
        return findListById(listId)?.sortBy ?: LocationsListsRealm.LOCATIONS_LIST_SORT_OLDEST
    }

    private fun updateLocationListId(savedLocation: LocationRealm, listId: Long) {
        localAddressSaver.updateLocationListId(savedLocation, listId)
        offlineSyncManager.syncOfflineLocations()
    }

    private fun saveNewLocation(threeWordAddress: String, listId: Long) {
        localAddressSaver.saveAddressLocally(threeWordAddress, listId)
        offlineSyncManager.syncOfflineLocations()
    }
}
