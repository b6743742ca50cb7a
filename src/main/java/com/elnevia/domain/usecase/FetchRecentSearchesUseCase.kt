package com.elnevia.domain.usecase

import android.location.Location
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.model.RecentSearchItem
import java.util.concurrent.CancellationException
import javax.inject.Inject

class FetchRecentSearchesUseCase @Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val elneViaRepository: ElneViaRepository,
    private val locationRepository: LocationRepository,
    private val userManager: UserManager
) {
    companion object {
        const val MAX_ITEMS = 5
    }

    /**
     * Fetches recent searches with calculated distances.
     *
     * This use case:
     * 1. Checks if user is logged in (returns empty list if not)
     * 2. Retrieves recent searches from the repository
     * 3. Gets the last known device location to calculate distance from user
     * 4. For each search without stored coordinates, converts the address to coordinates
     * 5. Calculates distance from user's location to each search result
     *
     * @param maxItems Maximum number of items to retrieve
     * @return List of RecentSearchItem with distances from current location
     */
    suspend operator fun invoke(maxItems: Int = MAX_ITEMS): List<RecentSearchItem> {
        // Check if user is logged in - recent searches only available when logged in
        if (!userManager.isUserLoggedIn()) {
            return emptyList()
        }

        val entities = searchHistoryRepository.getRecentSearches(maxItems)

        if (entities.isEmpty()) {
            return emptyList()
        }

        // Get current location to calculate distances
        val currentLocation = try {
            locationRepository.getLastKnownLocation()
        } catch (e: CancellationException) {
            // Rethrow so coroutine cancellation is not swallowed and treated as "no location".
            throw e
        } catch (_: Exception) {
            // Any other failure only drops distances: items are still returned with a null
            // distance from the user.
            null
        }

        return entities.mapNotNull { entity ->
            val w3wAddress = entity.result ?: return@mapNotNull null

            // Use stored coordinates if available, otherwise convert the address
            var lat = entity.lat ?: 0.0
            // 0.0 marks a missing coordinate, so a point stored at exactly 0,0 is treated as
            // absent and converted again.
            var lng = entity.lng ?: 0.0

            // If no stored coordinates, convert the 3-word address
            if (lat == 0.0 && lng == 0.0) {
                // One conversion call per entity without coordinates, made one after another, so
                // at most maxItems calls per invocation.
                val result = elneViaRepository.convertToCoordinates(w3wAddress)
                if (result is W3WResult.Success) {
                    result.value.center?.let { coords ->
                        lat = coords.lat
                        lng = coords.lng
                    }
                }
            }

            // Skip searches where no coordinates could be obtained
            if (lat == 0.0 && lng == 0.0) {
                // A failed conversion or a null center drops the entry, so the list can be shorter
                // than the entities fetched.
                return@mapNotNull null
            }

            // Calculate distance from current location
            val distanceMeters = currentLocation?.let { userLoc ->
                calculateDistance(
                    userLoc.latitude,
                    userLoc.longitude,
                    lat,
                    lng
                )
            }

            RecentSearchItem(
                words = w3wAddress,
                nearestPlace = entity.nearestLocation?.takeIf { it.isNotBlank() },
                lat = lat,
                lng = lng,
                distanceMeters = distanceMeters,
                languageCode = entity.languageCode,
                countryCode = entity.countryCode
            )
        }
    }

    private fun calculateDistance(
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double
    ): Double {
        val results = FloatArray(1)
        // Only the distance in meters is wanted, and it is written to results[0]; a one-element
        // array is enough.
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, results)
        return results[0].toDouble()
    }
}
