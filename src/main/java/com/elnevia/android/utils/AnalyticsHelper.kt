/*
 * Produces the distance string sent with analytics, from the user's location to a destination. It
 * returns "-1" whenever that distance cannot be given.
 */
package com.elnevia.android.utils

import com.elnevia.android.W3WApplication
import com.elnevia.networkmodule.SystemConfigurationProviderImpl
import com.elnevia.android.locationhandler.distanceInMetersTo
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.sdkwrapper.model.LatLng

object AnalyticsHelper {

    fun distanceAway(userLocation: LatLngLocation?, destination: LatLng): String {
        val systemConfigurationProvider =
            SystemConfigurationProviderImpl(W3WApplication.context)
        // Both the location-settings flag and a non-null user location are needed. A null result
        // from distanceInMetersTo also falls back to "-1". A new provider is built on each call.
        return if (systemConfigurationProvider.isLocationSettingsEnable && userLocation != null) {
            userLocation.distanceInMetersTo(destination) ?: "-1"
        } else {
            "-1"
        }
    }
}
