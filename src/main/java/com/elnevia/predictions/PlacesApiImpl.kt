/*
 * Turns typed queries into address suggestions and resolves a chosen suggestion into a located
 * SearchResult, using the Places SDK. The init block sets up the Places client, and
 * createAutocompleteSessionToken must run before either public call because both requests read the
 * session token. findAutocompletePredictions builds a request biased to a box around the user's
 * position, awaits the Task as a coroutine and maps each prediction to a Suggestion. fetchPlace
 * asks for address, coordinates and name, then adds a what3words address by reverse geocoding
 * those coordinates.
 */
package com.elnevia.predictions

import android.content.Context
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
import com.elnevia.android.mapconnectornetwork.model.PlaceResult
import com.elnevia.android.mapconnectornetwork.model.Suggestion
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.predictionsconnector.PredictionsApiError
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

class PlacesApiImpl(private val context: Context, apiKey: String) : PlacesApi {

    /**
     * Shared by the prediction and fetch-place requests so they belong to one session; reading it
     * before createAutocompleteSessionToken throws UninitializedPropertyAccessException.
     */
    private lateinit var token: AutocompleteSessionToken

    private val w3wSdk: SdkInterface = W3wSdk.getInstance()
    private val placesClient: PlacesClient

    /**
     * Places.initialize must come before createClient; the SDK locale follows the map language of
     * the W3wSdk.
     */
    init {
        Places.initialize(
            context,
            apiKey,
            W3wLocaleUtils.w3wLocaleToLocale(w3wSdk.getMapLanguage())
        )
        placesClient = Places.createClient(context)
    }

    override suspend fun fetchPlace(searchResult: SearchResult): SearchResult? {
        // A result without a placeId returns null with no network request.
        return if (searchResult.placeId != null) {
            fetchPlaceSuspended(
                searchResult.placeId!!, listOf(
                    Place.Field.ADDRESS,
                    Place.Field.LAT_LNG,
                    Place.Field.NAME
                )
            )
        } else {
            null
        }
    }

    override suspend fun findAutocompletePredictions(
        query: String,
        currentLocation: LatLng
    ): List<Suggestion> {
        // A null response or prediction list becomes a PredictionsApiError, while a failed Task
        // rethrows its own exception through suspended.
        val predictions = getPredictions(query, currentLocation)?.autocompletePredictions
            ?: fail("Failed to retrieve predictions")
        return handlePredictionsList(predictions)
    }


    /**
     * Only query and origin are passed, so this request always uses a location bias, and the type
     * filter is never applied.
     */
    private suspend fun getPredictions(
        query: String,
        currentLocation: LatLng
    ): FindAutocompletePredictionsResponse? =
        suspended(
            placesClient.findAutocompletePredictions(
                buildFindAutocompletePredictionsRequest(
                    query,
                    currentLocation
                )
            )
        )

    /**
     * A place without coordinates gets 0.0 for latitude and longitude, and these same 0.0 values
     * are used for the reverse geocode.
     */
    private suspend fun fetchPlaceSuspended(
        placeId: String,
        placeFields: List<Place.Field> = emptyList()
    ) = suspended(placesClient.fetchPlace(buildFetchPlaceRequest(placeId, placeFields))).place.let {
        SearchResult(
            placeId = it.id,
            address = it.name,
            fullAddress = it.address,
            mapLanguage = w3wSdk.getMapLanguage(),
            w3wAddress = w3wSdk.reverseGeocodeWithError(
                it.latLng?.latitude ?: 0.0,
                it.latLng?.longitude ?: 0.0,
                w3wSdk.getMapLanguage()
            ),
            lat = it.latLng?.latitude ?: 0.0,
            lng = it.latLng?.longitude ?: 0.0
        )
    }


    private fun buildFetchPlaceRequest(
        placeId: String,
        placeFields: List<Place.Field>
    ): FetchPlaceRequest =
        FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(this.token).build()

    /**
     * Replaces the session token, so later requests start a new session.
     */
    override fun createAutocompleteSessionToken() {
        this.token = AutocompleteSessionToken.newInstance()
    }

    private fun buildFindAutocompletePredictionsRequest(
        query: String = "",
        origin: LatLng? = null,
        bounds: RectangularBounds? = null,
        countries: List<String> = emptyList(),
        typeFilter: TypeFilter = TypeFilter.ADDRESS,
        isFiltered: Boolean = false,
        isLocationRestriction: Boolean = false
    ): FindAutocompletePredictionsRequest =
        FindAutocompletePredictionsRequest.builder()
            .apply {
                // With no origin, neither bias, restriction nor origin is set; with
                // isLocationRestriction, the passed bounds are used instead of the computed 50 km
                // box.
                if (origin != null) {
                    if (isLocationRestriction) setLocationRestriction(bounds) else setLocationBias(
                        computeLocationBias(origin)
                    )
                    setOrigin(
                        com.google.android.gms.maps.model.LatLng(
                            origin.lat,
                            origin.lng
                        )
                    )
                }
            }
            .setCountries(countries)
            .apply {
                // The typeFilter default only takes effect when isFiltered is true.
                if (isFiltered) {
                    setTypeFilter(typeFilter)
                }
            }
            .setSessionToken(this.token)
            .setQuery(query)
            .build()


    /**
     * Builds the box from the south-west and north-east corners, in that order, taken from the
     * list that computeBoundingCoordinates returns.
     */
    private fun computeLocationBias(origin: LatLng): RectangularBounds {
        val twObj = computeBoundingCoordinates(origin, DISTANCE_KM, EARTH_RADIUS_KM)
        return createRectangularBounds(twObj[0], twObj[1])
    }

