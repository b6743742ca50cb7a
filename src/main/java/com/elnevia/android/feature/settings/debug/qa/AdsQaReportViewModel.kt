package com.elnevia.android.feature.settings.debug.qa

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository
import com.elnevia.feature.ads.debug.AdsQaSession
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.elnevia.feature.ads.debug.AdsQaEntry

/**
 * Assembles the QA report from the in-memory [AdsQaSession] capture plus the ads config and
 * Prebid-gate snapshots. The only active action is the on-demand [AdsQaReportAction.FetchRawServed].
 */
class AdsQaReportViewModel @Inject constructor(
    private val adsDebugConfig: AdsDebugConfigRepository,
    private val adsManager: W3WAdsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read once from the navigation route arguments and passed into every qaReport call made by
     * build.
     */
    private val appVersion: String? =
        savedStateHandle.toRoute<AdsQaReportDestination>().appVersion

    /**
     * Holds the screen's selections (visible groups, problems-only filter, expanded entries,
     * all-rounds flag); only onAction changes it, and each change re-runs build through the
     * combine below.
     */
    private val view = MutableStateFlow(AdsQaView())
    /**
     * Moves from Idle to Loading and then to Loaded or Failed, only through fetchRawServed.
     */
    private val rawServed = MutableStateFlow<AdsQaRawServed>(AdsQaRawServed.Idle)

    /**
     * Arms the in-memory QA capture when this screen opens.
     */
    private val armedLate: Boolean = adsDebugConfig.ensureQaCapture()

    /**
     * The AdsQaSession.state value itself is ignored and serves only as a trigger, because build
     * rereads the whole report from adsDebugConfig. The initial value is built during
     * construction, which only works because appVersion and armedLate are declared above this
     * property; moved below it, build would read them as null and false. WhileSubscribed(0) stops
     * collecting as soon as the last subscriber leaves.
     */
    val state: StateFlow<AdsQaReportState> = combine(
        AdsQaSession.state,
        view,
        rawServed,
    ) { _, currentView, raw -> build(currentView, raw) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(0),
            build(view.value, rawServed.value),
        )

    fun onAction(action: AdsQaReportAction) {
        when (action) {
            // Clears the shared session rather than local state, and the new empty capture reaches
            // the screen through the AdsQaSession.state trigger.
            AdsQaReportAction.Clear -> AdsQaSession.clear()
            is AdsQaReportAction.ToggleGroup -> view.update {
                it.copy(groups = it.groups.toggled(action.group))
            }
            AdsQaReportAction.ToggleProblemsOnly -> view.update { it.copy(problemsOnly = !it.problemsOnly) }
            is AdsQaReportAction.ToggleEntry -> view.update {
                // Expansion is keyed by atEpochMs, so entries sharing a timestamp expand and
                // collapse together.
                it.copy(expanded = it.expanded.toggled(action.atEpochMs))
            }
            AdsQaReportAction.ToggleAllRounds -> view.update { it.copy(allRounds = !it.allRounds) }
            AdsQaReportAction.FetchRawServed -> fetchRawServed()
        }
    }

    private fun fetchRawServed() {
        // Ignores repeated taps while a fetch is in flight, but a Loaded or Failed result can be
        // fetched again.
        if (rawServed.value is AdsQaRawServed.Loading) return
        // Set synchronously, before the coroutine starts, so a second action dispatched
        // immediately still hits the guard above.
        rawServed.value = AdsQaRawServed.Loading
        viewModelScope.launch {
            // A failure without a message falls back to the exception's simple class name, so
            // Failed always carries some text.
            rawServed.value = adsDebugConfig.fetchRawServedConfig().fold(
                onSuccess = { AdsQaRawServed.Loaded(it) },
                onFailure = { AdsQaRawServed.Failed(it.message ?: it.javaClass.simpleName) },
            )
        }
    }

    private fun build(view: AdsQaView, raw: AdsQaRawServed): AdsQaReportState {
        // Read the already-resolved config.
        val report = adsDebugConfig.qaReport(appVersion, adsManager.appliedTestDevice)
        val gate = adsDebugConfig.prebidGate()
        val entries = report.capture.entries

        // With sequences 3, 5, 5 and null, latestSequence is 5 and latestRound holds the two
        // entries of sequence 5. When no entry has a sequence, the verdict is null.
        val latestSequence = entries.mapNotNull { it.sequence }.maxOrNull()
        // Final verdict reads the most recent fetch round only.
        val latestRound = latestSequence?.let { seq -> entries.filter { it.sequence == seq } }

        // The exchange list keeps the last entry for each EXCHANGE_ORDER stage and skips stages
        // that never occurred, so it holds at most five entries in pipeline order. The trace
        // reverses the capture order before applying the view filter.
        return AdsQaReportState(
            recording = report.capture.recording,
            armedLate = armedLate,
            rowCount = entries.size,
            dropped = report.capture.dropped,
            verdict = if (latestSequence != null) latestRound.orEmpty().verdict(latestSequence) else null,
            rounds = entries.rounds(),
            gate = gate.checks,
            gateWouldRun = gate.wouldRun,
            exchange = EXCHANGE_ORDER.mapNotNull { stage ->
                entries.lastOrNull { it.stage == stage }
            },
            trace = entries.asReversed().filter { view.shows(it) },
            settings = report.settings.map { AdsQaField(it.key, it.value) },
            rawServed = raw,
            view = view,
            exportText = report.exportText,
        )
    }

    private companion object {
        /** Pipeline order for the exchange spine: the Prebid exchange round stages, then GAM dispatch. */
        val EXCHANGE_ORDER = listOf(
            "pbs_request_intent",
            "pbs_exchange_request",
            "pbs_exchange_response",
            "pbs_sdk_result",
            "gam_dispatch",
        )
    }
}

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
        (!problemsOnly || entry.isProblem)

