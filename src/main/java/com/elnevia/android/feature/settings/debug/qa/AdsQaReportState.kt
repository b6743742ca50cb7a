package com.elnevia.android.feature.settings.debug.qa

import com.elnevia.feature.ads.debug.AdsGateCheck
import com.elnevia.feature.ads.debug.AdsQaEntry

/**
 * Immutable view-state for the Ads QA report screen. Empty/false defaults let the screen render a
 * zero-state before the first snapshot lands.
 */
data class AdsQaReportState(
    /** Whether QA recording is currently on. */
    val recording: Boolean = false,
    /** Whether the session was armed late. */
    val armedLate: Boolean = false,

    /** Number of recorded rows. */
    val rowCount: Int = 0,
    /** Number of rows dropped. */
    val dropped: Int = 0,

    /** The QA verdict, if one is available. */
    val verdict: AdsQaVerdict? = null,

    /** The recorded QA rounds. */
    val rounds: List<AdsQaRound> = emptyList(),

    /** The gate checks + the "gate would run" flag. */
    val gate: List<AdsGateCheck> = emptyList(),
    val gateWouldRun: Boolean = false,

    /** Request/response exchange rows. */
    val exchange: List<AdsQaEntry> = emptyList(),
    /** Event trace rows. */
    val trace: List<AdsQaEntry> = emptyList(),

    /** Settings fact rows. */
    val settings: List<AdsQaField> = emptyList(),

    /** The raw-served state; idle by default. */
    val rawServed: AdsQaRawServed = AdsQaRawServed.Idle,

    /** The per-report view. */
    val view: AdsQaView = AdsQaView(),

    /** The preformatted export text. */
    val exportText: String = "",
)
