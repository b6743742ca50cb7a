/*
 * Keeps at most one native identity grant in memory and a disk journal of grants still to be
 * revoked. start must run first, since current throws until then; it also launches a journal
 * cleanup. The acquiring attach posts a completed request and keeps the returned handle only if
 * the live snapshot still allows it. The fragment attach writes that handle into
 * user.ext.w3w_native_handle. observe drops the grant when a snapshot stops matching. Dropped or
 * unkept grants go into the journal, and cleanup posts revokes for due entries, keeping failed
 * ones for later.
 */
package com.elnevia.feature.ads.privacy

import android.content.Context
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.config.EndpointResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Native identity handle for the Prebid server: acquired after a completed bid request that the
 * snapshot allows, attached to later requests while the same generation allows it, and revoked
 * (through the journal, so a failed revoke is retried) as soon as it no longer does.
 */
@Singleton
class NativeIdentityClient @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    @Dispatcher(W3WDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val endpoints: EndpointResolver,
) {
    private val transport: NativeIdentityTransport =
        HttpNativeIdentityTransport(qaAuctionUrl = { endpoints.qaPrebidServer })
    /**
     * Stored in noBackupFilesDir, so journalled cleanup secrets are left out of device backups.
     */
    private val journal: NativeIdentityJournal =
        FileNativeIdentityJournal(File(context.noBackupFilesDir, "native_identity_journal.json"))
    /**
     * Guards grant, handle, grantSnapshotGeneration and acquiring. Network and journal work run
     * outside the lock on the IO dispatcher.
     */
    private val lock = Any()
    private var current: () -> MobilePrivacySnapshot = { error("not started") }
    private var grant: NativeIdentityGrant? = null
    private var handle: String? = null
    /**
     * The snapshot generation under which the grant was kept. A new generation invalidates the
     * handle even when the auction URL is unchanged.
     */
    private var grantSnapshotGeneration: Long? = null
    /**
     * A random id for the acquire in flight, also sent as the request's "generation" field. While
     * it is non-null, a second acquire is refused, and observe can use it to cancel this one.
     */
    private var acquiring: String? = null

    fun start(current: () -> MobilePrivacySnapshot) {
        this.current = current
        scope.launch(ioDispatcher) { cleanup() }
    }

    /** Revokes the held grant once the snapshot no longer allows it. */
    fun observe(snapshot: MobilePrivacySnapshot) {
        // The grant is cleared under the lock and a copy returned, so a repeated observe call
        // finds nothing and the revoke is queued once.
        val stale = synchronized(lock) {
            val held = grant
            if (held == null) {
                // With no grant held, a snapshot that disallows the handle only cancels the
                // acquire in flight, if any. The return leaves observe without launching anything.
                if (!snapshot.nativeHandleAllowed) acquiring?.let(transport::cancelAcquire)
                return
            }
            // A grant survives only while the handle is allowed, the generation matches and the
            // auction URL is unchanged; any single change drops it.
            if (snapshot.nativeHandleAllowed && snapshot.generation == grantSnapshotGeneration &&
                snapshot.auctionUrl == held.auctionUrl
            ) return
            grant = null
            handle = null
            grantSnapshotGeneration = null
            held
        }
        scope.launch(ioDispatcher) {
            // The grant is journalled before cleanup runs, so a revoke that fails stays on disk
            // for the next cleanup.
            remember(stale)
            cleanup()
        }
    }

    /** Adds the held handle to the global ORTB [fragment] when [snapshot] still allows it. */
    fun attach(fragment: String, snapshot: MobilePrivacySnapshot, required: Boolean): String {
        // The same checks as in observe are repeated against this snapshot. With no usable handle,
        // the fragment is returned unchanged, or "" when required is true.
        val value = synchronized(lock) {
            handle?.takeIf {
                snapshot.nativeHandleAllowed && snapshot.generation == grantSnapshotGeneration &&
                    grant?.auctionUrl == snapshot.auctionUrl
            }
        } ?: return if (required) "" else fragment
        // Any parse failure, or a root that is not a JSON object, returns the fragment unchanged.
        return runCatching {
            val root = Json.parseToJsonElement(fragment.ifBlank { "{}" }).jsonObject
            val user = root["user"] as? JsonObject ?: JsonObject(emptyMap())
            val ext = user["ext"] as? JsonObject ?: JsonObject(emptyMap())
            // Existing user and ext keys are kept and only w3w_native_handle is replaced. For
            // example, fragment "" with handle h gives {"user":{"ext":{"w3w_native_handle":"h"}}}.
            JsonObject(root + ("user" to JsonObject(user + ("ext" to JsonObject(ext + ("w3w_native_handle" to JsonPrimitive(value))))))).toString()
        }.getOrElse { fragment }
    }

    /** Acquires a handle for the completed request [wire] when none is held for [snapshot]. */
    fun attach(wire: String, snapshot: MobilePrivacySnapshot) {
        val auctionUrl = snapshot.auctionUrl ?: return
        // Acquire only when the snapshot has an auction URL, allows a handle and the transport
        // accepts that URL.
        if (!snapshot.nativeHandleAllowed || !transport.allows(auctionUrl)) return
        val generation = synchronized(lock) {
            // Returns when a grant is already held or an acquire is pending, so a repeat call
            // during that time does nothing.
            if (grant != null || acquiring != null) return
            UUID.randomUUID().toString().also { acquiring = it }
        }
        scope.launch(ioDispatcher) {
            // Rereads the live snapshot rather than the captured one. It is passed to the
            // transport and checked again before keeping the grant, so a privacy change during the
            // round trip is caught.
            val allowed = { current().let { it.nativeHandleAllowed && it.generation == snapshot.generation } }
            val response = transport.post(
                auctionUrl,
                "acquire",
                buildJsonObject {
                    put("generation", generation)
                    put("capability", NATIVE_IDENTITY_CAPABILITY)
                    put("policy_version", snapshot.config.policyVersion)
                    put("app_bundle", context.packageName)
                    put("ttl_seconds", snapshot.config.handleTtlSeconds)
                    put("request", Json.parseToJsonElement(wire))
                },
                allowed,
            )
            val body = response.body
            val newHandle = body?.get("handle")?.jsonPrimitive?.contentOrNull
            val secret = body?.get("cleanup_secret")?.jsonPrimitive?.contentOrNull
            // Cleared before the outcome is checked, so a failed acquire does not block later
            // ones.
            synchronized(lock) { acquiring = null }
            if (response.outcome != NativeIdentityOutcome.SUCCESS || newHandle == null || secret == null) {
                Timber.tag("Ads").d("Native identity acquire: %s", response)
                return@launch
            }
            val newGrant = NativeIdentityGrant(
                auctionUrl = auctionUrl,
                appBundle = context.packageName,
                policyVersion = snapshot.config.policyVersion,
                generation = generation,
                cleanupSecret = secret,
                expiresAtUnix = body["expires_at"]?.jsonPrimitive?.longOrNull
                    ?: (nowUnix() + snapshot.config.handleTtlSeconds),
                retrySeconds = snapshot.config.cleanupRetrySeconds,
                maxAttempts = snapshot.config.cleanupMaxAttempts,
            )
            val kept = synchronized(lock) {
                // A grant acquired after the snapshot changed is not kept; it is journalled and
                // revoked right away below.
                if (!allowed()) false else {
                    grant = newGrant
                    handle = newHandle
                    grantSnapshotGeneration = snapshot.generation
                    true
                }
            }
            if (!kept) {
                remember(newGrant)
                cleanup()
            }
        }
    }

    private fun remember(stale: NativeIdentityGrant) {
        val pending = runCatching { journal.read() }.getOrDefault(emptyList())
        // Appends the grant and keeps only the newest 16 entries, so 16 pending plus one new drops
        // the oldest. An unreadable journal counts as empty here.
        journal.write((pending + stale).takeLast(MAX_JOURNAL))
    }

    /** Retries every journalled revoke that is due; expired grants need no revoke. */
    private fun cleanup() {
        // Unlike remember, an unreadable journal stops the cleanup before any write, so its
        // contents are not overwritten here.
        val pending = runCatching { journal.read() }.getOrElse { return }
        if (pending.isEmpty()) return
        val now = nowUnix()
        val remaining = pending.mapNotNull { stale ->
            if (stale.expiresAtUnix <= now || stale.attempts >= stale.maxAttempts) return@mapNotNull null
            if (stale.retryAtUnix > now) return@mapNotNull stale
            val response = transport.post(
                stale.auctionUrl,
                "revoke",
                buildJsonObject {
                    put("generation", stale.generation)
                    put("cleanup_secret", stale.cleanupSecret)
                    put("app_bundle", stale.appBundle)
                },
            )
            // These four outcomes end the entry. Any other outcome counts an attempt and schedules
            // the next try; for example, now 1000 and retrySeconds 60 give retryAtUnix 1060.
            when (response.outcome) {
                NativeIdentityOutcome.SUCCESS, NativeIdentityOutcome.NO_MATCH,
                NativeIdentityOutcome.EXPIRED, NativeIdentityOutcome.DENIED -> null
                else -> stale.copy(attempts = stale.attempts + 1, retryAtUnix = now + stale.retrySeconds)
            }
        }
        journal.write(remaining)
    }

    /**
     * Whole seconds since the epoch from the wall clock, the unit used for expiresAtUnix and
     * retryAtUnix.
     */
    private fun nowUnix(): Long = System.currentTimeMillis() / 1000

    private companion object {
        const val MAX_JOURNAL = 16
    }
}
