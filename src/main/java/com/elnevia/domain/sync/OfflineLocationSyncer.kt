package com.elnevia.domain.sync

/**
 * Abstracts offline-location synchronisation.
 */
interface OfflineLocationSyncer {
    /**
     * Starts an offline-location sync without returning its outcome.
     */
    fun syncOfflineLocations()

    /**
     * Suspending sync that returns the outcome of the sync.
     *
     * @return [Result.success] on a successful sync, [Result.failure] otherwise.
     */
    suspend fun syncOfflineLocationsAndAwait(): Result<Unit>
}