/**
 * Scans a reversed view from the end, so it returns the latest matching entry, or null when none
 * matches.
 */
private fun List<AdsQaEntry>.lastWithStage(stage: String): AdsQaEntry? =
    asReversed().firstOrNull { it.stage == stage }

/** The attempt summary derived from the attempt's events. */
internal fun List<AdsQaEntry>.verdict(sequence: Int): AdsQaVerdict {
    val opportunity = lastWithStage("ad_opportunity_result")
    val dispatch = lastWithStage("gam_dispatch")
    val auctionResult = lastWithStage("auction_result")
    val slot = lastWithStage("google_ad_manager_slot_loaded")
    // first() throws on an empty list. build calls this only when latestSequence came from an
    // existing entry, so the round is never empty. The arm value from dispatch's w3w_floor_policy
    // takes priority over the opportunity's arm.
    return AdsQaVerdict(
        sequence = sequence,
        atEpochMs = first().atEpochMs,
        prebidPath = opportunity?.fields?.get("prebid_invoked") == "true",
        lifecycle = opportunity?.fields?.get("lifecycle"),
        depth = opportunity?.fields?.get("depth"),
        arm = dispatch?.fields?.get("w3w_floor_policy") ?: opportunity?.fields?.get("arm"),
        auctionStatus = auctionResult?.fields?.get("status"),
        bidReturned = dispatch?.fields?.keys?.any { it.startsWith("hb_") } ?: false,
        bidPrice = dispatch?.fields?.get("hb_pb"),
        fallbackReason = lastWithStage("fallback_to_google_ad_manager")
            ?.fields?.get("reason"),
        gamStatus = slot?.fields?.get("status"),
        gamLatencyMs = slot?.fields?.get("latency_ms"),
        adapter = lastWithStage("gam_adapter")?.fields?.get("adapter"),
        prebidWon = any { it.stage == "prebid_creative_won" },
        impression = any { it.stage == "client_impression_observed" },
    )
}

/** Groups entries into rounds, newest round first. */
fun List<AdsQaEntry>.rounds(): List<AdsQaRound> {
    // A new map is created on every call. Rounds are labelled in ascending sequence order, so the
    // earliest round at a depth gets the plain label. For example, depths "2", "2", "3" give the
    // labels "2", "2·2", "3". merge returns the updated count.
    val depthSeen = mutableMapOf<String, Int>()
    return this
        .filter { it.sequence != null }
        .groupBy { requireNotNull(it.sequence) }
        .toSortedMap()
        .map { (sequence, round) ->
            val opportunity = round.lastWithStage("ad_opportunity_result")
            // Rounds without an opportunity or a depth field are all counted together under "?".
            val depth = opportunity?.fields?.get("depth") ?: "?"
            // Counts how many rounds so far share this depth
            val occurrence = depthSeen.merge(depth, 1) { a, b -> a + b } ?: 1
            val slot = round.lastWithStage("google_ad_manager_slot_loaded")
            val outcome = round.lastWithStage("replacement_outcome")
            // Precedence runs as follows: a Prebid win beats GAM; an ok slot shows the adapter
            // name or "GAM"; any other slot status shows "no fill"; with no slot, a
            // replacement_outcome shows "superseded"; otherwise the value is null.
            val fill = when {
                round.any { it.stage == "prebid_creative_won" } -> "PBS"
                slot?.fields?.get("status") == "ok" ->
                    round.lastWithStage("gam_adapter")?.fields?.get("adapter") ?: "GAM"
                slot != null -> "no fill"
                outcome != null -> "superseded"
                else -> null
            }
            // When arm is absent, the label falls back to "on" if the opportunity carries a policy
            // key, and to "—" otherwise. For the size, the Prebid creative's sdk_size takes
            // priority over the GAM slot's.
            AdsQaRound(
                sequence = sequence,
                label = if (occurrence > 1) "$depth·$occurrence" else depth,
                arm = opportunity?.fields?.get("arm")
                    ?: if (opportunity?.fields?.containsKey("policy") == true) "on" else "—",
                hb = round.any {
                    // Any entry in the round counts, whether it reports targeting_present as
                    // "true" or carries any field key starting with hb_.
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
