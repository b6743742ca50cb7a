/*
 * Reads the device location through the platform LocationManager. The three location reads check
 * permission first: without it, the flow emits INACTIVE and ends, the last-known read returns
 * null, and the one-shot fetch throws. The flow and the fetch register one listener on the GPS and
 * network providers that are on, using the main looper. That listener is removed when the
 * collector closes, the first fix arrives, or the caller cancels. The last-known read takes the
 * newest fix from every enabled provider, not only those two.
 */
package com.elnevia.core.data.datasource

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.elnevia.core.data.model.LocationState
import com.elnevia.core.data.model.LocationStatus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the device location through the platform LocationManager, from the GPS and network
 * providers that are on.
 */
class LocationDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : LocationDataSource {

    /**
     * The manager is fetched from the context on every access and is not cached.
     */
    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Either fine or coarse permission counts here; the precise check below needs fine permission.
     */
    override val isLocationPermissionGranted: Boolean
        get() = isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    override val isLocationEnabled: Boolean
        get() = LocationManagerCompat.isLocationEnabled(locationManager)

    override val isPrecisedLocationEnabled: Boolean
        get() = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * INACTIVE while there is no permission or location is off; otherwise SEARCHING until the
     * first fix, then ACTIVE with each new location.
     */
    @SuppressLint("MissingPermission")
    override val locationState: Flow<LocationState> = callbackFlow {
        // close() must run before returning, because callbackFlow fails if its block ends while
        // the channel is still open. Collectors get one INACTIVE value and then completion.
        if (!isLocationPermissionGranted || !isLocationEnabled) {
            trySend(LocationState(LocationStatus.INACTIVE))
            close()
            return@callbackFlow
        }
        // While SEARCHING, the newest last-known fix is emitted, which may be null.
        trySend(LocationState(LocationStatus.SEARCHING, lastKnown()))
        val listener = LocationListener { location ->
            trySend(LocationState(LocationStatus.ACTIVE, location))
        }
        // The manager is captured once, so the removal in awaitClose uses the same reference that
        // registered the listener.
        val manager = locationManager
        // Asks each enabled provider for updates at most about once a second, with no minimum
        // distance between them.
        enabledProviders().forEach { provider ->
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
        }
        // Suspends until the collector cancels, then one removeUpdates call unregisters the
        // listener from every provider.
        awaitClose { manager.removeUpdates(listener) }
    }

    /**
     * Returns null without permission instead of throwing, unlike fetchLocation.
     */
    override suspend fun getLastKnownLocation(): Location? =
        if (isLocationPermissionGranted) lastKnown() else null

    /**
     * The first location any enabled provider reports; throws when there is no permission or no
     * provider is on.
     */
    @SuppressLint("MissingPermission")
    override suspend fun fetchLocation(): Location {
        // Both checks run before anything is registered. The provider list is read once here.
        if (!isLocationPermissionGranted) throw SecurityException("Location permission not granted")
        val providers = enabledProviders()
        if (providers.isEmpty()) throw IllegalStateException("Location is disabled")
        val manager = locationManager
        return suspendCancellableCoroutine { continuation ->
            val listener = object : LocationListener {
                // The first fix from any provider wins. Updates are removed first, and the
                // isActive check stops a second fix (for example, network after GPS) from resuming
                // the continuation twice.
                override fun onLocationChanged(location: Location) {
                    manager.removeUpdates(this)
                    if (continuation.isActive) continuation.resume(location)
                }

                override fun onProviderDisabled(provider: String) {
                    // This fails only once no provider is left on. Turning GPS off while network
                    // is still on keeps the fetch waiting.
                    if (enabledProviders().isEmpty()) {
                        manager.removeUpdates(this)
                        if (continuation.isActive) {
                            continuation.resumeWithException(IllegalStateException("Location is disabled"))
                        }
                    }
                }
            }
            // An interval and distance of 0 ask each provider for fixes as fast as it delivers
            // them.
            providers.forEach { provider ->
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            }
            // If the caller is cancelled, the listener is unregistered so no provider keeps
            // delivering to it.
            continuation.invokeOnCancellation { manager.removeUpdates(listener) }
        }
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Only these two providers are ever requested, in this order.
     */
    private fun enabledProviders(): List<String> =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }

    /**
     * The newest of the providers' last fixes.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnown(): Location? =
        locationManager.getProviders(true)
            .mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }

    private companion object {
        /**
         * Minimum time between updates in the continuous flow, in milliseconds.
         */
        const val UPDATE_INTERVAL_MS = 1_000L
    }
}
