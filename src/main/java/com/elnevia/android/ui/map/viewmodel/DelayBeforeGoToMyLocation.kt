/*
 * Suspends the calling coroutine for 800 milliseconds without blocking its thread.
 */
package com.elnevia.android.ui.map.viewmodel

import kotlinx.coroutines.delay

private suspend fun delayBeforeGoToMyLocation() {
    delay(800)
}
