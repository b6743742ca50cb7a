package com.elnevia.android.feature.settings.debug.qa

/**
 * Actions the report screen sends when the user changes what is shown.
 */
sealed interface AdsQaReportAction {
    data object Clear : AdsQaReportAction

    /** Expand or collapse a group. */
    data class ToggleGroup(val group: AdsQaGroup) : AdsQaReportAction

    /** Expand or collapse one entry's field detail, keyed by its capture time. */
    data class ToggleEntry(val atEpochMs: Long) : AdsQaReportAction

    /**
     * Show only entries where isProblem holds, hiding clean ones.
     */
    data object ToggleProblemsOnly : AdsQaReportAction

    /** Lift the [ROUNDS_INLINE] cap so older rounds are shown too. */
    data object ToggleAllRounds : AdsQaReportAction

    /** Fetch the raw served response. */
    data object FetchRawServed : AdsQaReportAction
}
