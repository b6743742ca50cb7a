package com.elnevia.android.offlinesync

/**
 * Classifies local saved lists against a server snapshot, given the lists pending a server-side
 * outcome (SAVE/REMOVE list requests in the offline queue).
 *
 * - A locally-known list that the server does not know and that is NOT pending is a ghost List:
 *   present locally but absent from the server snapshot.
 * - A locally-known list that the server does not know but IS pending is just a not-yet-synced List (not a ghost).
 */
object ListsSyncStateClassifier {

    /** operation value of a request that creates the list server-side. */
    private const val SAVE_LIST_OPERATION = 0

    /** operation value of a request that removes the list server-side. */
    private const val REMOVE_LIST_OPERATION = 1

    /** Minimal view of an offline queue entry needed for the classification. */
    data class PendingListRequest(val listId: Long, val operation: Int)

    /**
     * The local count includes lists the server also knows, so it is not ghosts plus pending.
     */
    data class ListsSyncState(
        val localListCount: Int,
        val ghostListCount: Int,
        val localPendingListCount: Int
    )

    /**
     * Computes the local/ghost/pending counters. Only SAVE/REMOVE list requests count as pending.
     */
    fun classify(
        localListIds: Set<Long>,
        serverListIds: Set<Long>,
        pendingRequests: Collection<PendingListRequest>
    ): ListsSyncState {
        /**
         * Only SAVE and REMOVE requests count, so a list that only has other queued operations is
         * still a ghost.
         */
        val pendingListIds = pendingRequests
            .filter { it.operation == SAVE_LIST_OPERATION || it.operation == REMOVE_LIST_OPERATION }
            .map { it.listId }
            .toSet()
        /**
         * Example: local {1,2,3}, server {1}, pending {3} gives missing {2,3}, ghosts {2} and a
         * pending count of 1.
         */
        val missingOnServer = localListIds - serverListIds
        val ghosts = missingOnServer - pendingListIds
        return ListsSyncState(
            localListCount = localListIds.size,
            ghostListCount = ghosts.size,
            localPendingListCount = missingOnServer.intersect(pendingListIds).size
        )
    }

    /**
     * A snapshot is considered complete only when the server-provided total is non-negative and
     * matches the number of list ids processed from the response.
     */
    fun isServerSnapshotComplete(serverListIds: Set<Long>, serverTotal: Int): Boolean =
        serverTotal >= 0 && serverListIds.size == serverTotal
}
