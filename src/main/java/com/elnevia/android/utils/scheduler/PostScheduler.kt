/*
 * Runs a callback once with null after a delay built from time and unit, inside a coroutine kept
 * as the inherited job.
 */
package com.elnevia.android.utils.scheduler

import com.elnevia.android.utils.extensions.toMillis
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PostScheduler : DelayScheduler() {

    override fun scheduleTask(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        callback: (Any?) -> Unit,
        time: Long,
        unit: TimeUnit
    ) {
        job = scope.launch(dispatcher) {
            // If the job is cancelled during this wait, the callback never runs.
            delay(time.toMillis(unit))
            callback(null)
            cancelTask()
        }
    }

}
