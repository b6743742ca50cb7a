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

/**
 * Assembles the QA report from the in-memory [AdsQaSession] capture plus the ads config and
 * Prebid-gate snapshots. The only active action is the on-demand [AdsQaReportAction.FetchRawServed].
 */
class AdsQaReportViewModel @Inject constructor(
    private val adsDebugConfig: AdsDebugConfigRepository,
    private val adsManager: W3WAdsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val appVersion: String =
        savedStateHandle.toRoute<AdsQaReportDestination>().appVersion

    private val view = MutableStateFlow(AdsQaView())
    private val rawServed = MutableStateFlow<AdsQaRawServed>(AdsQaRawServed.Idle)

    /**
     * Arms the in-memory QA capture when this screen opens.
     */
    private val armedLate: Boolean = adsDebugConfig.ensureQaCapture()

    /**
     * The session value is ignored; it is combined only so that every capture change rebuilds the
     * report. WhileSubscribed(0) stops collecting as soon as the last subscriber leaves.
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
            // Clearing the session changes its state, which the combined flow turns into a rebuilt
            // report.
            AdsQaReportAction.Clear -> AdsQaSession.clear()
            is AdsQaReportAction.ToggleGroup -> view.update {
                it.copy(groups = it.groups.toggled(action.group))
            }
            AdsQaReportAction.ToggleProblemsOnly -> view.update { it.copy(problemsOnly = !it.problemsOnly) }
            is AdsQaReportAction.ToggleEntry -> view.update {
                // Expansion is keyed by timestamp, so entries sharing one atEpochMs expand and
                // collapse together.
                it.copy(expanded = it.expanded.toggled(action.atEpochMs))
            }
            AdsQaReportAction.ToggleAllRounds -> view.update { it.copy(allRounds = !it.allRounds) }
            AdsQaReportAction.FetchRawServed -> fetchRawServed()
        }
    }

    private fun fetchRawServed() {
        // Ignores repeat taps while a fetch is in flight. From Loaded or Failed, a new fetch is
        // allowed.
        if (rawServed.value is AdsQaRawServed.Loading) return
        rawServed.value = AdsQaRawServed.Loading
        viewModelScope.launch {
            rawServed.value = adsDebugConfig.fetchRawServedConfig().fold(
                onSuccess = { AdsQaRawServed.Loaded(it) },
                onFailure = { AdsQaRawServed.Failed(it.message ?: it.javaClass.simpleName) },
            )
        }
    }

    /**
     * This runs on every emission, so config and gate snapshots are read fresh each time.
     */
    private fun build(view: AdsQaView, raw: AdsQaRawServed): AdsQaReportState {
        // Read the already-resolved config.
        val report = adsDebugConfig.qaReport(appVersion, adsManager.appliedTestDevice)
        val gate = adsDebugConfig.prebidGate()
        val entries = report.capture.entries

        // Entries without a sequence never count as a round. If none has one, the verdict is null.
        val latestSequence = entries.mapNotNull { it.sequence }.maxOrNull()
        // Final verdict reads the most recent fetch round only.
        val latestRound = latestSequence?.let { seq -> entries.filter { it.sequence == seq } }

        return AdsQaReportState(
            recording = report.capture.recording,
            armedLate = armedLate,
            entryCount = entries.size,
            dropped = report.capture.dropped,
            verdict = if (latestSequence != null) verdict(latestRound.orEmpty(), latestSequence) else null,
            rounds = rounds(entries),
            gateChecks = gate.checks,
            prebidWouldRun = gate.wouldRun,
            exchangeStageOrder = EXCHANGE_ORDER.mapNotNull { stage ->
                entries.lastOrNull { it.stage == stage }
            },
            timeline = entries.asReversed().filter { shows(view, it) },
            settings = report.settings.map { AdsQaField(it.key, it.value) },
            rawServed = raw,
            view = view,
            exportText = report.exportText,
        )
    }

    /**
     * Stages with no captured entry are left out of the spine, and each stage shows only its last
     * entry.
     */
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
