/*
 * Reports Google Play services availability, passing SUCCESS and SERVICE_VERSION_UPDATE_REQUIRED
 * through unchanged and mapping every other status to -2.
 */
package com.elnevia.googlemapscomponent.googleapi

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.elnevia.mapconnector.googleapi.IGoogleApiAvailability

class GoogleApiAvailability : IGoogleApiAvailability {

    override fun isGooglePlayServicesAvailable(context: Context?): Int {
        return when (com.google.android.gms.common.GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context!!)) {
            ConnectionResult.SUCCESS -> ConnectionResult.SUCCESS
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            else -> -2
        }
    }
}
