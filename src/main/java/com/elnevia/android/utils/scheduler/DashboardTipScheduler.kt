package com.elnevia.android.utils.scheduler

import com.elnevia.android.utils.extensions.toMillis

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This scheduler is to be used specifically to run a task after a certain time
 */

object DashboardTipScheduler : DelayScheduler() {

    override fun scheduleTask(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        callback: (Any?) -> Unit,
        time: Long,
        unit: TimeUnit
    ) {
        // Earlier jobs are not cancelled, so repeated calls can fire several callbacks; cancelTask
        // only reaches the latest.
        job = scope.launch(dispatcher) {
            delay(time.toMillis(unit))
            callback(null)
        }
    }

}
