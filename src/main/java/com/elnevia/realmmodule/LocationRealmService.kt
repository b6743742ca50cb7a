/*
 * Declares the operations callers use on stored LocationRealm records: saving one or many, tying a
 * location to one or several list ids, looking records up by three word address, key, label, id,
 * type, coordinates or list, and counting, ranking, updating and deleting them. It also lets
 * callers add or remove a listener that is given the saved locations. Only signatures are
 * declared, so behaviour comes from implementations.
 */
package com.elnevia.realmmodule

interface LocationRealmService {

    fun is3waLimitReached(limit: Int): Boolean

    fun removeLocationRealmResults()

    fun getLocationsByListId(listId: Long): List<LocationRealm>

    fun saveAllLocations(savedPlaces: MutableList<LocationRealm>)

    fun saveLocationForLists(listIds: List<Long>, realmLocation: LocationRealm)

    fun saveLocation(threeWordAddress: String, label: String, latitude: Double, longitude: Double, countryCode: String, locationType: Int, id: String, listId: Long, timestamp: Long)

    /**
     * Same as the overload above, except that it takes several list ids instead of one.
     */
    fun saveLocation(threeWordAddress: String, label: String, latitude: Double, longitude: Double, countryCode: String, locationType: Int, id: String, listIds: List<Long>, timestamp: Long)

    fun isLocationSaved(threeWordAddress: String): Boolean

    fun isLocationLabelSaved(label: String): Boolean

    fun getAllLocationsByPosition(lat: Double, lng: Double): List<LocationRealm>

    fun getLocationByCoordinates(lat: Double, lng: Double): LocationRealm?

    fun getLocationByType(locationType: Int): LocationRealm?

    fun getSavedLocation(threeWordAddress: String): LocationRealm?

    fun getLocationById(id: String): LocationRealm?

    fun getAllSavedLocations(): List<LocationRealm>

    fun getSavedLocationByKey(threeWordAddressKey: String): LocationRealm?

    fun getLocationByThreeWordsAddressWithoutCoordinates(threeWordAddress: String): LocationRealm?

    fun getOwnedSavedLocations(): List<LocationRealm>

    /**
     * Requires an ArrayList, so a read-only List must be copied before calling.
     */
    fun deleteLocations(locationsToDelete: ArrayList<LocationRealm>)

    /**
     * Unlike getLocationsByListId, the list id here is nullable.
     */
    fun getSavedLocationsCount(listId: Long?): Int

    fun getAllSavedLocationsCount(): Int

    fun getAllLocationsByThreeWordsAddress(threeWordAddress: String): List<LocationRealm>

    fun getTopLocations(maxResults: Int): List<LocationRealm>

    fun updateLocations(locationsToUpdate: List<LocationRealm>)

    fun addAllSavedLocationsChangeListener(callback: (List<LocationRealm>) -> Unit)

    fun removeAllSavedLocationsChangeListener(callback: (List<LocationRealm>) -> Unit)

    /**
     * The default null for listId belongs to this interface; implementations inherit it and may
     * not declare their own.
     */
    fun updateLocation(threeWordAddress: String, label: String, latitude: Double, longitude: Double, countryCode: String, locationType: Int, locationId: String, listId: Long? = null)

    fun updateLocationListIds(locationId: String, listIds: List<Long>)

    fun deleteLocationByThreeWordAddress(threeWordAddress: String)

    fun clearRealm()
}
