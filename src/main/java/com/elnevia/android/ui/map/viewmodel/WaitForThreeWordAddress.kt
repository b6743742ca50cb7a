package com.elnevia.android.ui.map.viewmodel

import kotlinx.coroutines.yield

/**
 * Suspends the coroutine until the 3-word address is available.
 * Continuously checks the [MapViewModel]'s state until the 3-word address is no longer null.
 *
 * @param model The [MapViewModel] from which the 3-word address is retrieved.
 * @return The 3-word address once it is available.
 */
internal suspend fun waitForThreeWordAddress(model: MapViewModel): String? {
    // Polls mapState on every pass; without an enclosing timeout or cancellation, this loop keeps
    // spinning until an address is set.
    while (model.mapState.threeWordAddress == null) {
        // Yield so the surrounding timeout can cancel the wait
        yield()
    }
    return model.mapState.threeWordAddress
}
