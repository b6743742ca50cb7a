/*
 * Defines location access through synchronous permission and settings flags and a stream of
 * location state. It also offers two suspend lookups: a last known location, which may be null,
 * and a fetch that always returns a Location.
 */
package com.elnevia.core.data.datasource

import android.location.Location
import com.elnevia.core.data.model.LocationState
import kotlinx.coroutines.flow.Flow

interface LocationDataSource {
    val isLocationPermissionGranted: Boolean
    val isLocationEnabled: Boolean
    val isPrecisedLocationEnabled: Boolean
    val locationState: Flow<LocationState>
    suspend fun getLastKnownLocation(): Location?
    suspend fun fetchLocation(): Location
}