    // Returns the south-west and north-east corners of a box spanning the given distance around the location.
    private fun computeBoundingCoordinates(
        currentLocation: LatLng,
        distance: Double,
        radius: Double
    ): List<LatLng> {
        // Negative distance or radius throws IllegalArgumentException.
        require(!(radius < 0) && !(distance < 0)) { "Failed requirement." }
        // Angular distance in radians: 50 / 6371.01 ≈ 0.00785 rad, about 0.45°.
        val radDist = distance / radius
        val radLat = currentLocation.lat.coordinateToRadians()
        val radLon = currentLocation.lng.coordinateToRadians()

        val southWestLat = radLat - radDist
        val northEastLat = radLat + radDist
        var southWestLon: Double
        var northEastLon: Double
        // If the box stays clear of both poles, the longitude span widens by 1/cos(lat): at 0° it
        // is ±0.45°, so origin (0,0) gives corners (-0.45,-0.45) and (0.45,0.45); at 60° it is
        // about ±0.90°.
        if (southWestLat > MIN_LAT && northEastLat < MAX_LAT) {
            val deltaLon =
                asin(sin(radDist) / cos(radLat)) // The angular difference for longitude.
            southWestLon = radLon - deltaLon
            // Wraps across the antimeridian: a west edge of -180.3° becomes 179.7°, so the
            // south-west longitude can be larger than the north-east one.
            if (southWestLon < MIN_LON) {
                southWestLon += 2.0 * PI
            }
            northEastLon = radLon + deltaLon
            if (northEastLon > MAX_LON) {
                northEastLon -= 2.0 * PI
            }
        } else {
            // If the box reaches a pole, it covers every longitude.
            southWestLon = MIN_LON
            northEastLon = MAX_LON
        }
        // Clamps latitude to ±90° after the pole check, so a box that reaches past a pole stops at
        // it.
        val southWestLatN = southWestLat.coerceAtLeast(MIN_LAT)
        val northEastLatN = northEastLat.coerceAtMost(MAX_LAT)
        return listOf(
            LatLng(southWestLatN.coordinateToDegrees(), southWestLon.coordinateToDegrees()),
            LatLng(northEastLatN.coordinateToDegrees(), northEastLon.coordinateToDegrees())
        )
    }

    /**
     * The corners are used only when boun is null; otherwise the given LatLngBounds is used and
     * the corners are ignored.
     */
    private fun createRectangularBounds(
        southWest: LatLng,
        northEast: LatLng,
        boun: com.google.android.gms.maps.model.LatLngBounds? = null
    ): RectangularBounds = if (boun == null) {
        RectangularBounds.newInstance(
            com.google.android.gms.maps.model.LatLng(
                southWest.lat,
                southWest.lng
            ),
            com.google.android.gms.maps.model.LatLng(
                northEast.lat,
                northEast.lng
            )
        )
    } else {
        RectangularBounds.newInstance(boun)
    }

    /**
     * Passing a null style to the text getters gives plain strings; a missing distance becomes
     * 0.0.
     */
    private fun handlePredictionsList(predictions: List<AutocompletePrediction>): List<Suggestion> {
        return predictions.map { prediction ->
            Suggestion(
                highlightedPlaceTexts = PlaceResult(
                    prediction.getPrimaryText(null).toString(),
                    prediction.getSecondaryText(null).toString()
                ),
                address = prediction.getFullText(null).toString(),
                placeId = prediction.placeId,
                language = w3wSdk.getMapLanguage(),
                suggestionTypes = suggestionTypes(prediction),
                distanceMeters = prediction.distanceMeters?.toDouble() ?: 0.0
            )
        }
    }

    /**
     * Place types that match no Suggestion.SuggestionType are dropped, so the array can be empty.
     */
    private fun suggestionTypes(prediction: AutocompletePrediction) =
        prediction.placeTypes.mapNotNull { convertToSuggestionTypeOrNull(it.toString()) }.toTypedArray()

    private fun Double.coordinateToRadians() = Math.toRadians(this)
    private fun Double.coordinateToDegrees() = Math.toDegrees(this)

    private fun fail(message: String): Nothing = throw PredictionsApiError(message)

    /**
     * Resumes on whichever listener fires, so the Task's failure exception is rethrown in the
     * suspended caller.
     */
    private suspend fun <Response> suspended(task: Task<Response>): Response =
        suspendCoroutine { continuation ->
            task.addOnSuccessListener { continuation.resume(it) }
            task.addOnFailureListener { continuation.resumeWithException(it) }
        }


    private fun convertToSuggestionTypeOrNull(placeType: String): Suggestion.SuggestionType? =
        try {
            // Locale.ENGLISH keeps uppercasing independent of the device locale; for example,
            // "route" becomes "ROUTE".
            Suggestion.SuggestionType.valueOf(placeType.uppercase(Locale.ENGLISH))
        } catch (ex: Exception) {
            // valueOf throws for unknown names, and that becomes null here.
            null
        }

    companion object {
        private const val DEBOUNCE_MS = 500L

        /**
         * Distance and Earth radius share kilometres, so their ratio is an angle in radians.
         */
        private const val DISTANCE_KM = 50.0
        private const val EARTH_RADIUS_KM = 6371.01

        /**
         * Stored in radians because computeBoundingCoordinates compares and clamps radian values
         * against them.
         */
        private val MIN_LAT = Math.toRadians(-90.0)
        private val MAX_LAT = Math.toRadians(90.0)
        private val MIN_LON = Math.toRadians(-180.0)
        private val MAX_LON = Math.toRadians(180.0)
    }
}
