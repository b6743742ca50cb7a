package com.elnevia.mapconnector.googleapi

import android.content.Context

/**
 * Interface for GoogleApiAvailability to check availability of Google Play Services
 */
interface IGoogleApiAvailability {
    /**
     * Implementations must accept a null context and still return a status code.
     */
    fun isGooglePlayServicesAvailable(context: Context?): Int
}
