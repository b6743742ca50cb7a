package com.elnevia.feature.ocr.impl.util

/**
 * Connected Platform analytics events for the OCR flow.
 *
 * Each value carries the automotive ([car]) and wearable ([watch]) event names for its step.
 */
enum class OcrConnectedPlatformEvent(
    val car: String,
    val watch: String,
) {
    /**
     * These strings are the event names sent to analytics, so changing one renames the reported
     * event.
     */
    DETECTED(car = "cp_aaos_ocr_detected", watch = "cp_watch_ocr_detected"),
    CONTINUE(car = "cp_aaos_ocr_continue", watch = "cp_watch_ocr_continue"),
    CANCEL(car = "cp_aaos_ocr_cancel", watch = "cp_watch_ocr_cancel"),
}
