/*
 * Shows the ads QA report as one lazy list drawn from AdsQaReportState. Every button and chip
 * sends an AdsQaReportAction to onAction, and AdsQaReportRoute wires those actions to the view
 * model. Each line of the report is a TextRow.
 */
package com.elnevia.android.feature.settings.debug.qa

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.elnevia.android.feature.settings.R

/** One config setting shown in the report: its key and value. */
data class AdsQaField(val key: String, val value: String)

/** The report destination's content: the view model's state drawn by AdsQaReportScreen. */
@Composable
fun AdsQaReportRoute() {
    val viewModel: AdsQaReportViewModel = hiltViewModel()
    /**
     * Each new state redraws the report.
     */
    val state by viewModel.state.collectAsState()
    AdsQaReportScreen(state = state, onAction = viewModel::onAction)
}

/**
 * The ads QA report: the verdict of the latest round, the Prebid gate checks, the rounds, the
 * exchange stages, the captured trace (filtered by the chosen groups) and the settings.
 */
@Composable
fun AdsQaReportScreen(
    state: AdsQaReportState,
    onAction: (AdsQaReportAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
                Button(onClick = { onAction(AdsQaReportAction.Clear) }) { Text("Clear") }
                Button(onClick = { onAction(AdsQaReportAction.FetchRawServed) }) { Text("Raw served") }
            }
            // Summary of the capture: the recording value, the number of rows and the number
            // dropped.
            TextRow { Text("Recording: ${state.recording}  rows: ${state.rowCount}  dropped: ${state.dropped}") }
            // Shown only when the state marks the capture as armed late.
            if (state.armedLate) TextRow { Text("Capture armed after the first request") }
        }
        item {
            // Held in a local so that the null check and the reads use the same value.
            val verdict = state.verdict
            TextRow {
                Text(
                    if (verdict == null) "No round yet"
                    else "Round ${verdict.sequence}: prebid ${verdict.prebidPath}, bid ${verdict.bidReturned}, " +
                        "won ${verdict.prebidWon}, impression ${verdict.impression}"
                )
            }
        }
        // The overall gate answer comes first, then one row per check giving its kind, value and
        // result.
        item { TextRow { Text("Prebid would run: ${state.gateWouldRun}", style = MaterialTheme.typography.titleSmall) } }
        items(state.gate) { check -> TextRow { Text("${check.kind}: ${check.value} (${check.ok})") } }
        // One row per round, followed by one row per exchange entry.
        items(state.rounds) { round -> TextRow { Text("#${round.sequence} ${round.label} ${round.arm} shown=${round.shown} winner=${round.winner}") } }
        items(state.exchange) { entry -> TextRow { Text("${entry.stage}: ${entry.fields}") } }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
                // One chip per group. A chip is selected when its group is in state.view.groups,
                // and tapping it sends ToggleGroup, so the state decides the new selection.
                AdsQaGroup.entries.forEach { group ->
                    FilterChip(
                        selected = group in state.view.groups,
                        onClick = { onAction(AdsQaReportAction.ToggleGroup(group)) },
                        label = { Text(stringResource(group.label)) }
                    )
                }
            }
            FilterChip(
                selected = state.view.problemsOnly,
                onClick = { onAction(AdsQaReportAction.ToggleProblemsOnly) },
                label = { Text("Problems only") },
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        // Tapping an entry toggles its expansion by atEpochMs, so entries that share a timestamp
        // expand and collapse together. Collapsed entries show only the stage.
        items(state.trace) { entry ->
            TextRow(modifier = Modifier.clickable { onAction(AdsQaReportAction.ToggleEntry(entry.atEpochMs)) }) {
                Text(
                    if (entry.atEpochMs in state.view.expanded) "${entry.stage} ${entry.fields}"
                    else entry.stage
                )
            }
        }
        items(state.settings) { field -> TextRow { Text("${field.key} = ${field.value}") } }
        item {
            // Only a loaded body or a failure message is shown; any other state adds an empty
            // item.
            when (val raw = state.rawServed) {
                is AdsQaRawServed.Loaded -> TextRow { Text(raw.body) }
                is AdsQaRawServed.Failed -> TextRow { Text(raw.message) }
                else -> Unit
            }
        }
    }
}

/** A padded full-width row holding one line of the report. */
@Composable
fun TextRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first, so a clickable passed in from the trace also covers the
    // padding.
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        content()
    }
}
