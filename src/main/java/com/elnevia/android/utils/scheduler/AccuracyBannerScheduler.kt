package com.elnevia.android.utils.scheduler

import com.elnevia.android.utils.extensions.toMillis

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * This scheduler should be used to run a task after a certain amount of time and cancel it
 */

object AccuracyBannerScheduler : DelayScheduler() {

    override fun scheduleTask(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        callback: (Any?) -> Unit,
        time: Long,
        unit: TimeUnit
    ) {
        // Cancelling first keeps at most one pending banner task; rescheduling restarts the full
        // delay.
        cancelTask()
        job = scope.launch(dispatcher) {
            ensureActive()
            delay(time.toMillis(unit))
            callback(null)
        }
    }

}
