package com.elnevia.android.ui.map.viewmodel

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Attempts to retrieve the 3-word address within a specified timeout period.
 * If the 3-word address is not available within the timeout, returns null.
 *
 * @param model The [MapViewModel] from which the 3-word address is retrieved.
 * @return The 3-word address or null if the timeout is reached.
 */
internal suspend fun withThreeWordAddressTimeout(model: MapViewModel): String? {
    // After 1000 ms the wait is cancelled and null is returned, so callers must handle a missing
    // address.
    return withTimeoutOrNull(1000) {
        waitForThreeWordAddress(model)
    }
}
