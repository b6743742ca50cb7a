/*
 * Saves a three-word address locally unless a non-shared location already exists at its position.
 * It geocodes the address through the SDK and derives country, language and location type. It then
 * queues a save request and writes the location with the same timestamp. For an existing location,
 * it can instead add the list to it and queue a list-link request.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import java.util.ArrayList
import javax.inject.Inject

class LocalAddressSaver @Inject constructor(
    private val locationRealmService: LocationRealmService,
    private val locationsRequestService: RequestRealmService,
    private val locationTypeProvider: LocationTypeProvider,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val sdkInterface: SdkInterface
) {

    fun saveAddressLocally(
        threeWordAddress: String,
        listId: Long,
        note: String? = null,
        sharedListId: Long? = null,
        isUpdateListIdForExistingPlaces: Boolean = false
    ) {
        // Forward-geocodes the address through the SDK. These coordinates drive both the duplicate
        // check and the saved values.
        val position = getW3wLatLnt(threeWordAddress)
        // Only non-shared locations at exactly this position count as already saved. Shared ones
        // are ignored, so a new local copy can still be created.
        locationRealmService.getAllLocationsByPosition(
            position.lat,
            position.lng
        ).filter { !it.isShared }.let { locations ->
            if (locations.isNotEmpty()) {
                if (isUpdateListIdForExistingPlaces)
                    updateLocationListId(locations.first(), listId)
                // Any existing match ends the call, so no new request or location is written,
                // whatever the flag.
                return
            }
        }
        val countryCode = getCountryCode(position)
        val languageCode = getLanguageCode(threeWordAddress)
        // A null note becomes an empty string, which yields LocationType.EMPTY.
        val locationType = locationTypeProvider.getLocationTypeFromNote(note ?: "").type
        val timestamp = System.currentTimeMillis().toString()
        // The request and the local record share one timestamp string and the same rounded
        // coordinates.
        locationsRequestService.addSaveRequest(
            threeWordAddress,
            note ?: "",
            position.lat.roundToDecimals(6),
            position.lng.roundToDecimals(6),
            countryCode,
            languageCode,
            locationType,
            timestamp,
            listId,
            sharedListId
        )
        // The final argument is the negated current time in milliseconds, so later saves get
        // smaller values.
        locationRealmService.saveLocation(
            threeWordAddress,
            note ?: "",
            position.lat.roundToDecimals(6),
            position.lng.roundToDecimals(6),
            countryCode,
            locationType,
            timestamp,
            listId,
            -1L * System.currentTimeMillis()
        )
    }

    /**
     * Copies the location's list ids and appends listId, then stores the new list. It then queues
     * a request linking the location to that list.
     */
    fun updateLocationListId(savedLocation: LocationRealm, listId: Long) {
        val listIds = ArrayList<Long>()
        listIds.addAll(savedLocation.listIds)
        listIds.add(listId)
        locationRealmService.updateLocationListIds(savedLocation.id, listIds)
        listsRequestRealmService.addCreateSavedLocationListRequest(
            savedLocation.id.toLong(),
            listId,
            false
        )
    }

    private fun getW3wLatLnt(threeWordAddress: String): W3WCoordinates {
        val latLng = sdkInterface.forwardGeocode(
            threeWordAddress
        )
        return W3WCoordinates(
            latLng.lat,
            latLng.lng
        )
    }

    /**
     * A missing country code or language code becomes an empty string.
     */
    private fun getCountryCode(latLngLocation: W3WCoordinates): String =
        sdkInterface
            .getCountry(
                LatLng(latLngLocation.lat, latLngLocation.lng)
            )
            .countryCode ?: ""

    private fun getLanguageCode(address: String): String =
        sdkInterface.languageCode(address) ?: ""
}
