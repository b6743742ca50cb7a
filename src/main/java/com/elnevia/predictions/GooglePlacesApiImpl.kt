/*
 * Serves place search through the Google Places SDK. A typed query and the caller's location
 * become an autocomplete request biased to a box about 50 km around that location, and each
 * returned prediction is mapped to a Suggestion. Choosing a result fetches the place's address,
 * coordinates and name, and builds a SearchResult that also carries the w3wSdk reverse-geocode of
 * those coordinates. Both kinds of request share one session token from tokenHandler, and a
 * successful fetch clears it so the next query opens a new session. suspended() turns the play
 * services Tasks into suspending calls.
 */
package com.elnevia.predictions

import android.content.Context
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.elnevia.predictionsconnector.PlaceResult
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.predictionsconnector.PredictionsApiError
import com.elnevia.predictionsconnector.Suggestion
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin

class GooglePlacesApiImpl(private val context: Context, apiKey: String) : PlacesApi {
    /**
     * This is declared before the init block because property initializers and init blocks run in
     * source order, and init reads the map language from it. The same order means tokenHandler,
     * declared further down, is not yet set while init runs.
     */
    private val w3wSdk: SdkInterface = W3wSdk.getInstance()
    private val placesClient: PlacesClient

    init {
        // The SDK is initialized with the locale of the current map language, so prediction and
        // place text come back in that language.
        Places.initialize(
            context,
            apiKey,
            W3wLocaleUtils.w3wLocaleToLocale(w3wSdk.getMapLanguage())
        )
        placesClient = Places.createClient(context)
    }

    override suspend fun findAutocompletePredictions(
        query: String,
        currentLocation: LatLng
    ): List<Suggestion> {
        // getPredictions passes only the query and location, so the request keeps the builder's
        // defaults: no country list, no type filter, and a location bias rather than a
        // restriction.
        val response = getPredictions(query, currentLocation)
        // A null response or a null prediction list is raised as PredictionsApiError, while an
        // empty list passes through as an empty result.
        return response?.autocompletePredictions?.let { handlePredictionsList(it) }
            ?: fail("Failed to retrieve predictions")
    }

    private suspend fun getPredictions(
        query: String,
        currentLocation: LatLng?
    ): FindAutocompletePredictionsResponse? {
        return placesClient.findAutocompletePredictions(
            buildFindAutocompletePredictionsRequest(
                query,
                currentLocation
            )
        ).suspended()
    }

    private suspend fun fetchPlaceSuspended(
        placeId: String,
        placeFields: List<Place.Field> = emptyList()
    ): SearchResult {
        // If the Task fails, suspended() rethrows its exception here, so the token below is
        // cleared only after a successful fetch.
        val place =
            placesClient.fetchPlace(buildFetchPlaceRequest(placeId, placeFields))
                .suspended().place
        // Clearing the token ends the session begun by the autocomplete calls, and the next
        // getToken() creates a new one.
        tokenHandler.cancelToken()
        return SearchResult(
            placeId = place.id,
            placeName = place.name,
            placeLocation = place.address,
            language = w3wSdk.getMapLanguage(),
            threeWordAddress = w3wSdk.reverseGeocodeWithError(
                lat = place.latLng?.latitude ?: 0.0,
                lng = place.latLng?.longitude ?: 0.0,
                language = w3wSdk.getMapLanguage()
            ),
            latitude = place.latLng?.latitude ?: 0.0,
            longitude = place.latLng?.longitude ?: 0.0,
        )
    }

    private fun buildFetchPlaceRequest(
        placeId: String,
        placeFields: List<Place.Field>
    ): FetchPlaceRequest {
        return FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(tokenHandler.getToken())
            .build()
    }


