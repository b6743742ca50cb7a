package com.elnevia.realmmodule

import com.elnevia.sdkwrapper.model.LatLng
import io.realm.RealmResults

/**
 * Storage contract for LocationRealm records. Most lookups return nullable values, so callers must
 * handle null results.
 */
interface LocationRealmRepository {

    fun saveLocationForList(location: LocationRealm)

    /** Get all the saved locations */
    fun getAllSavedLocations(): RealmResults<LocationRealm>

    /** Get saved location by 3 word address key  */
    fun getLocationByThreeWordAddressKey(threeWordAddressKey: String): LocationRealm?

    /** Get saved location by label  */
    fun getLocationByLabel(label: String): LocationRealm?

    /** Get saved location by location id  */
    fun getLocationById(locationId: String): LocationRealm?

    fun getLocationByType(locationType: Int): LocationRealm?

    /** Get saved location by coordinates  */
    fun getLocationByCoordinates(latLng: LatLng?): LocationRealm?

    /** Get all the saved locations for the user  */
    fun getOwnedSavedLocations(): List<LocationRealm>

    /** Saves multiple [LocationRealm] at the same time */
    fun saveAllLocations(locations: List<@JvmSuppressWildcards LocationRealm?>?)

    /** Deletes multiple [LocationRealm] at the same time */
    fun deleteLocations(locationsToDelete: ArrayList<LocationRealm>)

    /**
     * listId is nullable, so callers may pass null here.
     */
    fun getSavedLocationsCount(listId: Long?): Int

    /** Get the number of all saved locations  */
    fun getAllSavedLocationsCount(): Int

    /** Get all the saved locations by coordinates  */
    fun getAllLocationsByCoordinates(latLng: LatLng): List<LocationRealm>

    /** Get top results for locations  */
    fun getTopLocations(maxResults: Int): List<LocationRealm>

    /** Update multiple [LocationRealm].  */
    fun updateLocations(locationsToUpdate: List<@JvmSuppressWildcards LocationRealm>)

    /** Update single [LocationRealm].  */
    fun updateLocation(locationToUpdate: LocationRealm)

    /**
     * Refresh realm  */
    fun refresh()

    /**
     * Clear realm  */
    fun clearRealm()

    /**
     * Unlike most queries here, the returned list itself is non-null, though its entries may be
     * null.
     */
    fun getLocationsByListId(listId: Long): List<LocationRealm>

    /**
     * Takes the three word address string itself rather than a LocationRealm instance.
     */
    fun deleteLocation(mThreeWordsAddress: String)

    /**
     * Both the callback and the list it receives are nullable, so receivers must handle a null
     * list.
     */
    fun getAllSavedLocationsObservable(callback: Function1<List<LocationRealm>?, Unit?>?)
}
