package com.elnevia.android.offlinesync

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.listsRequest.ListsRequestRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.model.ListType
import io.realm.Realm
import timber.log.Timber

/**
 * Telemetry and diagnostic logging for sync operations.
 * Provides visibility into sync health and reports stuck requests
 * that may indicate sync problems.
 *
 * Reports data to Crashlytics and analytics for debugging.
 */
object SyncTelemetryLogger {

    private const val TAG = "SyncTelemetry"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private const val STUCK_THRESHOLD_MS = 24 * 60 * 60 * 1000L // 24 hours

    /**
     * Logs a sync API error with context.
     * Reports to Crashlytics.
     * Call this whenever a sync API call fails.
     */
    fun logSyncError(throwable: Throwable, endpoint: String) {
        Timber.tag(TAG).e(throwable, "Sync error on %s: %s", endpoint, throwable.message)
        CrashlyticsLogger.log("api_sync_error: $endpoint")
        // Wrapping the throwable records a non-fatal with the endpoint in its message and keeps
        // the original as the cause.
        CrashlyticsLogger.recordException(
            RuntimeException("api_sync_error [$endpoint]: ${throwable.message}", throwable)
        )
    }

    /**
     * Logs a warning if local and server list state suggests ghost lists.
     * Also reports how many local locations reference the favourites list.
     *
     * **Must not run a ghost audit when [isServerSnapshotComplete] is false** (only part of the
     * server lists was fetched). Otherwise [ListsSyncStateClassifier] would treat
     * server-known lists as ghosts and spam [logListsSyncStateMismatch] / confirmed ghost warnings.
     *
     * @param serverListIds IDs of lists returned from the server (may be a partial page).
     * @param serverTotal total list count reported by the API.
     * @param serverFavorite3waCount count of the favourite 3wa entries reported by the server.
     * @param isServerSnapshotComplete true only when the fetched list snapshot is safe to compare
     *        against local Realm for ghost classification.
     */
    fun logListsMismatchIfNeeded(
        serverListIds: Set<Long>,
        serverTotal: Int,
        serverFavorite3waCount: Int,
        isServerSnapshotComplete: Boolean
    ) {
        // Returns before opening Realm, so an incomplete snapshot costs nothing and never reaches
        // the classifier.
        if (!isServerSnapshotComplete) {
            Timber.tag(TAG).w(
                "Skipping ghost-list telemetry for incomplete server snapshot: returned=%d, total=%d",
                serverListIds.size, serverTotal
            )
            return
        }
        try {
            // use() closes the Realm instance on normal exit and on exceptions.
            Realm.getDefaultInstance().use { realm ->
                val localLists = realm.where(LocationsListsRealm::class.java).findAll()
                // Lists with a null id are dropped, so they never count as local lists.
                val localListIds = localLists.mapNotNull { it.id }.toSet()

                val pendingListRequests = realm.where(ListsRequestRealm::class.java).findAll()
                // Requests missing an id or an operation are left out, so the classifier never
                // sees them as pending.
                val pendingRequests = pendingListRequests.mapNotNull { entry ->
                    val id = entry.id
                    val operation = entry.operation
                    if (id == null || operation == null) {
                        null
                    } else {
                        ListsSyncStateClassifier.PendingListRequest(id, operation)
                    }
                }

                val state = ListsSyncStateClassifier.classify(
                    localListIds = localListIds,
                    serverListIds = serverListIds,
                    pendingRequests = pendingRequests
                )

                // Count local locations that reference the favourites list
                val favouriteListId = realm.where(LocationsListsRealm::class.java)
                    .equalTo("listTypeId", ListType.FAVOURITE.value)
                    .findFirst()
                    ?.id
                // With no local favourites list, the count is reported as 0.
                val localFavouritesWithListCount = if (favouriteListId != null) {
                    realm.where(LocationRealm::class.java)
                        .contains("listIdsConcat", favouriteListId.toString())
                        .count().toInt()
                } else {
                    0
                }

                // Nothing is logged or sent to analytics unless the classifier reports at least
                // one ghost list.
                if (state.ghostListCount > 0) {
                    Timber.tag(TAG).w(
                        "Confirmed ghost lists v2: local=%d, server=%d, ghosts=%d, localPending=%d, serverFav3wa=%d, localFav3wa=%d",
                        state.localListCount, serverTotal, state.ghostListCount,
                        state.localPendingListCount, serverFavorite3waCount, localFavouritesWithListCount
                    )
                    AnalyticsEventsFactory.getInstance().logListsSyncStateMismatch(
                        localListCount = state.localListCount,
                        serverListCount = serverTotal,
                        ghostListCount = state.ghostListCount,
                        localPendingListCount = state.localPendingListCount,
                        serverFavorite3waCount = serverFavorite3waCount,
                        localFavorite3waCount = localFavouritesWithListCount
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure while reading Realm or classifying is only logged, so telemetry never
            // throws into the sync flow.
            Timber.tag(TAG).e(e, "Error computing list mismatch")
        }
    }

    /**
     * Logs when list reconciliation deletes lists.
     * Deleting lists indicates local data was out of sync with the server.
     */
    fun logListReconciliation(
        listsToDeleteCount: Int,
        localCountBefore: Int,
        serverCount: Int,
        pendingRequestCount: Int
    ) {
        // A zero count is silent. A non-zero count is recorded as a non-fatal exception and is not
        // thrown.
        if (listsToDeleteCount > 0) {
            Timber.tag(TAG).w(
                "List reconciliation: deleting=%d, localBefore=%d, server=%d, pending=%d",
                listsToDeleteCount, localCountBefore, serverCount, pendingRequestCount
            )
            CrashlyticsLogger.recordException(
                RuntimeException(
                    "sync_list_reconciliation: deleting=$listsToDeleteCount " +
                        "localBefore=$localCountBefore server=$serverCount pending=$pendingRequestCount"
                )
            )
        }
    }

    /**
     * Logs when location reconciliation deletes locations.
     * Deleting locations indicates local data was out of sync with the server.
     */
    fun logLocationReconciliation(
        locationsDeletedCount: Int,
        locationsWithoutListCount: Int,
        localCountBefore: Int,
        serverCount: Int
    ) {
        // Reports if either deletions or locations without a list occurred.
        if (locationsDeletedCount > 0 || locationsWithoutListCount > 0) {
            Timber.tag(TAG).w(
                "Location reconciliation: deleted=%d, noList=%d, localBefore=%d, server=%d",
                locationsDeletedCount, locationsWithoutListCount, localCountBefore, serverCount
            )
            CrashlyticsLogger.recordException(
                RuntimeException(
                    "sync_location_reconciliation: deleted=$locationsDeletedCount " +
                        "noList=$locationsWithoutListCount localBefore=$localCountBefore server=$serverCount"
                )
            )
        }
    }

    /**
     * Checks for and reports stuck sync requests.
     * Requests older than 24h indicate sync is not making progress.
     */
    fun logStuckRequestsIfAny() {
        try {
            Realm.getDefaultInstance().use { realm ->
                val pendingLists = realm.where(ListsRequestRealm::class.java).findAll()
                // This return leaves the whole function. Because use() is inline, the Realm is
                // still closed.
                if (pendingLists.isEmpty()) return

                val now = System.currentTimeMillis()
                val stuckLists = pendingLists.filter { entry ->
                    val ts = entry.id ?: 0L
                    // Ids at or below this bound are never counted as stuck, whatever their age.
                    ts > 1_000_000_000_000L && (now - ts) > STUCK_THRESHOLD_MS
                }

                if (stuckLists.isNotEmpty()) {
                    // Every id here is non-null and above the bound, so the smallest id is the one
                    // furthest from now.
                    val oldest = stuckLists.minByOrNull { it.id ?: Long.MAX_VALUE }
                    // Integer division truncates. For example, an id 90,000,000 ms before now
                    // gives 25h, and 111,599,999 ms still gives 30h.
                    val oldestAgeHours = oldest?.id?.let { (now - it) / 3_600_000L } ?: 0L
                    Timber.tag(TAG).w(
                        "Stuck sync requests: count=%d, oldestAge=%dh",
                        stuckLists.size, oldestAgeHours
                    )
                    // isFakeId is stored as an int. Only the value 1 reports true.
                    CrashlyticsLogger.recordException(
                        RuntimeException(
                            "stuck_sync_request: count=${stuckLists.size} " +
                                "oldestAge=${oldestAgeHours}h operation=${oldest?.operation} " +
                                "isFakeId=${oldest?.isFakeId == 1}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Errors are swallowed after logging, so a Realm failure never reaches the caller.
            Timber.tag(TAG).e(e, "Error checking stuck requests")
        }
    }
}
