/*
 * Holds one single-threaded scheduled executor and the future of the last scheduled callback, so
 * subclasses implement schedule and cancelScheduler can stop it.
 */
package com.elnevia.android.utils.scheduler

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal abstract class BaseScheduler {
    internal val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    internal var scheduledFuture: ScheduledFuture<*>? = null

    abstract fun schedule(callback: (Any?) -> Unit, delay: Long, unit: TimeUnit)

    /**
     * cancel(false) lets an already running callback finish; yields null when nothing was
     * scheduled.
     */
    fun cancelScheduler() = scheduledFuture?.cancel(false)
}
