/*
 * A singleton that passes location calls to LocationDataSource. It changes only fetchLocation,
 * which wraps the result or any exception in a Result instead of throwing.
 */
package com.elnevia.core.data.repository

import android.location.Location
import com.elnevia.core.data.datasource.LocationDataSource
import com.elnevia.core.data.model.LocationState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocationRepositoryImpl @Inject constructor(
    private val locationDataSource: LocationDataSource
) : LocationRepository {

    override val locationState: Flow<LocationState> = locationDataSource.locationState

    /**
     * Any Exception from the data source, including CancellationException, is returned as
     * Result.failure rather than rethrown.
     */
    override suspend fun fetchLocation(): Result<Location> {
        return try {
            val location = locationDataSource.fetchLocation()
            Result.success(location)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getLastKnownLocation(): Location? {
        return locationDataSource.getLastKnownLocation()
    }

    /**
     * These three checks read the data source's properties again on every call and are not cached.
     */
    override fun isLocationPermissionGranted() = locationDataSource.isLocationPermissionGranted

    override fun isPrecisedLocationEnabled() = locationDataSource.isPrecisedLocationEnabled

    override fun isLocationEnabled() = locationDataSource.isLocationEnabled
}
