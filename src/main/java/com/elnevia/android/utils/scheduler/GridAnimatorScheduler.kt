/*
 * Repeatedly passes a counter cycling from 0 to 3 to a callback, pausing between calls, in a
 * coroutine stored as the inherited job.
 */
package com.elnevia.android.utils.scheduler

import com.elnevia.android.utils.extensions.toMillis
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

object GridAnimatorScheduler : DelayScheduler() {

    /**
     * Singleton state, so a later schedule resumes counting where the previous run stopped.
     */
    var counter = 0

    private const val MAX_VIEWS = 3

    override fun scheduleTask(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        callback: (Any?) -> Unit,
        time: Long,
        unit: TimeUnit
    ) {
        job = scope.launch(dispatcher) {
            ensureActive()
            // Cycles the counter from 0 to MAX_VIEWS until the job is cancelled
            while (true) {
                callback(counter)
                counter++
                if (counter > MAX_VIEWS)
                    counter = 0
                delay(time.toMillis(unit))
            }
        }
    }
}
