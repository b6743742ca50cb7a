/*
 * Produces a distance string for analytics: the meters from the user to a destination, rounded up.
 * It returns "-1" when location settings are off or the user's position is null.
 */
package com.elnevia.android.locationhandler

import android.content.Context
import android.location.Location
import com.elnevia.networkmodule.SystemConfigurationProviderImpl
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlin.math.ceil

object AnalyticsHelper {
    private const val DISTANCE_AWAY_LOCATION_UNKNOWN = "-1"

    fun distanceAway(userLocation: W3WCoordinates?, destination: W3WCoordinates, context: Context): String {
        return if (SystemConfigurationProviderImpl(context).isLocationSettingsEnable && userLocation != null) {
            userLocation.distanceInMetersTo(destination) ?: DISTANCE_AWAY_LOCATION_UNKNOWN
        } else {
            DISTANCE_AWAY_LOCATION_UNKNOWN
        }
    }
}

fun W3WCoordinates.distanceInMetersTo(destination: W3WCoordinates) =
    kotlin.run {
        val results = FloatArray(5)
        Location.distanceBetween(
            this.lat,
            this.lng,
            destination.lat,
            destination.lng,
            results
        )
        // results[0] holds the distance; for example, 12.3 m becomes ceil 13.0 and then "13".
        ceil(results[0]).toInt().toString()
    }
