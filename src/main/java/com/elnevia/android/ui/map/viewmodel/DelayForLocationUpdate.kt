package com.elnevia.android.ui.map.viewmodel

import kotlinx.coroutines.delay

/**
 * Delays the coroutine for a predefined period to wait for location updates.
 */
internal suspend fun delayForLocationUpdate() {
    // Fixed 800 ms pause; throws CancellationException if the calling coroutine is cancelled.
    delay(800)
}
