/*
 * Answers which saved lists contain a position by reading the saved locations at those
 * coordinates, collecting their list ids, and loading each list's details. It returns null when no
 * list id is found or when any step throws.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.data.model.SavedListDetail
import com.elnevia.core.data.model.SavedLocationData
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.LocationRealmService
import javax.inject.Inject

class SavedListInfoRepositoryImpl @Inject constructor(
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService
) : SavedListInfoRepository {

    override fun lookup(lat: Double, lng: Double): SavedLocationData? {
        return try {
            val locations = locationRealmService.getAllLocationsByPosition(lat, lng)

            // Null ids are dropped and duplicates merged: locations with ids [1, null, 2] and [2,
            // 3] give [1, 2, 3].
            val listIds = locations
                .flatMap { it.listIds }
                .filterNotNull()
                .distinct()

            if (listIds.isEmpty()) {
                return null
            }

            // The label comes from the first non-shared location only, and a blank label becomes
            // null.
            val primaryLabel = locations.firstOrNull { !it.isShared }?.label?.takeIf { it.isNotBlank() }

            // Lists that cannot be loaded or have a null id are skipped, so details may be shorter
            // than savedListIds.
            val details = listIds.mapNotNull { listId ->
                locationsListsRealmService.getLocationsListById(listId)?.let { listRealm ->
                    listRealm.id?.let { id ->
                        SavedListDetail(
                            id = id,
                            label = listRealm.label,
                            listTypeId = listRealm.listTypeId,
                            color = listRealm.color
                        )
                    }
                }
            }

            SavedLocationData(
                locationLabel = primaryLabel,
                savedListIds = listIds.toSet(),
                listDetails = details
            )
        } catch (e: Exception) {
            null
        }
    }
}
