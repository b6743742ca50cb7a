package com.elnevia.android.feature.settings.debug.qa

import com.elnevia.feature.ads.debug.AdsQaEntry

/**
 * In-memory model of the on-device ads-QA report. Pure functions — testable without Android.
 * A "round" is one ad opportunity: its chain is grouped by the opportunity sequence.
 * Entries without a sequence belong to no round.
 */

/** Toggles a screen or filter-chip selection — adds the value, or removes it when present. */
internal fun <T> Set<T>.toggled(value: T): Set<T> = if (value in this) this - value else this + value

/** Shared screen + filter-chip predicate. */
internal fun AdsQaView.shows(entry: AdsQaEntry): Boolean =
    (AdsQaGroup.of(entry.stage)?.let { it in groups } ?: true) &&
        (!problemsOnly || isProblem(entry))

/**
 * Searches from the end, so when a stage repeats the latest event wins, and null means the stage
 * never occurred.
 */
private fun List<AdsQaEntry>.lastWithStage(stage: String): AdsQaEntry? =
    asReversed().firstOrNull { it.stage == stage }

/** The attempt summary derived from the attempt's events. */
internal fun List<AdsQaEntry>.verdict(sequence: Int): AdsQaVerdict {
    val opportunity = lastWithStage("ad_opportunity_result")
    val dispatch = lastWithStage("gam_dispatch")
    val auctionResult = lastWithStage("auction_result")
    val slot = lastWithStage("google_ad_manager_slot_loaded")
    // The list must be non-empty, because first() throws on an empty one. The time is the first
    // entry's.
    return AdsQaVerdict(
        sequence = sequence,
        atEpochMs = first().atEpochMs,
        prebid = opportunity?.fields?.get("prebid_invoked") == "true",
        lifecycle = opportunity?.fields?.get("lifecycle"),
        depth = opportunity?.fields?.get("depth"),
        arm = dispatch?.fields?.get("w3w_floor_policy") ?: opportunity?.fields?.get("arm"),
        auctionStatus = auctionResult?.fields?.get("status"),
        hbPresent = dispatch?.fields?.keys?.any { it.startsWith("hb_") } ?: false,
        hbPb = dispatch?.fields?.get("hb_pb"),
        fallbackReason = lastWithStage("fallback_to_google_ad_manager")
            ?.fields?.get("reason"),
        slotStatus = slot?.fields?.get("status"),
        latencyMs = slot?.fields?.get("latency_ms"),
        adapter = lastWithStage("gam_adapter")?.fields?.get("adapter"),
        replaced = any { it.stage == "prebid_creative_won" },
        impression = any { it.stage == "client_impression_observed" },
    )
}

/** Groups entries into rounds, newest round first. */
fun List<AdsQaEntry>.rounds(): List<AdsQaRound> {
    // Rounds are visited in ascending sequence before the final reversal, so the oldest round with
    // a depth is unsuffixed. For example, depths "1", "1", "2" on sequences 3, 5, 7 label "1",
    // "1·2", "2".
    val depthSeen = mutableMapOf<String, Int>()
    return this
        .filter { it.sequence != null }
        .groupBy { requireNotNull(it.sequence) }
        .toSortedMap()
        .map { (sequence, round) ->
            val opportunity = round.lastWithStage("ad_opportunity_result")
            // Rounds without a depth all share the "?" counter.
            val depth = opportunity?.fields?.get("depth") ?: "?"
            // Counts how many rounds so far share this depth
            val occurrence = depthSeen.merge(depth, 1) { a, b -> a + b } ?: 1
            val slot = round.lastWithStage("google_ad_manager_slot_loaded")
            val outcome = round.lastWithStage("replacement_outcome")
            // Order matters: a prebid win outranks any slot status, and "superseded" applies only
            // when no slot-loaded event exists.
            val fill = when {
                round.any { it.stage == "prebid_creative_won" } -> "PBS"
                slot?.fields?.get("status") == "ok" ->
                    round.lastWithStage("gam_adapter")?.fields?.get("adapter") ?: "GAM"
                slot != null -> "no fill"
                outcome != null -> "superseded"
                else -> null
            }
            // The arm falls back to "on" when only a policy key is present, else "—".
            AdsQaRound(
                sequence = sequence,
                label = if (occurrence > 1) "$depth·$occurrence" else depth,
                arm = opportunity?.fields?.get("arm")
                    ?: if (opportunity?.fields?.containsKey("policy") == true) "on" else "—",
                hb = round.any {
                    // Unlike the verdict, which checks only the dispatch, any event in the round
                    // counts.
                    it.fields["targeting_present"] == "true" ||
                        it.fields.keys.any { key -> key.startsWith("hb_") }
                },
                shown = round.lastWithStage("prebid_creative_won")?.fields?.get("sdk_size")
                    ?: slot?.fields?.get("sdk_size"),
                winner = fill,
            )
        }
        .asReversed()
}
