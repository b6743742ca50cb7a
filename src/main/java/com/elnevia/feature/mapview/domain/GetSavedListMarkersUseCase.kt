/*
 * Builds the map markers for one saved list. It loads the list's stored locations, converts each
 * coordinate pair to a three-word address in parallel, and wraps the results with a colour chosen
 * by the caller. All work runs on the IO dispatcher, and errors come back as a Result instead of
 * being thrown.
 */
package com.elnevia.feature.mapview.domain

import android.util.Log
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.model.MapViewMarkerList
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetSavedListMarkersUseCase @Inject constructor(
    private val locationRealmService: LocationRealmService,
    val convertToW3WUseCase: ConvertToW3WUseCase
) {

    suspend operator fun invoke(
        listId: Long,
        defaultColor: W3WMarkerColor
    ): Result<MapViewMarkerList> = withContext(Dispatchers.IO) {
        try {
            // Each stored location is copied before use, and one async conversion is started per
            // location, so the conversions run concurrently inside the withContext scope.
            val markerList = locationRealmService.getLocationsByListId(listId)
                .map { LocationRealm.copyLocationRealm(it) }
                .map { location ->
                    async {
                        // A location yields null, and filterNotNull drops it, if lat or lng is
                        // null or if its conversion fails, in which case the failure is only
                        // logged. For example, three locations where one lacks lng and one fails
                        // to convert give one marker.
                        location.lat?.let { lat ->
                            location.lng?.let { lng ->
                                convertToW3WUseCase.invoke(
                                    W3WCoordinates(lat, lng),
                                    W3WRFC5646Language.EN_GB
                                ).mapCatching { threeWordLocation ->
                                    MapViewMarker(
                                        address =
                                        threeWordLocation.copy(location.address),
                                        label = location.label?.ifBlank { null }
                                    )
                                }.onFailure {
                                    Log.e(TAG, it.message.toString())
                                }.getOrNull()
                            }
                        }
                    }
                }
                .awaitAll().filterNotNull()

            Result.success(
                MapViewMarkerList(
                    markers = markerList,
                    markerColor = defaultColor
                )
            )
        } catch (e: Exception) {
            // Failures outside the per-location Result, such as in the repository lookup, turn the
            // whole call into a failure.
            Log.e(TAG, e.message.toString())
            Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "GetSavedListMarkersUseCase"
    }
}
