/*
 * Bridges the callback-based OfflineSyncManager to suspending code: one method just starts a
 * location sync, the other registers a one-shot callback, starts the sync, and suspends until that
 * callback reports success or error.
 */
package com.elnevia.android.offlinesync

import com.elnevia.domain.sync.OfflineLocationSyncer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class OfflineLocationSyncerImpl(
    private val offlineSyncManager: OfflineSyncManager
) : OfflineLocationSyncer {

    override fun syncOfflineLocations() {
        offlineSyncManager.syncOfflineLocations()
    }

    override suspend fun syncOfflineLocationsAndAwait(): Result<Unit> = suspendCancellableCoroutine { continuation ->
        val callback = object : OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() {
                offlineSyncManager.removeLocationSyncCallback(this)
                // Skips resuming when the coroutine was already cancelled.
                if (continuation.isActive) {
                    continuation.resume(Result.success(Unit))
                }
            }

            override fun onSyncError(throwable: Throwable?) {
                offlineSyncManager.removeLocationSyncCallback(this)
                if (continuation.isActive) {
                    // A null throwable is replaced so the failed Result always carries a cause.
                    continuation.resume(
                        Result.failure(throwable ?: IllegalStateException("Unknown offline sync error"))
                    )
                }
            }
        }

        // Registering before starting the sync lets a completion reported during
        // syncOfflineLocations still reach this callback.
        offlineSyncManager.addLocationSyncCallback(callback)
        continuation.invokeOnCancellation {
            offlineSyncManager.removeLocationSyncCallback(callback)
        }
        offlineSyncManager.syncOfflineLocations()
    }
}