    private fun buildFindAutocompletePredictionsRequest(
        query: String = "",
        origin: LatLng? = null,
        bounds: RectangularBounds? = null,
        countries: List<String> = emptyList(),
        typeFilter: TypeFilter = TypeFilter.ADDRESS,
        isFiltered: Boolean = false,
        isLocationRestriction: Boolean = false
    ): FindAutocompletePredictionsRequest {
        val autocompletePredictionsRequestBuilder =
            FindAutocompletePredictionsRequest.builder()
        // With no origin, none of bias, restriction or origin is set, and predictions then carry
        // no distance.
        origin?.let {
            if (isLocationRestriction) {
                autocompletePredictionsRequestBuilder.setLocationRestriction(bounds)
            } else {
                autocompletePredictionsRequestBuilder.setLocationBias(computeLocationBias(origin))
            }
            // Setting the origin makes the service return each prediction's distance from it,
            // which is read later as distanceMeters.
            autocompletePredictionsRequestBuilder.setOrigin(
                com.google.android.gms.maps.model.LatLng(
                    origin.lat,
                    origin.lng
                )
            )
        }
        autocompletePredictionsRequestBuilder.setCountries(countries).apply {
            // The type filter is applied only when isFiltered is true; otherwise the ADDRESS
            // default has no effect.
            if (isFiltered) setTypeFilter(typeFilter)
        }

        return autocompletePredictionsRequestBuilder
            .setSessionToken(tokenHandler.getToken())
            .setQuery(query)
            .build()
    }

    private fun computeLocationBias(currentLocation: LatLng): RectangularBounds {
        // For example, 50 / 6371.01 ≈ 0.00785 rad, about 0.45°, so at latitude 0 the box spans
        // roughly ±0.45° in both directions.
        val boundingCoordinates =
            currentLocation.computeBoundingCoordinates(DISTANCE_KM, EARTH_RADIUS_KM)

        val southWest = boundingCoordinates[0]
        val northEast = boundingCoordinates[1]

        return createRectangularBounds(southWest, northEast)
    }

    private fun LatLng.computeBoundingCoordinates(
        distance: Double,
        radius: Double
    ): List<LatLng> {
        // Negative inputs throw IllegalArgumentException.
        require(radius >= 0 && distance >= 0)
        // This is the angular distance in radians: arc length divided by sphere radius.
        val radDist = distance / radius
        val radLat = coordinateToRadians(lat)
        val radLon = coordinateToRadians(lng)
        val minLat = radLat - radDist
        val maxLat = radLat + radDist
        var maxLon: Double
        var minLon: Double

        if (minLat > MIN_LAT && maxLat < MAX_LAT) {
            // The longitude half-width grows as cos(lat) shrinks. At 60° latitude, asin(0.00785 /
            // 0.5) ≈ 0.0157 rad, about 0.9°, twice the width at the equator.
            val deltaLon = asin(sin(radDist) / cos(radLat))
            minLon = radLon - deltaLon

            // A minLon below −180° has 360° added to bring it back into range.
            if (minLon < MIN_LON) minLon += PI * 2
            maxLon = radLon + deltaLon

            // This wraps across the antimeridian. From 179.8°, a maxLon of about 180.25° becomes
            // about −179.75°.
            if (maxLon > MAX_LON) maxLon -= PI * 2
        } else {
            // When the box would reach a pole, every longitude lies within the distance, so the
            // full −180° to 180° range is used.
            minLon = MIN_LON
            maxLon = MAX_LON
        }
        // Latitudes are clamped to ±90° before converting back to degrees. Index 0 is the
        // south-west corner and index 1 the north-east corner, as computeLocationBias expects.
        return listOf(
            LatLng(
                coordinateToDegrees(minLat.coerceAtLeast(MIN_LAT)),
                coordinateToDegrees(minLon)
            ),
            LatLng(
                coordinateToDegrees(maxLat.coerceAtMost(MAX_LAT)),
                coordinateToDegrees(maxLon)
            ),
        )
    }

