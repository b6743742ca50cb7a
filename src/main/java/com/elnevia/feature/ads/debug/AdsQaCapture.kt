/*
 * Keeps a bounded, in-memory log of ad pipeline events for one recording session and exposes it
 * both as a StateFlow and as plain text. start, clear and stop set the session state, and record
 * appends one filtered entry while recording is on. Every mutating call republishes a fresh
 * AdsQaState copy. All public methods synchronize on the instance, so rows, ordinals and counters
 * change together. Field values pass through a key allow-list and per-key patterns before they are
 * stored, logged or exported.
 */
package com.elnevia.feature.ads.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * The QA record a tester can read, export, and share. Bounded and cleared per
 * recording session.
 */
internal class AdsQaCapture(
    private val nowMs: () -> Long = { System.nanoTime() / 1_000_000L },
    private val nowEpochMs: () -> Long = { System.currentTimeMillis() },
) {
    // Oldest entry first; record keeps it at MAX_ROWS by dropping from the front.
    private val rows = ArrayDeque<AdsQaEntry>()
    // Maps each opportunity id to its ordinal; insertion order decides which id is evicted once
    // MAX_OPPORTUNITIES ids are held.
    private val sequences = LinkedHashMap<String, Int>()
    // Last ordinal handed out; stop does not zero it, only reset does, so ordinals start again at
    // 1 after start or clear.
    private var nextSequence: Int = 0
    // Rows evicted since the last reset, shown in the published state and in the snapshot header.
    private var dropped: Int = 0
    private var recording: Boolean = false
    private var startedAtEpochMs: Long? = null
    // Monotonic start time from nowMs, the base for each entry's elapsedMs; startedAtEpochMs holds
    // the wall-clock start.
    private var startedAtMs: Long? = null

    private val _state = MutableStateFlow(AdsQaState())

    /** A read-only projection of the capture. */
    val state: StateFlow<AdsQaState> = _state.asStateFlow()

    @Synchronized
    fun start() {
        // reset wipes earlier rows and counters before the new start times are taken, so a restart
        // always begins empty.
        reset()
        startedAtMs = nowMs()
        startedAtEpochMs = nowEpochMs()
        recording = true
        publish()
    }

    @Synchronized
    fun stop() {
        recording = false
        // Sequence numbers don't carry over to a later recording.
        sequences.clear()
        publish()
    }

    @Synchronized
    fun clear() {
        // clear empties the record but keeps an active session running, restarting its
        // elapsed-time base at the current time.
        val wasRecording = recording
        reset()
        if (wasRecording) {
            startedAtMs = nowMs()
            startedAtEpochMs = nowEpochMs()
            recording = true
        }
        publish()
    }

    private fun reset() {
        recording = false
        startedAtEpochMs = null
        startedAtMs = null
        nextSequence = 0
        dropped = 0
        sequences.clear()
        rows.clear()
    }

    @Synchronized
    fun record(
        id: String?,
        stage: String,
        fields: Map<String, String?>,
    ) {
        // Stages must be 1 to 64 lowercase letters or underscores; anything else, or any call
        // while stopped, is ignored without a row.
        if (!recording || stage.matches(TOKEN).not()) return
        val sequence =
            id?.let { value ->
                sequences.getOrPut(value) {
                    // The counter only moves for an id not yet mapped, so repeated events for one
                    // id share an ordinal; a null id gets none and prints as #0.
                    nextSequence += 1
                    // With 256 ids held, the oldest-inserted one is removed before the new id is
                    // put, so an evicted id that returns gets a fresh ordinal.
                    if (sequences.size == MAX_OPPORTUNITIES) {
                        sequences.remove(sequences.keys.first())
                    }
                    nextSequence
                }
            }
        // At 2000 rows the oldest row goes first, holding the size at the cap and counting the
        // loss in dropped.
        if (rows.size == MAX_ROWS) {
            rows.removeFirst()
            dropped += 1
        }
        val now = nowEpochMs()
        val elapsed = nowMs()
        val start = startedAtMs ?: nowMs()
        val entry =
            AdsQaEntry(
                atEpochMs = now,
                elapsedMs = elapsed - start,
                sequence = sequence,
                stage = stage,
                fields = safeFields(fields),
            )
        rows += entry
        // Logs the same filtered line the snapshot shows, e.g. qa| +120ms #3 bid_request
        // status=ok.
        Timber.tag("Ads").i("%s%s", LOG_PREFIX, entry.line())
        publish()
    }

    @Synchronized
    fun snapshot(): String =
        buildString {
            append("mobile_banner_qa_v1 recording=")
            append(recording)
            append(" rows=")
            append(rows.size)
            append(" dropped=")
            append(dropped)
            appendLine()
            // The 2000 in this text matches MAX_ROWS.
            appendLine("Local rolling capture of the last 2000 events. SDK load/impression is not visual proof.")
            appendLine("Intended PBS fields require independent wire proof. Test fills are not commercial wins.")
            rows.forEach { entry ->
                appendLine(entry.line())
            }
        }

    private fun publish() {
        // rows.toList() copies the deque, so collectors never see later mutation.
        _state.value = AdsQaState(recording, startedAtEpochMs, dropped, rows.toList())
    }

    companion object {
        const val LOG_PREFIX = "qa| "
        const val MAX_ROWS = 2000
        const val MAX_OPPORTUNITIES = 256

        val TOKEN = Regex("[a-z_]{1,64}")
        val VALUE = Regex("[A-Za-z0-9_./:+,-]{1,160}")
        val KEYS =
            setOf(
                "depth", "lifecycle", "config_version", "contract", "manifest_sha256",
                "policy", "arm", "privacy_mode", "status", "reason", "latency_ms", "sdk_size",
                "adapter", "prebid_invoked", "targeting_present", "w3w_gam_pricing", "w3w_prebid_floor",
                "w3w_floor_policy", "w3w_policy_route", "w3w_policy_manifest", "w3w_refresh_count",
                "w3w_ad_lifecycle", "hb_pb", "hb_size", "hb_bidder", "endpoint", "route",
                "intended_bidfloor", "intended_bidfloorcur", "native_handle", "ads_allowed",
                "creative_retained", "sdk_result", "config_source", "content_sha256", "cache_age_ms",
                "active", "override", "live_ad_units", "requested_test_device", "applied_gma_test_device",
                "app_version", "ifa", "tc_present", "native_handle_present", "id5_enabled",
                "id5_allowed", "gdpr", "user_present", "user_keys", "gpp_present", "gpp_sid_count",
                "us_privacy_present", "coppa", "lmt", "app_bundle_matches", "nbr", "seatbid_count",
                "bidders_called", "warning_codes", "has_targeting", "creative_in_slot", "line_item_id",
                "creative_id", "render_outcome", "cancel_reason", "gam_response_received",
            )

        /**
         * Keeps a pair only when the key is allow-listed and the value is non-null and fully
         * matches its pattern, then sorts by key. Example: status=ok, foo=x and reason="has space"
         * leave just status=ok, since foo is not listed and the space fails VALUE.
         */
        fun safeFields(fields: Map<String, String?>): Map<String, String> =
            fields
                .mapNotNull { (key, value) ->
                    val pattern =
                        when (key) {
                            "app_version" -> Regex("[0-9][A-Za-z0-9.+-]{0,39}")
                            "config_version" -> Regex("v[0-9]{1,9}")
                            "ifa" -> Regex("absent|zeroed|present")
                            "content_sha256", "manifest_sha256" -> Regex("[a-f0-9]{64}")
                            else -> VALUE
                        }
                    if (key in KEYS && value != null && value.matches(pattern)) key to value else null
                }.toMap()
                .toSortedMap()

        /**
         * Filtering again is harmless for already filtered maps and yields key-sorted,
         * space-separated pairs.
         */
        fun formatFields(fields: Map<String, String?>): String =
            safeFields(fields).entries.joinToString(" ") { "${it.key}=${it.value}" }

        fun AdsQaEntry.line(): String =
            "+${elapsedMs}ms #${sequence ?: 0} $stage ${formatFields(fields)}"
    }
}
