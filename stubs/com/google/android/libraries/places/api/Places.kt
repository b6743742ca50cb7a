/*
 * Stands in for the Google Places SDK entry point (com.google.android.libraries.places, not served
 * on Maven Central): the client it creates answers from the place-search stand-in
 * (com.elnevia.stubs.places.PlaceSearchService).
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String, locale: Locale?) {
        initialized = true
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(initialized) { "Places must be initialized first." }
        return PlacesClient()
    }
}
