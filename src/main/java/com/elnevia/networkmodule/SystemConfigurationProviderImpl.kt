/*
 * Answers the provider's checks from Android system services: whether location is switched on,
 * whether fine location is granted, whether the active network is connected, and whether a named
 * permission is granted. Each property is computed again on every read, so nothing is cached
 * between calls.
 */
package com.elnevia.networkmodule

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

class SystemConfigurationProviderImpl(private val context: Context) : SystemConfigurationProvider {
    override val isLocationSettingsEnable: Boolean
        get() {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // LocationManagerCompat gives one on/off answer across API levels.
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }

    override val hasLocationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    override val isNetworkAvailable: Boolean
        get() {
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A null manager, or no active network, makes the comparison with true fail, giving
            // false.
            return manager?.activeNetworkInfo?.isConnected == true
        }

    /**
     * Returns true only if the named permission is already granted, using the context's own check.
     */
    override fun askForPermission(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Gives the same kind of answer as askForPermission, through ActivityCompat.
     */
    override fun checkForPermission(permission: String) =
        ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
}