    private fun createRectangularBounds(
        southWest: LatLng,
        northEast: LatLng,
        bounds: LatLngBounds? = null
    ): RectangularBounds {
        // computeLocationBias passes no bounds, so the two corner points are used.
        return bounds?.let {
            RectangularBounds.newInstance(it)
        }
            ?: RectangularBounds.newInstance(
                com.google.android.gms.maps.model.LatLng(
                    southWest.lat,
                    southWest.lng
                ),
                com.google.android.gms.maps.model.LatLng(northEast.lat, northEast.lng)
            )
    }

    private fun handlePredictionsList(predictions: List<AutocompletePrediction>): List<Suggestion> {
        return predictions.map {
            Suggestion(
                PlaceResult(
                    name = it.getPrimaryText(null).toString(),
                    location = it.getSecondaryText(null).toString()
                ),
                description = it.getFullText(null).toString(),
                place_id = it.placeId,
                language = w3wSdk.getMapLanguage(),
                types = suggestionTypes(it),
                distance = it.distanceMeters?.toDouble() ?: 0.0
            )
        }
    }

    private fun suggestionTypes(prediction: AutocompletePrediction) =
        prediction.placeTypes.mapNotNull { convertToSuggestionTypeOrNull(it.toString()) }
            .toTypedArray()

    private fun coordinateToDegrees(radians: Double) = Math.toDegrees(radians)
    private fun coordinateToRadians(degrees: Double) = Math.toRadians(degrees)

    private suspend fun <Response> Task<Response>.suspended() = suspendCoroutine { continuation ->
        addOnSuccessListener { response -> continuation.resume(response) }
        addOnFailureListener { exception -> continuation.resumeWithException(exception) }
    }

    private fun fail(message: String): Nothing {
        throw PredictionsApiError(message)
    }

    private fun convertToSuggestionTypeOrNull(placeType: String): Suggestion.SuggestionType? =
        try {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale. valueOf
            // throws for a name with no same-named constant, and that case returns null.
            Suggestion.SuggestionType.valueOf(placeType.uppercase(Locale.ENGLISH))
        } catch (e: Exception) {
            null
        }

    /**
     * Each autocomplete session ends when a place is chosen.
     * The token is renewed when missing or older than an hour.
     */
    private class TokenHandler {
        /**
         * token and tokenCreationTime are set and cleared together, so both being null means no
         * session is open.
         */
        private var token: AutocompleteSessionToken? = null
        private var tokenCreationTime: Long? = null

        fun getToken(): AutocompleteSessionToken {
            val currentTime = System.currentTimeMillis()
            if (token == null || tokenCreationTime == null) {
                token = AutocompleteSessionToken.newInstance()
                tokenCreationTime = currentTime
            } else if (currentTime - tokenCreationTime!! > TOKEN_EXPIRY_TIME_MS) {
                token = AutocompleteSessionToken.newInstance()
                tokenCreationTime = currentTime
            }
            // Both branches above leave token non-null, so this assertion holds.
            return token!!
        }

        fun cancelToken() {
            token = null
            tokenCreationTime = null
        }

        companion object {
            private const val TOKEN_EXPIRY_TIME_MS = 3600_000L
        }
    }

    /**
     * A single handler per instance is shared by the prediction and fetch requests, which is what
     * links them into one session.
     */
    private var tokenHandler = TokenHandler()

    companion object {
        private const val EARTH_RADIUS_KM = 6371.01
        private const val DISTANCE_KM = 50.0 // 50 km
        private const val DEBOUNCE_MS = 500L // 500 ms
        private val MIN_LAT = Math.toRadians(-90.0)
        private val MAX_LAT = Math.toRadians(90.0)
        private val MIN_LON = Math.toRadians(-180.0)
        private val MAX_LON = Math.toRadians(180.0)
    }

    override suspend fun fetchPlace(searchResult: SearchResult): SearchResult? {
        // A SearchResult without a placeId yields null with no network call. Only the address,
        // coordinates and name are requested.
        return searchResult.placeId?.let { fetchPlaceSuspended(it, listOf(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME)) }
    }
}
