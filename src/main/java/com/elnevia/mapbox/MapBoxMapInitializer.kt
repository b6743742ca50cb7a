package com.elnevia.mapbox

import android.content.Context
import com.elnevia.mapconnector.wrappers.MapInitializer
import com.mapbox.mapboxsdk.Mapbox

/**
 * Starts the Mapbox SDK with the access [token].
 */
class MapBoxMapInitializer : MapInitializer {
    override fun init(context: Context, token: String) {
        Mapbox.getInstance(context, token)
    }
}
