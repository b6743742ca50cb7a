/*
 * Supplies the identity used for ad assignment. It returns an install id persisted in
 * SharedPreferences when both the caller and the consent manager allow storage, and an in-memory
 * session id otherwise. When a consent change disallows storage, the listener bumps a revision,
 * rotates the session id and marks the stored id for removal. Preference work runs on the IO
 * dispatcher under one mutex. identity() snapshots the state and rechecks permission around each
 * step, so a withdrawal mid-call makes it delete the stored id and fall back to the session id.
 */
package com.elnevia.feature.ads.policy

import android.content.Context
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.consent.W3WConsentManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class MobileAssignmentIdentityProvider @Inject constructor(
    @ApplicationContext context: Context,
    @Dispatcher(W3WDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val consent: W3WConsentManager,
    @ApplicationScope private val scope: CoroutineScope
) {
    private val preferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val ioMutex = Mutex()

    /**
     * revision grows by one on each withdrawal, so a snapshot detects any withdrawal since it was
     * taken. pendingRemoval means the install id still has to be deleted from preferences.
     */
    private data class State(
        val revision: Long,
        val sessionId: String,
        val pendingRemoval: Boolean = false
    )

    private val state = AtomicReference(
        State(0L, UUID.randomUUID().toString())
    )

    init {
        consent.addOnPrivacyChanged {
            if (consent.mobilePrivacySignals().storageAllowed) return@addOnPrivacyChanged
            val sessionId = UUID.randomUUID().toString()
            // Rotating the session id keeps the fallback after a withdrawal different from any
            // session id handed out before it.
            state.updateAndGet {
                State(it.revision + 1L, sessionId, true)
            }
            // The removal runs under the mutex, so it cannot interleave with identity().
            scope.launch(ioDispatcher) {
                ioMutex.withLock { clearPendingRemoval() }
            }
        }
    }

    suspend fun identity(
        storageAllowed: Boolean
    ): MobileAssignmentIdentity = withContext(ioDispatcher) {
        ioMutex.withLock {
            clearPendingRemoval()
            val snapshot = state.get()
            // This check repeats after each step because consent may be withdrawn between steps;
            // any failed check discards the stored id.
            if (!permitted(storageAllowed, snapshot)) return@withContext discardPersistentIdentity()

            val storedId = preferences.getString(INSTALL_ID, null)
            if (!permitted(storageAllowed, snapshot)) return@withContext discardPersistentIdentity()
            val installId = storedId ?: UUID.randomUUID().toString()
            if (storedId == null) {
                if (!permitted(storageAllowed, snapshot)) return@withContext discardPersistentIdentity()
                preferences.edit().putString(INSTALL_ID, installId).apply()
            }
            if (!permitted(storageAllowed, snapshot)) return@withContext discardPersistentIdentity()
            MobileAssignmentIdentity(
                installId,
                "ads_specific_app_install_id"
            )
        }
    }

    /**
     * All three must hold: the caller's flag, a revision unchanged since the snapshot, and current
     * consent.
     */
    private fun permitted(storageAllowed: Boolean, snapshot: State): Boolean {
        val current = state.get()
        return storageAllowed &&
            current.revision == snapshot.revision &&
            consent.mobilePrivacySignals().storageAllowed
    }

    private fun clearPendingRemoval() {
        while (true) {
            val current = state.get()
            if (!current.pendingRemoval) return
            preferences.edit().remove(INSTALL_ID).apply()
            // If the state changed after the remove was issued, the loop retries, so the flag is
            // cleared only against the state it was read from.
            if (state.compareAndSet(current, current.copy(pendingRemoval = false))) return
        }
    }

    private fun discardPersistentIdentity(): MobileAssignmentIdentity {
        preferences.edit().remove(INSTALL_ID).apply()
        clearPendingRemoval()
        return MobileAssignmentIdentity(
            state.get().sessionId,
            "ads_specific_in_memory_session_id"
        )
    }

    private companion object {
        const val PREFERENCES = "w3w_ads_assignment"
        const val INSTALL_ID = "mobile_auction_install_id_v1"
    }
}
