/*
 * Stands in for the Google Places SDK client and its requests (com.google.android.libraries.places
 * .api.net): autocomplete and place details are answered by the place-search stand-in
 * (com.elnevia.stubs.places.PlaceSearchService) instead of the Places web service.
 */
package com.google.android.libraries.places.api.net

import com.elnevia.stubs.places.PlaceSearchService
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import kotlin.math.roundToInt

class PlacesClient internal constructor() {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val restriction = request.locationRestriction
        val near = request.origin ?: request.locationBias?.let {
            LatLng((it.southwest.latitude + it.northeast.latitude) / 2, (it.southwest.longitude + it.northeast.longitude) / 2)
        }
        // Countries, type filter and session token are never read here, while the real client
        // narrows results by country and place type. A location bias is reduced to its centre
        // point, and placeTypes is always empty.
        val predictions = PlaceSearchService.autocomplete(request.query, near?.let { it.latitude to it.longitude }, null, MAX_PREDICTIONS)
            .filter { restriction == null || restriction.contains(LatLng(it.lat, it.lng)) }
            .map { place ->
                AutocompletePrediction(
                    placeId = place.id,
                    primaryText = place.name,
                    secondaryText = place.address,
                    distanceMeters = request.origin?.let { distanceMeters(it, place) },
                    placeTypes = emptyList()
                )
            }
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        // An unknown id fails the task with an IllegalArgumentException, while the real client
        // fails with an ApiException that carries a status code.
        val found = PlaceSearchService.details(request.placeId)
            ?: return Tasks.forException(IllegalArgumentException("NOT_FOUND: ${request.placeId}"))
        // The id is filled even when ID is not among the requested fields, unlike the real client,
        // which returns only the fields asked for.
        val fields = request.placeFields
        return Tasks.forResult(
            FetchPlaceResponse(
                Place(
                    id = found.id,
                    name = found.name.takeIf { Place.Field.NAME in fields },
                    address = found.address.takeIf { Place.Field.ADDRESS in fields },
                    latLng = LatLng(found.lat, found.lng).takeIf { Place.Field.LAT_LNG in fields }
                )
            )
        )
    }

    private fun distanceMeters(origin: LatLng, place: PlaceSearchService.Place): Int {
        val result = FloatArray(1)
        android.location.Location.distanceBetween(origin.latitude, origin.longitude, place.lat, place.lng, result)
        return result[0].roundToInt()
    }

    private companion object {
        const val MAX_PREDICTIONS = 5
    }
}

class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    val origin: LatLng?,
    val locationBias: RectangularBounds?,
    val locationRestriction: RectangularBounds?,
    val countries: List<String>,
    val typeFilter: TypeFilter?,
    val sessionToken: AutocompleteSessionToken?
) {
    class Builder internal constructor() {
        private var query = ""
        private var origin: LatLng? = null
        private var locationBias: RectangularBounds? = null
        private var locationRestriction: RectangularBounds? = null
        private var countries: List<String> = emptyList()
        private var typeFilter: TypeFilter? = null
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String) = apply { this.query = query }
        fun setOrigin(origin: LatLng?) = apply { this.origin = origin }
        fun setLocationBias(bias: RectangularBounds?) = apply { locationBias = bias }
        fun setLocationRestriction(restriction: RectangularBounds?) = apply { locationRestriction = restriction }
        fun setCountries(countries: List<String>) = apply { this.countries = countries }
        fun setTypeFilter(typeFilter: TypeFilter?) = apply { this.typeFilter = typeFilter }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FindAutocompletePredictionsRequest(
            query, origin, locationBias, locationRestriction, countries, typeFilter, sessionToken
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(
    val placeId: String,
    val placeFields: List<Place.Field>,
    val sessionToken: AutocompleteSessionToken?
) {
    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {
        private var sessionToken: AutocompleteSessionToken? = null

        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FetchPlaceRequest(placeId, placeFields, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)
