/*
 * Runs an action once after a delay on the main dispatcher and reports how much of the delay is
 * left. Once the action returns true, later schedule calls only cancel.
 */
package com.elnevia.android.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedAction(private val action: () -> Boolean) {
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  private var startTime: Long = 0
  private var timeout: Long = 0
  private var job: Job? = null
  private var isActionComplete = false

  fun schedule(timeout: Long) {
    // A previous run that returned true turns any later schedule into a cancel.
    if (isActionComplete) {
      cancel()
      return
    }
    startTime = System.currentTimeMillis()
    this.timeout = timeout
    job = coroutineScope.launch {
      delay(timeout)
      isActionComplete = action.invoke()
    }
  }

  fun getRemainingTimeUntilExecution(): Long {
    val elapsedTime = System.currentTimeMillis() - startTime
    // With a timeout of 500 and 200 ms elapsed, this gives 300; once the delay has passed, the
    // result is clamped to 0.
    return (timeout - elapsedTime).coerceAtLeast(0)
  }

  fun cancel() {
    job?.cancel()
    // Setting startTime to 0 makes the elapsed time huge, so the remaining time reads 0 after a
    // cancel.
    startTime = 0
  }
}
