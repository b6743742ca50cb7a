package com.elnevia.android.mapconnectornetwork

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Class used to debounce events for the API calls
 */
object Debouncer {
    /**
     * A single thread means debounced runnables never run concurrently.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var scheduledFuture: ScheduledFuture<*>? = null

    /**
     * Public function to debounce events. If an event is still pending, it will be cancelled before scheduling the new one
     *
     * @param runnable - runnable used to debounce
     * @param delay - how long to wait before running the runnable
     * @param unit - TimeUnit of the delay
     */
    fun debounce(runnable: Runnable, delay: Long, unit: TimeUnit) {
        // Passing false lets a runnable that is already running finish.
        scheduledFuture?.cancel(false)

        // The task repeats every delay until it cancels itself after its first run, so each
        // accepted call normally runs once.
        scheduledFuture = scheduler.scheduleWithFixedDelay({
            runnable.run()
            scheduledFuture?.cancel(false)
        }, delay, delay, unit)
    }

    /**
     * Cancels any pending debounced event
     */
    fun cancelDebouncer(){
        scheduledFuture?.cancel(false)
    }
}
