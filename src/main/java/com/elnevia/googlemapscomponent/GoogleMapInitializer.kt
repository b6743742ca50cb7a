package com.elnevia.googlemapscomponent

import android.content.Context
import com.elnevia.mapconnector.wrappers.MapInitializer
import com.google.android.gms.maps.MapsInitializer

/**
 * Starts the Google Maps SDK; it needs no token (the key comes from the manifest).
 */
class GoogleMapInitializer : MapInitializer {
    override fun init(context: Context, token: String) {
        MapsInitializer.initialize(context)
    }
}
