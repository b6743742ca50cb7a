package com.elnevia.android.feature.settings.debug.qa

/** One round (sequence) of the QA report, as plain data. */
data class AdsQaRound(
    val sequence: Int,
    val label: String,
    val arm: String,
    val hb: Boolean,
    val shown: String?,
    val winner: String?,
)
