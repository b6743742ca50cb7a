package com.elnevia.feature.ads.debug

import kotlinx.coroutines.flow.StateFlow

/**
 * Process-wide facade over a single [AdsQaCapture].
 */
object AdsQaSession {

    /**
     * Every caller shares this one capture.
     */
    private val capture = AdsQaCapture()

    fun start() = capture.start()
    fun stop() = capture.stop()
    fun clear() = capture.clear()
    fun snapshot(): String = capture.snapshot()

    val state: StateFlow<AdsQaState> get() = capture.state

    /** Forwards one entry to the capture. */
    internal fun record(auctionId: String?, stage: String, fields: Map<String, String?>) =
        capture.record(auctionId, stage, fields)
}

/**
 * Derives an adapter label from a loaded creative's SDK class name.
 */
internal fun qaAdapter(className: String?): String = when {
    className == null -> "unknown"
    // Checks ignore case and the first match wins, so a name containing several tokens gets the
    // earlier label.
    className.contains("bidmachine", true) -> "bidmachine"
    className.contains("inmobi", true) -> "inmobi"
    className.contains("applovin", true) -> "applovin"
    className.contains("admob", true) -> "google"
    else -> "other"
}
