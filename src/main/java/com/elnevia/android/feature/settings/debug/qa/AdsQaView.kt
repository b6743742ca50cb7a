package com.elnevia.android.feature.settings.debug.qa

/** Display options for the ads QA screen. */
data class AdsQaView(
    /** Visible groups; all [AdsQaGroup] entries by default. */
    val groups: Set<AdsQaGroup> = AdsQaGroup.entries.toSet(),
    val problemsOnly: Boolean = false,
    /** Ids of the expanded entries. */
    val expanded: Set<Long> = emptySet(),
    val allRounds: Boolean = false,
)
