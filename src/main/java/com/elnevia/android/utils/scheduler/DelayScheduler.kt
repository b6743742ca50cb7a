/*
 * Holds the one coroutine Job a delayed-task scheduler launched. Subclasses assign job in
 * scheduleTask, and cancelTask cancels it, or does nothing when no job exists.
 */
package com.elnevia.android.utils.scheduler

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class DelayScheduler {
    /**
     * Assigning a new job replaces only the reference. The previous job keeps running unless it
     * was cancelled first.
     */
    internal var job: Job? = null

    abstract fun scheduleTask(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        callback: (Any?) -> Unit,
        time: Long,
        unit: TimeUnit
    )

    fun cancelTask() = job?.cancel()
}
