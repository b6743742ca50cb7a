package com.elnevia.feature.ads.debug

/** The observable QA-session state: the session lifecycle plus the captured entries. */
data class AdsQaState(
    val recording: Boolean = false,
    /** When the session was started, if it has been started at all. */
    val startedAtEpochMs: Long? = null,
    /** Number of entries dropped by the capture. */
    val dropped: Int = 0,
    val entries: List<AdsQaEntry> = emptyList(),
)
