/*
 * Suspends until the location handler fetches a location, then passes that location to the
 * callback.
 */
package com.elnevia.android.ui.main.refactor

import com.elnevia.mapconnector.model.LatLngLocation

internal suspend fun MainActivityNew.doWhenLocationIsAvailable(callback: (LatLngLocation) -> Unit) =
    callback(locationHandler.fetchLocation())
