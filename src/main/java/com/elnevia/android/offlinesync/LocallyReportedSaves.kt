package com.elnevia.android.offlinesync

import android.content.SharedPreferences

/**
 * Persists locally reported saves in [SharedPreferences]. Holds two kinds of entries:
 *
 * - **address**: keyed by 3WA alone. Expires after [ADDRESS_TTL_MS] (10 minutes).
 * - **request**: keyed by place id. Expires after [REQUEST_TTL_MS] (30 days).
 *
 * Every read drops expired entries. The [now] provider is injectable.
 *
 * Write helpers use [SharedPreferences.Editor.commit], so writes are synchronous.
 */
class LocallyReportedSaves(
    private val prefs: SharedPreferences,
    private val now: () -> Long = { System.currentTimeMillis() }
) {

    // Read-modify-write of the whole set, synchronized per instance. Marking again replaces the
    // timestamp and restarts the TTL.
    @Synchronized
    fun markAddress(threeWordAddress: String) {
        write(entries() + ("$ADDRESS$threeWordAddress" to now()))
    }

    /** Replaces the address entry with a request entry for [placeId]. */
    @Synchronized
    fun moveToRequest(threeWordAddress: String, placeId: String) {
        // The request entry is added even when no address entry exists.
        write(entries() - ("$ADDRESS$threeWordAddress") + ("$REQUEST$placeId" to now()))
    }

    @Synchronized
    fun clearAddress(threeWordAddress: String) {
        write(entries() - ("$ADDRESS$threeWordAddress"))
    }

    @Synchronized
    fun clearRequest(placeId: String) {
        write(entries() - ("$REQUEST$placeId"))
    }

    @Synchronized
    fun isReported(threeWordAddress: String, placeId: String?): Boolean {
        val current = entries()
        // A null or empty placeId checks only the address entry.
        return "$ADDRESS$threeWordAddress" in current ||
            (!placeId.isNullOrEmpty() && "$REQUEST$placeId" in current)
    }

    private fun entries(): Map<String, Long> {
        val now = now()
        val raw = prefs.getStringSet(KEY, emptySet()).orEmpty()
        return raw
            .mapNotNull { entry ->
                val key = entry.substringBeforeLast(SEPARATOR)
                // Splitting on the last '|' keeps keys that contain '|'. Entries without a numeric
                // suffix are discarded.
                val timestamp = entry.substringAfterLast(SEPARATOR).toLongOrNull() ?: return@mapNotNull null
                // Any key without the address prefix gets the 30-day TTL.
                val ttl = if (key.startsWith(ADDRESS)) ADDRESS_TTL_MS else REQUEST_TTL_MS
                // A future timestamp gives a negative age and is dropped. An address saved at 0 is
                // kept through 600000.
                if (now - timestamp in 0..ttl) key to timestamp else null
            }
            .toMap()
    }

    // The whole set is replaced, so this also persists the pruning of expired entries done by
    // entries().
    private fun write(entries: Map<String, Long>) {
        prefs.edit()
            .putStringSet(KEY, entries.map { "${it.key}$SEPARATOR${it.value}" }.toSet())
            .commit()
    }

    companion object {
        const val PREFS_NAME = "offline_sync_reported_locally"
        private const val KEY = "save_location_reported_locally"
        private const val ADDRESS = "address:"
        private const val REQUEST = "request:"
        private const val SEPARATOR = '|'
        private const val ADDRESS_TTL_MS = 10L * 60 * 1000
        private const val REQUEST_TTL_MS = 30L * 24 * 60 * 60 * 1000
    }
}
