/*
 * Lets callers observe location state, request a location fix or the last known location, and
 * check permission and location settings.
 */
package com.elnevia.core.data.repository

import android.location.Location
import com.elnevia.core.data.model.LocationState
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    val locationState: Flow<LocationState>
    suspend fun fetchLocation(): Result<Location>
    suspend fun getLastKnownLocation(): Location?
    fun isLocationPermissionGranted(): Boolean
    fun isPrecisedLocationEnabled(): Boolean
    fun isLocationEnabled(): Boolean
}
