/*
 * Turns a three-word address into coordinates and selects that spot on the map. The geocode call
 * runs on whatever dispatcher the caller uses.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.sdkwrapper.W3wSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainViewModel.onPhotoMode(threeWordAddress: String) {
    val result = W3wSdk.getInstance().forwardGeocodeWithError(threeWordAddress)
    // A null result skips the map update, so a failed lookup leaves the current selection
    // unchanged.
    result?.let {
        // Map updates must happen on the main thread
        withContext(Dispatchers.Main) {
            onMapAction(
                MapAction.SetSelectedAddress(
                    W3WCoordinates(it.lat, it.lng)
                )
            )
        }
    }
}
