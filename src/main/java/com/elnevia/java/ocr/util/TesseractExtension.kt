/*
 * Runs one OCR pass on a bitmap inside the given scope and reports lowercased hypotheses through
 * callbacks. It then waits throttleTimeout before completing. onCompleted fires once per call,
 * after the delay, whether the scan succeeded or not.
 */
package com.elnevia.java.ocr.util

import android.graphics.Bitmap
import com.elnevia.core.types.common.W3WError
import com.elnevia.java.ocr.wrapper.OCREngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun OCREngine.scan(
    image: Bitmap,
    onScanning: () -> Unit,
    onDetected: (List<String>) -> Unit,
    onError: (W3WError) -> Unit,
    onCompleted: () -> Unit,
    coroutineScope: CoroutineScope,
    throttleTimeout: Long = 250,
) {
    // Runs on the caller's thread, before the coroutine starts.
    onScanning()
    coroutineScope
.launch {
        // scanBitmap blocks inside this block, and resume is called before the block returns.
        suspendCoroutine { continuation ->
            try {
                val result = this@scan.scanBitmap(image)
                // With no hypotheses, onDetected is skipped and only onCompleted follows.
                if (result.hypotheses.isNotEmpty()) {
                    onDetected(result.hypotheses.map { it.twa.lowercase() })
                }
                continuation.resume(Unit)
            } catch (ex: Exception) {
                // The exception is caught, so the job still ends normally and the delay still
                // runs.
                onError(W3WError("Image processing failed: ${ex.message}"))
                continuation.resume(Unit)
            }
        }
        // throttle consecutive scans
        delay(throttleTimeout)
    }.invokeOnCompletion {
        // The cause is non-null only if the job failed or was cancelled, for example when
        // cancelled during the 250 ms delay.
        it?.let {
            onError(W3WError(it.message))
        }
        onCompleted()
    }
}
