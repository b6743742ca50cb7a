/*
 * Adapts Mapbox forward geocoding to the PlacesApi interface and uses the SDK singleton for
 * three-word addresses. findAutocompletePredictions builds a request in the map language, biased
 * toward the user's position, and enqueues it. It then suspends until the Retrofit callback
 * resumes it with the mapped suggestions or with the failure. fetchPlace fills the three-word
 * address of a chosen result from its coordinates.
 */
package com.elnevia.android.predictionsmapbox

import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.mapbox.geojson.Point
import com.elnevia.predictionsconnector.PlaceResult
import com.elnevia.predictionsconnector.Suggestion
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The key is sent as the access token on every geocoding request this class builds.
 */
class MapBoxApiImpl(private val key: String) : PlacesApi {
    private val w3wSdk: SdkInterface = W3wSdk.getInstance()

    /**
     * Mutates the passed result in place and returns that same instance, so callers holding it see
     * the new address.
     */
    override suspend fun fetchPlace(searchResult: SearchResult): SearchResult {
        searchResult.threeWordAddress = w3wSdk.reverseGeocodeWithError(
            searchResult.latitude,
            searchResult.longitude,
            w3wSdk.getMapLanguage()
        )

        return searchResult
    }

    override suspend fun findAutocompletePredictions(query: String, currentLocation: LatLng): List<Suggestion> {
        val userLat = currentLocation.lat
        val userLon = currentLocation.lng

        // The SDK's map language is turned into a plain language code before it goes to Mapbox.
        val language = W3wLocaleUtils.languageCodeFromW3wLocale(w3wSdk.getMapLanguage())
        // Point.fromLngLat takes longitude first, hence userLon before userLat.
        val request = MapboxGeocoding.builder()
            .accessToken(key)
            .query(query.encode("utf-8"))
            .languages(language)
            .proximity(Point.fromLngLat(userLon, userLat))
            .build()

        // Each callback below resumes the continuation exactly once, either with the list or with
        // the throwable.
        return suspendCoroutine { continuation ->
            request.enqueueCall(object : Callback<GeocodingResponse> {
                override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those yield
                    // an empty list rather than an exception.
                    val suggestions = response.body()?.features().orEmpty().map {
                        // Strips the leading name, e.g. placeName "Elm Street, Springfield" with
                        // text "Elm Street" gives "Springfield"; without that prefix the whole
                        // placeName is kept.
                        val fullAddress = it.placeName()?.substringAfter(it.text() + ", ")
                        Suggestion().apply {
                            placeResult = PlaceResult(it.text(), fullAddress)
                            // A feature without a center gets 0.0 for both coordinates.
                            latitude = it.center()?.latitude() ?: 0.0
                            longitude = it.center()?.longitude() ?: 0.0
                            isFromW3wSdk = false
                            types = it.suggestionTypes()
                        }
                    }

                    continuation.resume(suggestions)
                }

                override fun onFailure(call: Call<GeocodingResponse>, throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }

            })

        }
    }

    /**
     * A null placeType gives an empty array, and types with no mapping are dropped.
     */
    private fun CarmenFeature.suggestionTypes() =
        placeType()?.mapNotNull(::convertToSuggestionTypeOrNull)?.toTypedArray()
            ?: emptyArray()

    /**
     * "place", "poi" and "poi.landmark" all map to POINT_OF_INTEREST, and any other string returns
     * null.
     */
    private fun convertToSuggestionTypeOrNull(placeType: String): Suggestion.SuggestionType? {
        return when (placeType) {
            "address" -> Suggestion.SuggestionType.STREET_ADDRESS
            "region" -> Suggestion.SuggestionType.ADMINISTRATIVE_AREA_LEVEL_1
            "district" -> Suggestion.SuggestionType.ADMINISTRATIVE_AREA_LEVEL_3
            "postcode" -> Suggestion.SuggestionType.POSTAL_CODE
            "country" -> Suggestion.SuggestionType.COUNTRY
            "locality" -> Suggestion.SuggestionType.LOCALITY
            "place" -> Suggestion.SuggestionType.POINT_OF_INTEREST
            "neighborhood" -> Suggestion.SuggestionType.NEIGHBORHOOD
            "poi.landmark" -> Suggestion.SuggestionType.POINT_OF_INTEREST
            "poi" -> Suggestion.SuggestionType.POINT_OF_INTEREST
            else -> {
                null
            }
        }
    }

    fun createAutocompleteSessionToken() {
    }
}

/**
 * If the named encoding is unsupported, the raw string is returned unencoded.
 */
private fun String.encode(encoding: String): String {
    return try {
        URLEncoder.encode(this, encoding)
    } catch (e: UnsupportedEncodingException) {
        this
    }
}
