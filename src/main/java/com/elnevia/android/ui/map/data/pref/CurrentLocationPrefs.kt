/*
 * Persists the user's last known location in app-private shared preferences and reads it back.
 * setCurrentUserLocation writes latitude and longitude under two separate keys.
 * getCurrentUserLocation rebuilds a LatLngLocation from those keys, and returns null until a
 * location has been stored.
 */
package com.elnevia.android.ui.map.data.pref

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.location.Location
import androidx.core.content.edit
import com.elnevia.mapconnector.model.LatLngLocation

class CurrentLocationPrefs(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        context.packageName, MODE_PRIVATE
    )

    fun setCurrentUserLocation(location: Location) {
        sharedPreferences.edit {
            // Coordinates are narrowed to Float, which keeps about seven significant digits, so
            // the value read back can differ slightly from the Location.
            putFloat(PREF_CURRENT_LOCATION_LATITUDE, location.latitude.toFloat())
            putFloat(PREF_CURRENT_LOCATION_LONGITUDE, location.longitude.toFloat())
        }
    }

    fun getCurrentUserLocation(): LatLngLocation? {
        // Float.MAX_VALUE marks a coordinate that was never stored
        val lat = sharedPreferences.getFloat(PREF_CURRENT_LOCATION_LATITUDE, Float.MAX_VALUE)
        val lng = sharedPreferences.getFloat(PREF_CURRENT_LOCATION_LONGITUDE, Float.MAX_VALUE)
        // If either key is missing, the result is null rather than a point with one coordinate.
        return if (lat == Float.MAX_VALUE || lng == Float.MAX_VALUE) {
            null
        } else {
            LatLngLocation(lat.toDouble(), lng.toDouble())
        }
    }

    companion object {
        private const val PREF_CURRENT_LOCATION_LONGITUDE = "PREF_CURRENT_LOCATION_LONGITUDE"
        private const val PREF_CURRENT_LOCATION_LATITUDE = "PREF_CURRENT_LOCATION_LATITUDE"
    }
}
