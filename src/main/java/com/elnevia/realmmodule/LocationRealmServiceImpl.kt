/*
 * Stores saved locations in Realm through a location repository and keeps per-list location counts
 * in the lists repository in step when a location's list membership changes. Saves go through
 * saveLocationForLists, which reads any stored record with the same three-word address and merges
 * its modification time, order, creation time, id and list ids into a fresh instance before
 * saving. One live result set of all saved locations passes each change on to callbacks registered
 * here, until removeLocationRealmResults detaches it. The stored language comes from the SDK's
 * code for the address, or else its map language.
 */
package com.elnevia.realmmodule

import android.text.TextUtils
import android.util.Log
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import io.realm.RealmList
import io.realm.RealmResults
import java.util.Date

class LocationRealmServiceImpl(
    private val locationRepository: LocationRealmRepository,
    private val listsRepository: LocationsListsRealmRepository
) : LocationRealmService {

    companion object {
        private const val TAG = "LocationRealmService"
    }

    /**
     * This one result set is what callbacks receive, both on registration and on every change, so
     * it must stay attached for listeners to fire.
     */
    private val realmResults = locationRepository.getAllSavedLocations()
    private val locationsChangeListeners = mutableListOf<(List<LocationRealm>) -> Unit>()

    init {
        // Each Realm change notification passes the whole result set to every registered callback
        // in registration order; the change set argument is ignored.
        realmResults.addChangeListener { results, _ ->
            for (listener in locationsChangeListeners) {
                listener.invoke(results)
            }
        }
    }

    override fun getLocationByCoordinates(lat: Double, lng: Double): LocationRealm? {
        return locationRepository.getLocationByCoordinates(LatLng(lat, lng))
    }

    override fun saveLocation(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        locationType: Int,
        id: String,
        listId: Long,
        timestamp: Long
    ) {

        // A null modification time is passed here, and this instance's list ids are rebuilt
        // anyway. saveLocationForLists reads only the address, label, place, country, type,
        // language, coordinates and id from it, then merges the rest with any stored record.
        val realmLocation = LocationRealm.newInstance(
            threeWordAddress,
            label,
            null,
            countryCode,
            locationType,
            getUpdatedLocationLanguage(threeWordAddress),
            null,
            latitude.roundToDecimals(6),
            longitude.roundToDecimals(6),
            id,
            timestamp,
            timestamp,
            RealmList(listId)
        )
        saveLocationForLists(
            listIds = RealmList(listId),
            realmLocation
        )
    }


    override fun saveLocation(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        locationType: Int,
        id: String,
        listIds: List<Long>,
        timestamp: Long
    ) {

        // The Date() given here is not kept: saveLocationForLists uses the stored record's
        // modification time, or a new Date() when there is none.
        val location = LocationRealm.newInstance(
            threeWordAddress,
            label,
            null,
            countryCode,
            locationType,
            getUpdatedLocationLanguage(threeWordAddress),
            Date(),
            latitude.roundToDecimals(6),
            longitude.roundToDecimals(6),
            id,
            timestamp,
            timestamp,
            RealmList<Long>().apply { addAll(listIds) }
        )
        saveLocationForLists(
            listIds = RealmList<Long>().apply { addAll(listIds) },
            location
        )
    }

    /**
     * Looks up by three-word key first. Only on a miss does it geocode the address through the SDK
     * and look up by the returned coordinates, which are not rounded here.
     */
    override fun getSavedLocation(threeWordAddress: String): LocationRealm? {
        val location = locationRepository.getLocationByThreeWordAddressKey(threeWordAddress)
        if (location == null) {
            val response = W3wSdk.getInstance().forwardGeocodeWithError(threeWordAddress)
            // The return inside run exits getSavedLocation. Once geocoding gives a response, the
            // coordinate lookup's result is returned even if it is null. A null response falls
            // through and returns the null location.
            response?.run {
                return getLocationByCoordinates(lat, lng)
            }
        }
        return location
    }

    override fun getSavedLocationByKey(threeWordAddressKey: String): LocationRealm? {
        return locationRepository.getLocationByThreeWordAddressKey(threeWordAddressKey)
    }

    override fun saveAllLocations(savedPlaces: MutableList<LocationRealm>) {
        locationRepository.refresh()
        Log.d(TAG, "savedPlaces saveAllLocationsService: ${savedPlaces.size}")
        // Each element is replaced in place by its merged copy, so the list passed in is changed
        // for the caller, and all merged copies are then saved in one repository call.
        for (i in savedPlaces.size - 1 downTo 0) {
            val locationRealm = updateModificationTimeStampAndListIds(savedPlaces[i])
            savedPlaces[i] = locationRealm
        }
        locationRepository.saveAllLocations(savedPlaces)
    }

    /**
     * Merges an incoming location with the stored one of the same address without touching list
     * counts. A new address gets the current time. For an existing one, the stored time is kept,
     * its id is used when the incoming id is empty, and list ids are merged. Order and createdAt
     * always come from the incoming location.
     */
    private fun updateModificationTimeStampAndListIds(location: LocationRealm): LocationRealm {
        val locationRealm = getLocationByThreeWordsAddressWithoutCoordinates(location.threeWordAddress!!)
        var id = location.id
        var listIds = location.listIds
        val address =
            location.address.ifEmpty { location.threeWordAddress!!.removeThreeWordAddressSuffix() }
        val modificationTime: Date
        if (locationRealm == null) {
            modificationTime = Date()
        } else {
            modificationTime = locationRealm.modificationTime ?: Date()
            // keep the existing id when the incoming location has none
            if (TextUtils.isEmpty(location.id) && !TextUtils.isEmpty(locationRealm.id)) {
                id = locationRealm.id
            }
            // merge the list ids of the existing location into the incoming ones
            listIds = RealmList<Long>().apply {
                addAll(location.listIds)
                locationRealm.listIds.forEach {
                    if (!contains(it)) {
                        add(it)
                    }
                }
            }
        }
        return LocationRealm.newInstance(
            address,
            location.label,
            location.nearestPlace,
            location.countryCode,
            location.locationType,
            location.language,
            modificationTime,
            location.lat.roundToDecimals(6),
            location.lng.roundToDecimals(6),
            id,
            location.order,
            location.createdAt,
            listIds,
            location.isShared
        )
    }

    /**
     * The equality check keeps a callback from being added twice. It is still called at once with
     * the current results, even when it was already registered.
     */
    override fun addAllSavedLocationsChangeListener(callback: (List<LocationRealm>) -> Unit) {
        if (!locationsChangeListeners.contains(callback)) {
            locationsChangeListeners.add(callback)
        }
        callback.invoke(realmResults)
    }

    /**
     * Only the same lambda instance that was registered is removed.
     */
    override fun removeAllSavedLocationsChangeListener(callback: (List<LocationRealm>) -> Unit) {
        locationsChangeListeners.remove(callback)
    }

    override fun getAllSavedLocations(): List<LocationRealm> {
        return locationRepository.getAllSavedLocations()
    }

    override fun clearRealm() {
        locationRepository.clearRealm()
    }

    /**
     * True once the count of all saved locations reaches the limit; a limit of 0 or less is always
     * reached.
     */
    override fun is3waLimitReached(limit: Int): Boolean {
        val results = getAllSavedLocations()
        return results.size >= limit
    }

    override fun isLocationSaved(threeWordAddress: String): Boolean {
        // Can call the SDK geocoder when no record matches the key, through getSavedLocation.
        return getSavedLocation(threeWordAddress) != null
    }

    override fun isLocationLabelSaved(label: String): Boolean {
        return locationRepository.getLocationByLabel(label) != null
    }

    override fun getAllLocationsByThreeWordsAddress(threeWordAddress: String): List<LocationRealm> {
        // Coordinates from forwardGeocode are passed on without rounding, unlike
        // getAllLocationsByPosition.
        val location: LatLng = W3wSdk.getInstance().forwardGeocode(threeWordAddress)
        return locationRepository.getAllLocationsByCoordinates(LatLng(location.lat, location.lng))
    }

    override fun getAllLocationsByPosition(
        lat: Double,
        lng: Double
    ): List<LocationRealm> {
        // Rounding to six decimals lets the lookup match coordinates that the save and update
        // paths passed through the same roundToDecimals(6).
        val latRounded = lat.roundToDecimals(6)
        val lngRounded = lng.roundToDecimals(6)
        val location = LatLng(latRounded, lngRounded)
        return locationRepository.getAllLocationsByCoordinates(location)
    }

    override fun getLocationByThreeWordsAddressWithoutCoordinates(threeWordAddress: String): LocationRealm? {
        return locationRepository.getLocationByThreeWordAddressKey(threeWordAddress)
    }

    override fun getLocationByType(locationType: Int): LocationRealm? {
        return locationRepository.getLocationByType(locationType)
    }

    override fun getLocationById(id: String): LocationRealm? {
        return locationRepository.getLocationById(id)
    }

    override fun getTopLocations(maxResults: Int): List<LocationRealm> {
        return locationRepository.getTopLocations(maxResults)
    }

    override fun getLocationsByListId(listId: Long): List<LocationRealm> {
        return locationRepository.getLocationsByListId(listId)
    }

    override fun saveLocationForLists(listIds: List<Long>, realmLocation: LocationRealm) {

        // The repository is refreshed before the stored record is read, as in saveAllLocations.
        locationRepository.refresh()
        val locationRealm = realmLocation.threeWordAddress.let {
            getLocationByThreeWordsAddressWithoutCoordinates(it!!)
        }
        val address = if (TextUtils.isEmpty(realmLocation.address)) {
            realmLocation.threeWordAddress!!.removeThreeWordAddressSuffix()
        } else {
            realmLocation.address!!
        }
        // Stored values win for modification time, order and createdAt; incoming ones are used
        // only when nothing is stored, and the modification time then becomes now.
        val modificationTime = locationRealm?.modificationTime ?: Date()
        val order = locationRealm?.order ?: realmLocation.order
        val createdAt = locationRealm?.createdAt ?: realmLocation.createdAt
        // The stored id replaces the incoming one only when the incoming id is empty and the
        // stored one is not; otherwise the incoming id, even empty, is kept.
        val locationId =
            if (TextUtils.isEmpty(realmLocation.id) && !TextUtils.isEmpty(locationRealm?.id)) {
                locationRealm?.id
            } else {
                realmLocation.id
            }

        // Stored ids come first, then new ones not yet present: stored [5] with incoming [5,7]
        // gives [5,7]. With no stored record the incoming ids are used as given. The merged list
        // is also what the count increment below receives.
        var listIdsLocation: RealmList<Long>? =
            if (locationRealm?.listIds == null) {
                RealmList<Long>().apply { addAll(listIds) }
            } else {
                // save the listId of the existing realmLocation(if any)
                RealmList<Long>().apply { addAll(locationRealm.listIds) }.apply {
                    listIds.forEach {
                        if (!this.contains(it)) {
                            this.add(it)
                        }
                    }
                }
            }

        // Latitude and longitude are used as given here; both saveLocation overloads round them to
        // six decimals before calling.
        val realmLocationObject = LocationRealm.newInstance(
            address,
            realmLocation.label,
            realmLocation.nearestPlace,
            realmLocation.countryCode,
            realmLocation.locationType,
            realmLocation.language,
            modificationTime,
            realmLocation.lat,
            realmLocation.lng,
            locationId,
            order,
            createdAt,
            listIdsLocation,
            realmLocation.isShared
        )

        // increment savedLocationsCount in list
        listsRepository.incrementLocationsCount(listIdsLocation!!)

        locationRepository.saveLocationForList(realmLocationObject)
    }

    override fun updateLocations(locationsToUpdate: List<LocationRealm>) {
        locationRepository.updateLocations(locationsToUpdate)
    }

    override fun updateLocationListIds(locationId: String, listIds: List<Long>) {

        // An unknown id does nothing. Otherwise the list ids are replaced outright, not merged.
        locationRepository.getLocationById(locationId)?.let { it ->
            val listIdsLocation = RealmList<Long>().apply { addAll(listIds) }

            val address =
                it.address.ifEmpty { it.threeWordAddress!!.removeThreeWordAddressSuffix() }
            val realmLocation = LocationRealm.newInstance(
                address,
                it.label,
                it.nearestPlace,
                it.countryCode,
                it.locationType,
                getUpdatedLocationLanguage(address),
                it.modificationTime,
                it.lat.roundToDecimals(6),
                it.lng.roundToDecimals(6),
                locationId,
                it.order,
                it.createdAt,
                listIdsLocation,
                it.isShared
            )

            // need to adjust the count
            val removedList = it.listIds - listIds.toSet()
            // Lists the location left lose one from their count, and lists it joined gain one. Old
            // [1,2] and new [2,3] decrement list 1, increment list 3 and leave list 2 as it was.
            listsRepository.decrementLocationsCount(removedList)

            val addedList = listIds - it.listIds.toSet()
            listsRepository.incrementLocationsCount(addedList)

            locationRepository.updateLocation(realmLocation)
        }

    }

    override fun updateLocation(
        threeWordAddress: String,
        label: String,
        latitude: Double,
        longitude: Double,
        countryCode: String,
        locationType: Int,
        locationId: String,
        listId: Long?
    ) {
        // Looks up by three-word key. The listId argument is used only when no record exists; for
        // an existing record the stored list ids are kept and no list counts change.
        val locationRealm =
            locationRepository.getLocationByThreeWordAddressKey(threeWordAddress)
        val updatedListIds: RealmList<Long>
        val modificationTime: Date
        val isShared: Boolean
        val order: Long
        val createdAt: Long
        val language: String?
        val nearestPlace: String?
        if (locationRealm == null) {
            if (listId != null) {
                updatedListIds = RealmList()
                updatedListIds.add(listId)
            } else {
                // A location that is not stored and has no list id is not saved at all.
                return
            }
            modificationTime = Date()
            isShared = false
            // A location saved here for the first time starts at order 0, createdAt 0, unshared,
            // with the current time.
            order = 0
            createdAt = 0
            language = getUpdatedLocationLanguage(threeWordAddress)
            nearestPlace = null

        } else {
            isShared = locationRealm.isShared
            updatedListIds = locationRealm.listIds
            modificationTime =
                locationRealm.modificationTime ?: Date()
            order = locationRealm.order
            createdAt = locationRealm.createdAt
            language = locationRealm.language
            nearestPlace = locationRealm.nearestPlace
        }
        val realmLocation = LocationRealm.newInstance(
            threeWordAddress,
            label,
            nearestPlace,
            countryCode,
            locationType,
            language,
            modificationTime,
            latitude.roundToDecimals(6),
            longitude.roundToDecimals(6),
            locationId,
            order,
            createdAt,
            updatedListIds,
            isShared
        )

        locationRepository.updateLocation(realmLocation)
    }

    override fun deleteLocations(locationsToDelete: ArrayList<LocationRealm>) {
        locationRepository.deleteLocations(locationsToDelete)
    }

    override fun deleteLocationByThreeWordAddress(threeWordAddress: String) {
        locationRepository.deleteLocation(threeWordAddress)
    }

    private fun getUpdatedLocationLanguage(threeWordAddress: String): String {
        // A null or empty code from the SDK falls back to the SDK's map language.
        var language = W3wSdk.getInstance().languageCode(threeWordAddress) ?: ""
        if (language.isEmpty()) {
            language = W3wSdk.getInstance().getMapLanguage()
        }
        return language
    }

    override fun removeLocationRealmResults() {
        // This also removes the forwarding listener added in init, so registered callbacks get no
        // more updates though they stay in the list.
        realmResults.removeAllChangeListeners()
    }

    override fun getSavedLocationsCount(listId: Long?): Int {
        return locationRepository.getSavedLocationsCount(listId)
    }

    override fun getAllSavedLocationsCount(): Int {
        return locationRepository.getAllSavedLocationsCount()
    }

    override fun getOwnedSavedLocations(): List<LocationRealm> {
        return locationRepository.getOwnedSavedLocations()
    }
}
