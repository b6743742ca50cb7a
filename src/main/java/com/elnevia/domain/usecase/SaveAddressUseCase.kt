/*
 * Adds an address to a list in one of two ways: it appends the list ID to a reusable existing
 * location, or it writes a new saved location together with a matching save request record. The
 * limit check runs only on the second path. Both new records share one millisecond timestamp
 * string as their local ID.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.util.roundToDecimals
import javax.inject.Inject

/**
 * Saves an address to the user's saved locations list.
 *
 * Deduplication: if a non-shared saved location already exists at the same position,
 * just adds the list ID to that existing entry instead of creating a new record.
 */
class SaveAddressUseCase @Inject constructor(
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    private val locationRealmService: LocationRealmService,
    private val locationsRequestService: RequestRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val prefsManager: AppPrefsManager
) {
    /**
     * Success is also returned when nothing is stored, as for an address without a center.
     * LimitExceeded is returned only when a new location would have been created.
     */
    sealed interface Result {
        data object Success : Result
        data object LimitExceeded : Result
    }

    operator fun invoke(address: W3WAddress, listId: Long): Result {
        // An address without coordinates cannot be matched by position or stored, so it quietly
        // reports success.
        val coords = address.center ?: return Result.Success
        val lat = coords.lat
        val lng = coords.lng

        // Deduplication: find an existing non-shared location at the same position
        val existing = locationRealmService.getAllLocationsByPosition(lat, lng)
            .filterNot { it.isShared }

        if (existing.isNotEmpty()) {
            // When several non-shared locations share the position, only the first one returned
            // gets the new list ID.
            val existingLocation = existing.first()
            updateLocationListId(existingLocation, listId)
            return Result.Success
        }

        if (checkSavedLocationExceedLimitUseCase(setOf(address.words))) {
            return Result.LimitExceeded
        }

        val type = LocationType.EMPTY.type
        // The same millisecond string becomes the request's localId and the saved location's id,
        // which ties the two records together. updateLocationListId later parses such ids with
        // toLong.
        val timeStamp = System.currentTimeMillis().toString()

        // Both records get the same 6-decimal rounding of the coordinates, so a later position
        // lookup compares against the rounded values.
        locationsRequestService.addSaveRequest(
            threeWordAddress = address.words,
            label = EMPTY_STRING,
            latitude = lat.roundToDecimals(6),
            longitude = lng.roundToDecimals(6),
            countryCode = address.country.twoLetterCode,
            language = address.language.w3wCode,
            locationType = type,
            localId = timeStamp,
            listId = listId,
            sharedListId = null
        )

        // The timestamp is the negated current time, read again here, so it can differ slightly
        // from the id string.
        locationRealmService.saveLocation(
            threeWordAddress = address.words,
            label = EMPTY_STRING,
            latitude = lat.roundToDecimals(6),
            longitude = lng.roundToDecimals(6),
            countryCode = address.country.twoLetterCode,
            locationType = type,
            id = timeStamp,
            listId = listId,
            timestamp = -(1 * System.currentTimeMillis())
        )

        return Result.Success
    }

    private fun updateLocationListId(savedLocation: LocationRealm, listId: Long) {
        val listIds = arrayListOf<Long>()
        listIds.addAll(savedLocation.listIds)
        listIds.add(listId)
        val identifier = savedLocation.id
        locationRealmService.updateLocationListIds(identifier, listIds)
        // The id must parse as a Long here. Ids created by this class are numeric timestamp
        // strings.
        listsRequestRealmService.addCreateSavedLocationListRequest(identifier.toLong(), listId, true)
    }

    companion object {
        private const val EMPTY_STRING = ""
    }
}
