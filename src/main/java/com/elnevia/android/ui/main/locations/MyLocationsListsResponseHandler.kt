/*
 * Converts a server lists response into Realm list records, stores them and returns them. Own
 * lists and shared lists are each sorted by type id, then by lower-cased label. Each is then
 * mapped to LocationsListsRealm, carrying over local sort choices by list id, and the two are
 * joined with own lists first. Before saving, telemetry reports whether the server snapshot
 * matches its stated total and whether the server returned no lists while several are stored
 * locally. Stuck requests are reported after the save.
 */
package com.elnevia.android.ui.main.locations

import com.elnevia.android.offlinesync.ListsSyncStateClassifier
import com.elnevia.android.offlinesync.SyncTelemetryLogger
import com.elnevia.networkmodule.myLocations.LocationsList
import com.elnevia.networkmodule.myLocations.LocationsListsResponse
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import java.util.Locale

class MyLocationsListsResponseHandler(
        private val locationsListsService: LocationsListsRealmService
) {

    /**
     * localLocationsListsMap maps a list id to its locally chosen sort order.
     */
    fun handleLocationsListsResponse(
        locationsListsResponse: LocationsListsResponse,
        localLocationsListsMap: Map<Long, Int>
    ): List<LocationsListsRealm> {
        // Labels compare lower-cased in the default locale, so case does not affect order. For
        // example, type and label pairs (2,"b"), (1,"Z"), (1,"a") sort to (1,"a"), (1,"Z"),
        // (2,"b").
        val remoteListsLists =
            locationsListsResponse.locationLists.sortedWith(
                compareBy({ it.listTypeId }, { it.label.lowercase(Locale.getDefault()) })
            )
        // A null shared-lists field is treated as empty, so the shared mapping below then yields
        // nothing.
        val remoteSharedListsLists =
            (locationsListsResponse.sharedLocationsLists ?: listOf()).sortedWith(
                compareBy({ it.listTypeId }, { it.label.lowercase(Locale.getDefault()) })
            )
        val listsFromRemoteData = remoteListsLists.map {
            // order is the list's index in the sorted own lists; in the example above "a" gets 0,
            // "Z" gets 1 and "b" gets 2.
            LocationsListsRealm(
                id = it.id,
                label = it.label,
                listTypeId = it.listTypeId,
                count = getListCount(it),
                order = remoteListsLists.indexOf(it).toLong(),
                sortBy = getSortingOrder(localLocationsListsMap, it.id),
                color = parseRemoteColor(it.color),
                updatedAt = it.updatedAt,
                createdBy = it.createdBy,
                0L,
                shareType = it.shareType,
                sharedListId = it.sharedListId,
                collaboratorCount = it.collaboratorCount,
                followerCount = it.followerCount
            )
        }

        val listsFromRemoteSharedListsData = remoteSharedListsLists.map {
            // Shared lists get the same fields plus isSharedList set to true, so they stay
            // distinguishable once merged with own lists.
            LocationsListsRealm(
                id = it.id,
                label = it.label,
                listTypeId = it.listTypeId,
                count = getListCount(it),
                order = remoteListsLists.indexOf(it).toLong(),
                sortBy = getSortingOrder(localLocationsListsMap, it.id),
                color = parseRemoteColor(it.color),
                updatedAt = it.updatedAt,
                createdBy = it.createdBy,
                0L,
                shareType = it.shareType,
                sharedListId = it.sharedListId,
                collaboratorCount = it.collaboratorCount,
                followerCount = it.followerCount,
                isSharedList = true
            )
        }

        val remoteLists = listsFromRemoteData + listsFromRemoteSharedListsData

        // Diagnostic logging for lists mismatch
        val serverListIds = remoteListsLists.map { it.id }.toMutableList()
        serverListIds.addAll(remoteSharedListsLists.map { it.id })
        // Turning the ids into a set drops any id present in both own and shared lists, so the
        // completeness check counts distinct ids against the server total.
        val serverListIdsSet = serverListIds.toSet()
        val totalFromServer = locationsListsResponse.total
        // The favourites count given to the mismatch log comes from the first own list of
        // favourite type, or 0 when there is none.
        val hasCompleteSnapshot = ListsSyncStateClassifier.isServerSnapshotComplete(
            serverListIdsSet,
            totalFromServer
        )
        
        // Log lists mismatch if it occurs
        SyncTelemetryLogger.logListsMismatchIfNeeded(
            serverListIdsSet,
            totalFromServer,
            remoteListsLists.firstOrNull { it.listTypeId == ListType.FAVOURITE.value }?.count ?: 0,
            hasCompleteSnapshot
        )
        
        // Log a reconciliation when the server returns no lists while several are stored locally
        val localListCount = locationsListsService.getListsCount()
        // The local count is read before saveAllLocationsLists replaces the stored lists. An empty
        // reply is logged only when more than one list was stored.
        if (remoteLists.isEmpty() && localListCount > 1) {
            SyncTelemetryLogger.logListReconciliation(
                listsToDeleteCount = localListCount,
                localCountBefore = localListCount,
                serverCount = 0,
                pendingRequestCount = 0
            )
        }
        locationsListsService.saveAllLocationsLists(remoteLists)
        // Telemetry: report any stuck requests
        SyncTelemetryLogger.logStuckRequestsIfAny()
        // The returned list is exactly what was saved, own lists first and shared lists after.
        return remoteLists
    }

    /**
     * Gets the list count.
     */
    private fun getListCount(list: LocationsList): Int {
        return list.count
    }

    /**
     * Gets the local sorting order of a list, defaulting to 1.
     */
    private fun getSortingOrder(
        localLocationsListsMap: Map<Long, Int>,
        currentListId: Long
    ): Int {
        // Example: with the map {5 to 2}, list 5 gets 2, and list 7, being absent, gets the
        // default 1.
        return localLocationsListsMap[currentListId] ?: 1
    }

    /**
     * Gets the color of a list.
     */
    private fun getColor(
        locationsList: LocationsList,
        listIndex: Int,
        listTypeId: Int
    ): String {
        return if (listTypeId == ListType.FAVOURITE.value) {
            LocationListsUtils.favouritesColor
        } else {
            val list = locationsListsService.getLocationsListById(locationsList.id)
            when {
                (listIndex == 0) -> LocationListsUtils.favouritesColor
                list?.color != null -> list.color!!
                else -> LocationListsUtils.getFirstColor()
            }
        }
    }


    private fun parseRemoteColor(color: String?): String {
        // Every remote color, including null, passes through the shared parser, so the stored
        // color is always a non-null String.
        return LocationListsUtils.parseRemoteColor(color)
    }
}
